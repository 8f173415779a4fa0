/*
 * Base decorator holding a context and the wrapped component; its name mirrors the wrapped
 * component's, and its own validate returns false, which subclasses return through super when the
 * wrapped check fails.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;

public class ValidateDecorator extends ValidateComponent {

    protected Context mContext;
    protected ValidateComponent mComponent;

    public ValidateDecorator(Context context, ValidateComponent component) {
        mContext = context;
        mComponent = component;
        setName(component.getName());
    }

    @Override
    public boolean validate(String text) {
        return false;
    }

    public ValidateComponent getComponent() {
        return mComponent;
    }

    public void setComponent(ValidateComponent component) {
        this.mComponent = component;
    }

    @Override
    public String getName() {
        return mComponent.getName();
    }
}
