/*
 * Decorator that rejects null or zero-length text after the wrapped component accepts it, showing
 * a message prefixed with the component name; whitespace-only text counts as non-empty and passes.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.zkhx.R;

public class NotNullValidate extends ValidateDecorator {
    public NotNullValidate(Context context, ValidateComponent component) {
        super(context, component);
    }

    @Override
    public boolean validate(String input) {
        if (mComponent.validate(input)) {
            if (TextUtils.isEmpty(input)) {
                CToast.makeText(mContext, mComponent.getName() + mContext.getString(R.string.validate_can_not_null));
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
