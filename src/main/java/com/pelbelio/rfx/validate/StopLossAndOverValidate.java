/*
 * Decorator that checks a stop-loss or take-profit price against a reference order price, using a
 * margin equal to the product's adjust base times its set base. The caller picks the kind with
 * setType and the direction with setOrderType; ORDER and any other order type mirror each other's
 * bounds. Bounds are inclusive, and a failure shows the limit and returns false.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.rfx.core.util.ArithUtils;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.entity.Product;

public class StopLossAndOverValidate extends ValidateDecorator {
    private static final String TAG = "StopLossAndOverValidate";
    private Product mProduct;
    private Type mType;
    private float mAdjustBase;
    private float mSetBase;
    private float mPrice;

    public static final int ORDER = 0;
    /**
     * Any mOrderType other than ORDER, not only RECYCLE, takes the reversed branch.
     */
    public static final int RECYCLE = 1;

    private int mOrderType = ORDER;

    public enum Type {
        STOP_LOSS,
        STOP_PROFIT,
    }

    /**
     * Both bases are parsed once here, so the product must be non-null with numeric base strings,
     * and later changes to the product are not seen.
     */
    public StopLossAndOverValidate(Context context, ValidateComponent component, Product product, float orderPrice) {
        super(context, component);
        mProduct = product;
        mAdjustBase = Float.parseFloat(mProduct.getAdjustBase());
        mSetBase = Float.parseFloat(mProduct.getSetBase());
        mPrice = orderPrice;
    }

    /**
     * Leaves the reference price at 0 until setPrice is called.
     */
    public StopLossAndOverValidate(Context context, ValidateComponent component, Product product) {
        this(context, component, product, 0);
    }

    @Override
    public boolean validate(String input) {
        if (mComponent.validate(input)) {
            float price = 0.0f;
            if (!TextUtils.isEmpty(input)) {
                price = Float.parseFloat(input);
            }

            // With no type set neither branch runs, and the input passes once the wrapped
            // component accepts it.
            if (mType == Type.STOP_LOSS) {
                return stopLossValidate(price);
            } else if (mType == Type.STOP_PROFIT) {
                return stopProfitValidate(price);
            }
        } else {
            return super.validate(input);
        }

        return true;
    }

    //止损价 = 挂单价 + 方向* 点差基值 * 设置基值
    //例如:600.0000 + （-1）*1.000*0.0005 =599.9995
    private boolean stopLossValidate(float price) {
        float baseValue = ArithUtils.multiply(mAdjustBase, mSetBase);
        if (mOrderType == ORDER) {
            float maxPrice = ArithUtils.subtract(mPrice, baseValue);
            if (price > maxPrice) {
                CToast.makeText(mContext, "止损价必须小于等于:" + maxPrice);
                return false;
            }
        } else {
            float minPrice = ArithUtils.add(mPrice, baseValue);
            if (price < minPrice) {
                CToast.makeText(mContext, "止损价必须大于等于:" + minPrice);
                return false;
            }
        }
        return true;
    }

    //止盈价 = 挂单价 + 方向* 点差基值 * 设置基值
    private boolean stopProfitValidate(float price) {
        // Example: reference 600, adjust base 1.000, set base 0.0005 gives margin 0.0005; for
        // ORDER the take-profit must be at least 600.0005, otherwise at most 599.9995.
        float baseValue = ArithUtils.multiply(mAdjustBase, mSetBase);
        if (mOrderType == ORDER) {
            float minPrice = ArithUtils.add(mPrice, baseValue);
            if (price < minPrice) {
                CToast.makeText(mContext, "止盈价必须大于等于" + minPrice);
                return false;
            }
        } else {
            float maxPrice = ArithUtils.subtract(mPrice, baseValue);
            if (price > maxPrice) {
                CToast.makeText(mContext, "止盈价必须小于等于" + maxPrice);
                return false;
            }
        }
        return true;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }
}
