/*
 * Decorator that checks an ordering price is far enough from the real-time price. After the
 * wrapped component accepts the text, the absolute gap between the entered price and mRealPrice,
 * divided by the product's adjust base, must reach the product's hold base. A separate method
 * applies a similar ratio test to a stop-loss or take-profit distance against the set base. Each
 * failure shows a message and returns false.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.rfx.core.util.ArithUtils;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.zkhx.R;

public class OrderingPriceValidate extends ValidateDecorator {
    private static final String TAG = "OrderingPriceValidate";
    private float mRealPrice;
    private Product mProduct;

    public OrderingPriceValidate(Context context, ValidateComponent component, float realPrice, Product product) {
        super(context, component);
        this.mRealPrice = realPrice;
        this.mProduct = product;
    }

    /**
     * Leaves mRealPrice at 0, so the gap is measured from zero.
     */
    public OrderingPriceValidate(Context context, ValidateComponent component, Product product) {
        super(context, component);
        this.mProduct = product;
    }

    @Override
    public boolean validate(String text) {
        if (mComponent.validate(text)) {
            float orderingPrice = 0.0f;
            float adjustBase = 0.0f;
            float holdBase = 0.0f;
            // Empty text is treated as price 0 instead of being parsed; non-numeric text throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(text)) {
                orderingPrice = Float.parseFloat(text);
            }
            if (mProduct != null) {
                adjustBase = Float.parseFloat(mProduct.getAdjustBase());
                holdBase = Float.parseFloat(mProduct.getHoldBase());
            }

            float difference = ArithUtils.subtract(orderingPrice, mRealPrice);
            float absDifference = Math.abs(difference);

            //不满足开平条件(|挂单价 – 实时价|/点差基值>=商品配置中的挂单价点差。
            CLog.i(TAG, "|挂单价 – 实时价|/点差基值>=商品配置中的“挂单价点差。"
                    + " 挂单价:" + text
                    + "  实时价:" + mRealPrice
                    + "   点差基值:" + adjustBase
                    + "   挂单价点差:" + holdBase);
            // Example: real price 600, entered 600.2, adjust base 1, hold base 0.3 gives 0.2 / 1 =
            // 0.2, below 0.3, so it fails; 600.5 gives 0.5 and passes.
            boolean isNotConformTo = ArithUtils.divide(absDifference, adjustBase) < holdBase;
            if (isNotConformTo) {
                CToast.makeText(mContext, mComponent.getName()
                        + mContext.getString(R.string.validate_does_not_meet_the_conditions));
                return false;
            } else {
                return true;
            }

        } else {
            return super.validate(text);
        }
    }

    /**
     * 校验止损或者止盈
     */
    public boolean validateProfitLossPrice(float profitLossPrice, String name) {
        //止损或者止盈与点差基值之比不能小于设置基值
        boolean notConformTo = ArithUtils.divide(profitLossPrice, Float.parseFloat
                (mProduct.getAdjustBase())) < Float.parseFloat(mProduct.getSetBase());
        // Does not run the wrapped component and needs a non-null product; name, not the component
        // name, prefixes the message.
        if (notConformTo) {
            CToast.makeText(mContext, name + mContext.getString(R.string.validate_does_not_meet_the_conditions));
            return false;
        }
        return true;
    }

    public static class ValidateData {

    }
}
