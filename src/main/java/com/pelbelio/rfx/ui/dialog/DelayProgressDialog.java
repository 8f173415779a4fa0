/*
 * Shows a progress dialog with a rotating image and a message line, sized to 80 percent of the
 * screen width. Every constructor runs init, which inflates the layout, starts the rotation and
 * turns off cancelling by the back key and by outside touch. Constructors that take a message set
 * it only after init, once the text view exists. resetView loads the rotation again so a reused
 * dialog spins again.
 */
package com.pelbelio.rfx.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.rfx.zkhx.R;

public class DelayProgressDialog extends AbstractDialog {
    private Activity mActivity;
    private TextView mMsgTv;
    private DisplayMetrics mDisplayMetrics;
    private ImageView loadingImage;
    private RotateAnimation rotateAnimation;


    public DelayProgressDialog(Context context, int theme, boolean is) {
        super(context, theme);
        init(context);
    }

    public DelayProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public DelayProgressDialog(Context context, int theme, int msg) {
        super(context, theme);
        init(context);
        setMessage(msg);
    }

    public DelayProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        init(context);
        setMessage(msg);
    }

    public DelayProgressDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // Activity is then used to inflate the layout and load the animation.
        mActivity = (Activity) context;
        mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        initProgressView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initProgressView() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_delay_progress, null);
        loadingImage = (ImageView) contentView.findViewById(R.id.loading_img);
        initRotateImg();
        mMsgTv = (TextView) contentView.findViewById(R.id.messageText);
        View layout = contentView.findViewById(R.id.progressLayout);
        // The width is truncated to whole pixels: a screen 1080 pixels wide gives a panel 864
        // pixels wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (mDisplayMetrics.widthPixels * 0.8f), LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        setContentView(contentView);
    }

    @Override
    public void resetView() {
        initRotateImg();
    }

    public void initRotateImg() {
        // A fresh animation is loaded on each call and set on the image, taking the place of the
        // one set before.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mActivity, com.pelbelio.duck.rfx.R.anim.dk_rotate_center);
        loadingImage.setAnimation(rotateAnimation);
    }


    public void setMessage(int msgKey) {
        if (mMsgTv != null) {
            mMsgTv.setText(msgKey);
        }
    }

    public void setMessage(String msg) {
        if (mMsgTv != null) {
            mMsgTv.setText(msg);
        }
    }
}
