/*
 * Fragment-activity base that hides the soft keyboard on any click routed to onClick, hides it and
 * goes back when the clicked view has id back_btn, and casts the framework application to
 * JTWApplication. It adds no dialog handling.
 */
package com.pelbelio.rfx.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelbelio.duck.rfx.core.AbstractFragmentActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.rfx.zkhx.R;

public abstract class JTWFragmentActivity<C extends IControl> extends AbstractFragmentActivity<C> {

    /**
     * Needs the decor view to exist, because its window token picks the window whose keyboard is
     * hidden.
     */
    public void hideKeyBorad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void onClick(View view) {
        hideKeyBorad();
    }

    public void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                hideKeyBorad();
                onBackPressed();
                break;
            default:
                break;
        }
    }
    public JTWApplication getApp(){
        return (JTWApplication) getDKApplication();
    }
}
