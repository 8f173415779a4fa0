/*
 * Decorator for a confirm-password field: setPassword must be called first with the first entry,
 * then validate runs the wrapped component and requires the text to equal that password exactly.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.zkhx.R;

public class PasswordConfirmValidate extends ValidateDecorator {

    private String mPassword;

    public PasswordConfirmValidate(Context context, ValidateComponent component) {
        super(context, component);
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public boolean validate(String text) {
        // With no password set the check fails silently, before the wrapped component runs and
        // without any message.
        if (TextUtils.isEmpty(mPassword)) {
            return false;
        }
        if (mComponent.validate(text)) {
            if (!mPassword.equals(text)) {
                CToast.makeText(mContext, mContext.getString(R.string.validate_password_not_equal));
                return false;
            } else {
                return true;
            }
        } else {
            return super.validate(text);
        }
    }
}
