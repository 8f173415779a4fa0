/*
 * Maps integer dialog ids to ready-built dialogs for an activity. createDialog covers the progress
 * ids, each giving a DelayProgressDialog in the default dialog style with its own message
 * resource. builderDialog covers the two confirmation ids, building a confirm dialog with the
 * given message and the caller's ok and cancel listeners. Each method returns null for any id it
 * does not handle, so callers must pair each id with the right method, and LOAD_FINISH is handled
 * by neither.
 */
package com.pelbelio.rfx.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.pelbelio.rfx.ui.dialog.ConfrimDialogBuilder;
import com.pelbelio.rfx.ui.dialog.DelayProgressDialog;
import com.pelbelio.rfx.zkhx.R;

public class DialogFactory {

    /**
     * Ids are distinct values from 0 to 8 so one switch can tell them apart; a new id needs a
     * fresh value and a case in the matching method.
     */
    public static final int LOGIN_DIALOG = 0x0000;          // 登录
    public static final int ORDERING = 0x0001;              // 下单中
    public static final int LOAD_PRODUCT = 0x0002;          // 加载品种信息
    public static final int LOAD_STORAGE = 0x0003;          // 加载账户信息
    public static final int LOAD_FINISH = 0x0004;           // 加载完成
    public static final int LOAD_SYS_CONFIG = 0x0005;       // 加载系统配置文件。

    public static final int CONFRIM_CANCEL_PENDING_ORDER = 0x0006;       // 撤销持单某个订单
    public static final int REQUEST_SERVER = 0x0007;       // 请求服务器
    public static final int CONFRIM_UPDATE = 0x0008;        // 版本升级
    /**
     * Example: ORDERING gives a DelayProgressDialog with the ordering message, while
     * CONFRIM_UPDATE gives null here because confirm ids are built by builderDialog.
     */
    public static Dialog createDialog(Activity activity, int type) {
        int style = R.style.defualt_dialog;
        Dialog dialog = null;
        switch (type) {
            case LOGIN_DIALOG:
                dialog = new DelayProgressDialog(activity, style, R.string.dialog_toast_login);
                break;
            case ORDERING:
                dialog = new DelayProgressDialog(activity, style, R.string.dialog_toast_ordering);
                break;
            case LOAD_PRODUCT:
                dialog = new DelayProgressDialog(activity, style, R.string.dialog_toast_loading_product_info);
                break;
            case LOAD_STORAGE:
                dialog = new DelayProgressDialog(activity, style, R.string.dialog_toast_loading_storage_info);
                break;
            case LOAD_SYS_CONFIG:
                dialog = new DelayProgressDialog(activity,style,R.string.dialog_toast_loading_sys_config_info);
                break;
            case REQUEST_SERVER:
                dialog = new DelayProgressDialog(activity,style,R.string.dialog_toast_request_server);
                break;
        }
        return dialog;
    }

    /**
     * A fresh dialog is created on every call and nothing is cached; the listeners are handed to
     * the builder as passed.
     */
    public static Dialog builderDialog(Activity activity, int type, DialogInterface.OnClickListener ok,DialogInterface.OnClickListener no) {
        Dialog dialog = null;
        switch (type) {
            case CONFRIM_CANCEL_PENDING_ORDER:
                 ConfrimDialogBuilder confrimCancelPendingOrderDialog = new ConfrimDialogBuilder(activity);
                confrimCancelPendingOrderDialog.setMessage(R.string.dialog_toast_confirm_cancel_pending_order);
                confrimCancelPendingOrderDialog.setOnClickListener(ok,no);
                dialog=confrimCancelPendingOrderDialog.getBuilder().create();
            break;
            case CONFRIM_UPDATE:
                ConfrimDialogBuilder confrimUpdateDialog = new ConfrimDialogBuilder(activity);
                confrimUpdateDialog.setMessage(R.string.dialog_toast_confirm_update);
                confrimUpdateDialog.setOnClickListener(ok,no);
                dialog=confrimUpdateDialog.getBuilder().create();
                break;
        }
        return  dialog;
    }
}
