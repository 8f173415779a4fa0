/*
 * Checks the validators as chains: each rule wraps a NotNullValidate, which wraps a named
 * Validate. The name set on base is used in every message, so renaming it changes the messages of
 * chains that already exist. Failures are read from the latest Robolectric toast, and product()
 * supplies adjustBase 0.01, setBase 100 and holdBase 30.
 */
package com.pelbelio.rfx.validate;

import android.content.Context;

import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.LoginResEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Chains built as the screens build them: a named Validate, wrapped by NotNull, wrapped by the rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateTest {

    private Context context;
    private Validate base;
    private NotNullValidate notNull;

    @Before
    public void chain() {
        context = RuntimeEnvironment.getApplication();
        base = new Validate();
        // Shared by every rule built in a test, so one setName on base relabels all of them.
        notNull = new NotNullValidate(context, base);
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Product product() {
        Product product = new Product();
        product.setAdjustBase("0.01");
        product.setSetBase("100");
        product.setHoldBase("30");
        return product;
    }

    @Test
    public void lengthAndPasswordConfirmation() {
        // As login and registration: 6 to 16 characters, the message names the field set last.
        base.setName("账号");
        LengthValidate length = new LengthValidate(context, notNull);
        length.setMinLength(6);
        length.setMaxLength(16);
        // Empty and null input fail in NotNull before the length bounds are checked.
        assertFalse(length.validate(""));
        assertToast("账号不能为空");
        assertFalse(length.validate(null));
        assertFalse(length.validate("12345"));
        // Five characters is below the minimum of 6.
        assertToast("账号长度不能少于6");
        assertTrue(length.validate("123456"));
        assertTrue(length.validate("1234567890123456"));
        // Renaming after the chain was built changes the next message from 账号 to 密码.
        base.setName("密码");
        assertFalse(length.validate("12345678901234567"));
        assertToast("密码长度不能超过16");

        PasswordConfirmValidate confirm = new PasswordConfirmValidate(context, length);
        // Fails while no password has been set to compare against.
        assertFalse(confirm.validate("123456"));
        confirm.setPassword("123456");
        assertTrue(confirm.validate("123456"));
        assertFalse(confirm.validate("1234567"));
        assertToast("两次输入的密码不一致");
        assertFalse(confirm.validate("12345"));
        // Too short input gives the length message, not the mismatch message.
        assertToast("密码长度不能少于6");
    }

    @Test
    public void tradeCountWithinLimitsInWholeUnits() {
        base.setName("手数");
        // Without user limits every count fails with the incomplete-data message, even the valid
        // "1".
        assertFalse(new TradeCountValidate(context, notNull, null).validate("1"));
        assertToast("验证数据不齐全，请检查网络后重试");

        LoginResEntity.UserLimitInfo limits = new LoginResEntity.UserLimitInfo();
        limits.setOrderUnit("1");
        limits.setMinTrade(1);
        limits.setMaxTrade(50);
        TradeCountValidate count = new TradeCountValidate(context, notNull, limits);
        assertTrue(count.validate("1"));
        assertTrue(count.validate("50"));
        assertFalse(count.validate(""));
        assertToast("手数不能为空");
        assertFalse(count.validate("0.5"));
        // The bounds are printed as floats, 1.0 and 50.0, from the integer limits.
        assertToast("手数必须是1的倍数，且大于等于1.0小于等于50.0");
        assertFalse(count.validate("1.5"));
        assertFalse(count.validate("1.2"));
        // 1.5 and 1.2 are not whole units; 50.5 is above the maximum of 50.
        assertFalse(count.validate("50.5"));
    }

    @Test
    public void stopLossAndProfitKeepTheirDistance() {
        // Distance adjust base 0.01 x set base 100 = 1 from the price 245.5.
        base.setName("止损价");
        StopLossAndOverValidate stop = new StopLossAndOverValidate(context, notNull, product(), 245.5f);
        stop.setType(StopLossAndOverValidate.Type.STOP_LOSS);
        stop.setOrderType(StopLossAndOverValidate.ORDER);
        assertTrue(stop.validate("244.5"));
        // On a buy order the stop loss must be at most 245.5 - 1 = 244.5, and 244.51 is only 0.99
        // away.
        assertFalse(stop.validate("244.51"));
        assertToast("止损价必须小于等于:244.5");
        stop.setOrderType(StopLossAndOverValidate.RECYCLE);
        assertTrue(stop.validate("246.5"));
        // On a sell order the stop loss must be at least 245.5 + 1 = 246.5.
        assertFalse(stop.validate("246.49"));
        assertToast("止损价必须大于等于:246.5");

        stop.setType(StopLossAndOverValidate.Type.STOP_PROFIT);
        // Take profit on a sell order mirrors stop loss on a buy order: at most 244.5.
        assertTrue(stop.validate("244.5"));
        assertFalse(stop.validate("244.51"));
        stop.setOrderType(StopLossAndOverValidate.ORDER);
        assertTrue(stop.validate("246.5"));
        assertFalse(stop.validate("246.49"));
        // The take-profit message has no colon after 等于, unlike the stop-loss message.
        assertToast("止盈价必须大于等于246.5");
    }

    @Test
    public void orderingPriceKeepsHoldBaseFromTheLivePrice() {
        // |price - 1205.4| / 0.01 must reach 30, i.e. 0.3 away.
        base.setName("挂单价");
        OrderingPriceValidate price = new OrderingPriceValidate(context, notNull, 1205.4f, product());
        assertTrue(price.validate("1205.7"));
        assertTrue(price.validate("1205.1"));
        // 1205.69 is only 0.29 above, which gives 29 steps of 0.01, short of 30; 1205.11 falls
        // short by the same amount below.
        assertFalse(price.validate("1205.69"));
        assertToast("挂单价不符合条件");
        assertFalse(price.validate("1205.11"));
        assertFalse(price.validate(""));
        assertToast("挂单价不能为空");
    }
}
