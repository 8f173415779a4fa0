/*
 * Leaf component that accepts every input; decorators wrap it as the innermost check.
 */
package com.pelbelio.rfx.validate;

public class Validate extends ValidateComponent {
    @Override
    public boolean validate(String input) {
        return true;
    }

    public boolean validate() {
        return true;
    }
}
