/*
 * Price check for a hanging order that runs the wrapped component first and, if it accepts, parses
 * the text, the product's min price and price dot, and compares the gap from mRealPrice, divided
 * by min price, against price dot.
 */
package com.pelbelio.rfx.validate;

import com.pelbelio.rfx.entity.Product;

public class HangingPriceValidate extends Validate {
    private Product mProduct;
    private float mRealPrice;
    private ValidateComponent mComponent;

    public HangingPriceValidate(Product product, ValidateComponent component) {
        this.mProduct = product;
        this.mComponent = component;
    }

    @Override
    public boolean validate(String text) {
        if (mComponent.validate(text)) {
            float hangingPrice = Float.parseFloat(text);
            float difference = hangingPrice - mRealPrice;
            float absDifference = Math.abs(difference);

            float minPrice = Float.parseFloat(mProduct.getMinPrice());
            float priceDot = Float.parseFloat(mProduct.getPriceDot());
            if ((absDifference / minPrice) >= priceDot) {
            }
        }
        return true;
    }
}
