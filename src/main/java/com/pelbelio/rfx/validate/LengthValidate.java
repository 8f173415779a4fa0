/*
 * Decorator that accepts input only when the wrapped component accepts it and its length lies
 * between the min and max bounds, which start at 6 and 8 and can be changed through the setters.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;

import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.zkhx.R;

public class LengthValidate extends ValidateDecorator {

    private int minLength = 6;
    private int maxLength = 8;

    public LengthValidate(Context context, ValidateComponent component) {
        super(context, component);
    }

    @Override
    public boolean validate(String input) {
        // The inner check runs first, so its message appears before any length message; a null
        // input that the inner component accepts throws NullPointerException at length().
        if (mComponent.validate(input)) {
            int length = input.length();
            // Both bounds are inclusive: with the defaults, length 5 fails, 6 to 8 pass, and 9
            // fails.
            if (length < getMinLength()) {
                CToast.makeText(mContext, mComponent.getName()
                        + mContext.getString(R.string.validate_length_can_not_less)
                        + getMinLength());
                return false;
            } else if (length > getMaxLength()) {
                CToast.makeText(mContext, mComponent.getName()
                        + mContext.getString(R.string.validate_length_can_not_over)
                        + getMaxLength());
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
