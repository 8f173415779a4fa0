/*
 * Builds a confirm prompt as an AlertDialog.Builder with a fixed title, a message resource and
 * confirm and cancel buttons. Call setMessage and setOnClickListener first: getBuilder reads the
 * fields when it is called, so later setter calls only affect builders made afterwards.
 */
package com.pelbelio.rfx.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelbelio.rfx.zkhx.R;

/**
 * 确认提示操作对话框
 */
public class ConfrimDialogBuilder {

    private Context mContext;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    /**
     * Message string resource id; it stays 0 until setMessage is called.
     */
    private int mMessageId;

    public ConfrimDialogBuilder(Context context){
        this.mContext = context;
    }

    public AlertDialog.Builder getBuilder(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mMessageId);
        builder.setTitle(R.string.dialog_toast);
        builder.setPositiveButton(R.string.dialog_toast_confirm, mPositiveButtonListener);
        builder.setNegativeButton(R.string.dialog_toast_cancel, mNegativeButtonListener);
        return builder;
    }
    public void setMessage(int msgId){
        this.mMessageId = msgId;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener,DialogInterface.OnClickListener negativeButtonListener){
        this.mPositiveButtonListener = listener;
        this.mNegativeButtonListener = negativeButtonListener;
    }
}
