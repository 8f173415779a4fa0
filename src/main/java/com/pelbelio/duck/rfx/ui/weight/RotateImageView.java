package com.pelbelio.duck.rfx.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelbelio.duck.rfx.R;

/**
 * An image that spins without end between startRotate and stopRotate.
 */
public class RotateImageView extends ImageView {

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRotate() {
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dk_rotate_center));
	}

	public void stopRotate() {
		clearAnimation();
	}

}
