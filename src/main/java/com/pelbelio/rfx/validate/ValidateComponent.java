package com.pelbelio.rfx.validate;

/**
 * Component of the validation decorator chain. The name labels the checked field in messages.
 */
public abstract class ValidateComponent {

    private String name;

    public abstract boolean validate(String input);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
