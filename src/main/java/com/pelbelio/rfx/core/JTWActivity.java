/*
 * Generic activity base that adds keyboard hiding, caret placement for edit fields, a back-button
 * handler, typed access to the application object and dialog creation on top of AbstractActivity.
 * Both click handlers hide the soft keyboard first, and onBackClick also goes back, but only for
 * the view with id back_btn. Dialogs requested by id are built by DialogFactory, and before each
 * showing onPrepareDialog casts them to DelayProgressDialog, so every id shown through this path
 * must map to that type.
 */
package com.pelbelio.rfx.core;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelbelio.duck.rfx.core.AbstractActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.ui.dialog.DelayProgressDialog;
import com.pelbelio.rfx.zkhx.R;

/**
 * 基类控制器,如果含有dialog，toast,那么可以在这里实现
 */
public abstract class JTWActivity<C extends IControl> extends AbstractActivity<C>{

    /**
     * Needs the window's decor view to exist, because its window token picks the window whose
     * keyboard is hidden; HIDE_NOT_ALWAYS does not hide a keyboard shown with SHOW_FORCED.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Whenever one of the given fields gains or loses focus, its caret moves to the end of its
     * current text; etv is final so the anonymous listener can capture it.
     */
    public void setEditTextSelection(final EditText... editText) {
        for (final EditText etv : editText) {
            etv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    etv.setSelection(etv.getText().length());
                }
            });
        }
    }



    public void onClick(View view) {
        hideKeyBoard();
    }

    /**
     * The keyboard is hidden before going back; any view other than back_btn does nothing here.
     */
    public void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                hideKeyBoard();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Casts the object from getDKApplication, which throws ClassCastException unless it is a
     * JTWApplication.
     */
    public JTWApplication getApp(){
       return (JTWApplication)getDKApplication();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        return DialogFactory.createDialog(this,id);
    }

    /**
     * Runs before every showing, not only the first, so initRotateImg is called each time; the
     * cast requires the dialog to be a DelayProgressDialog.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        DelayProgressDialog dpd = (DelayProgressDialog) dialog;
        dpd.initRotateImg();
    }
}
