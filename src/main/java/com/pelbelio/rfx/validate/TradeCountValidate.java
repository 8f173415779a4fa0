/*
 * Decorator that checks a lot count against the user's limit info: the count must lie within the
 * inclusive min and max trade range, and its quotient by the order unit must pass the
 * positive-integer text check. Either failure shows one combined message and returns false.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.entity.server.LoginResEntity;

public class TradeCountValidate extends ValidateDecorator {
    private LoginResEntity.UserLimitInfo mUserLimitInfo;

    public TradeCountValidate(Context context, ValidateComponent component, LoginResEntity.UserLimitInfo userLimitInfo) {
        super(context, component);
        mUserLimitInfo = userLimitInfo;
    }

    //手数
    @Override
    public boolean validate(String input) {
        // Missing limit info fails before the wrapped component runs.
        if (mUserLimitInfo == null) {
            CToast.makeText(mContext, "验证数据不齐全，请检查网络后重试");
            return false;
        } else if (mComponent.validate(input)) {
            float trade = 0.0f;
            // Empty input counts as 0 lots; non-numeric input throws NumberFormatException.
            if (!TextUtils.isEmpty(input)) {
                trade = Float.parseFloat(input);
            }
            LoginResEntity.UserLimitInfo userLinitInfo = mUserLimitInfo;
            boolean isInterval = !((trade < userLinitInfo.getMinTrade()) || (trade > userLinitInfo.getMaxTrade()));
            float quotient = (trade / Float.parseFloat(mUserLimitInfo.getOrderUnit()));
            // String.valueOf of a float always has a decimal part. Example: 3 lots with order
            // unit 1 gives "3.0".
            String quotientStr = String.valueOf(quotient);
            boolean isMultiple = com.pelbelio.duck.rfx.utils.TextUtils.isPositiveInteger(quotientStr);
            // A failed multiple check is folded into isInterval so both rules share the single
            // message below.
            if (!isMultiple) {
                isInterval = false;
            }
            if (!isInterval) {
                CToast.makeText(mContext, "手数必须是" + mUserLimitInfo.getOrderUnit() + "的倍数，且大于等于" + userLinitInfo.getMinTrade() + "小于等于" + userLinitInfo.getMaxTrade());
                return false;
            }
            return true;
        } else {
            return super.validate(input);
        }
    }
}
