/*
 * Base for dialogs whose subclasses return them to their starting display by implementing
 * resetView; each constructor hands the context and, where given, the theme to Dialog.
 */
package com.pelbelio.rfx.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * @des 重置dialog 的提示信息或者状态
 */
public abstract  class AbstractDialog extends Dialog {

    public AbstractDialog(Context context) {
        super(context);
    }

    public AbstractDialog(Context context, int theme, boolean is) {
        super(context, theme);
    }

    public AbstractDialog(Context context, int theme) {
        super(context, theme);
    }
    public AbstractDialog(Context context, int theme,int msg) {
        super(context, theme);
    }
    public AbstractDialog(Context context, int theme,String msg) {
        super(context, theme);
    }

    abstract public void resetView();
}
