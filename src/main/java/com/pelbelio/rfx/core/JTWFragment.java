/*
 * Fragment base that hides the soft keyboard on clicks, moves edit-field carets to the end when a
 * field is tapped, casts the framework application to JTWApplication and caches its inflated root
 * view. getCacheView inflates the layout only once and, on later calls, detaches that same view
 * from its old parent before returning it. isUseCacheView then reports whether the returned view
 * had been attached before.
 */
package com.pelbelio.rfx.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelbelio.duck.rfx.core.AbstractFragment;
import com.pelbelio.duck.rfx.core.IControl;

public abstract class JTWFragment<C extends IControl> extends AbstractFragment<C>
        implements View.OnClickListener {
    private View mFragmentRootView;
    private boolean mIsUseCacheView;

    /**
     * Reacts to clicks, not focus changes, and replaces any click listener already set on each
     * field.
     */
    public void setEditTextSelection(final EditText... editText) {
        for (final EditText etv : editText) {
            etv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etv.setSelection(etv.length());
                }
            });
        }
    }

    public void hideKeyBoard() {
        // Uses getActivity(), so it works only while the fragment is attached to an activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        // 隐藏软键盘
        View view = getActivity().getWindow().peekDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard();
    }

    public JTWApplication getApp() {
        return (JTWApplication) getDKApplication();
    }


    /**
     * Example: the first call inflates with no parent and sets the flag false; a later call, after
     * the view was added to a container, removes it from that container and sets the flag true.
     */
    public View getCacheView(LayoutInflater inflater, int viewResId, String customError) {
        if (mFragmentRootView == null) {
            mFragmentRootView = inflater.inflate(viewResId, null);
            mIsUseCacheView = false;
        }
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException; when there is no parent the flag keeps its previous value.
        ViewGroup parent = (ViewGroup) mFragmentRootView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentRootView);
            mIsUseCacheView = true;
        }
        return mFragmentRootView;
    }

    public boolean isUseCacheView() {
        return mIsUseCacheView;
    }
}
