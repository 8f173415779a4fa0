/*
 * Checks ArithUtils add, subtract, multiply and divide over float and string inputs with zero
 * tolerance. It then checks MoneyFormula's floating profit for order types 0 and 1 and its
 * buy-price step.
 */
package com.pelbelio.rfx.core.util;

import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.model.MoneyFormula;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Money values where plain float arithmetic is off in the last digit.
 */
public class ArithUtilsTest {

    @Test
    public void moneyArithmeticIsExact() {
        // A delta of 0 requires exactly the float nearest the decimal answer.
        assertEquals(100.3f, ArithUtils.add(100.1f, 0.2f), 0);
        assertEquals(0.1f, ArithUtils.subtract(1205.5f, 1205.4f), 0);
        assertEquals(0.05f, ArithUtils.subtract(1205.5f, 1205.4f, 0.05f), 0);
        assertEquals(3.3f, ArithUtils.multiply(1.1f, 3f), 0);
        // Three factors: 0.06 × 0.01 × 1 = 0.0006.
        assertEquals(6.0E-4f, ArithUtils.multiply(0.06f, 0.01f, 1f), 0);
        // String.valueOf of a small float is in E notation.
        assertEquals(1.5E-4f, ArithUtils.multiply("1.0E-4", "1.5", "1"), 0);
        assertEquals(30f, ArithUtils.divide(0.3f, 0.01f), 0);
        // A quotient without an end is rounded, not refused.
        assertEquals(0.6666667f, ArithUtils.divide(2f, 3f), 0);
    }

    @Test
    public void floatingProfitOfAnOrderIsExact() {
        Product product = new Product();
        product.setSellPrice("1205.5");
        product.setBuyPrice("1206.0");
        product.setAdjustBase("0.01");
        // ValueDot 1 over AdjustBase 0.01 makes each 1.0 of price worth 100 per lot: 0.1 × 1.5 ×
        // 100 = 15.
        product.setValueDot("1");
        Order order = new Order();
        order.setOrderPrice("1205.4");
        order.setUseQuantity(1.5);
        order.setOrderType("0");
        // (sell 1205.5 - 1205.4) * 1.5 lots * 1 / 0.01
        assertEquals(15f, MoneyFormula.getRealProfitOrLoss(product, order), 0);
        order.setOrderType("1");
        // (1205.4 - buy 1206.0) * 1.5 * 1 / 0.01
        assertEquals(-90f, MoneyFormula.getRealProfitOrLoss(product, order), 0);
        // 100.1 plus 0.01 × 20 gives 100.3, the same base-times-dot spread that the quotation row
        // adds for its buy price.
        assertEquals(100.3f, MoneyFormula.getBuyPrice(100.1f, 0.01f, 20f), 0);
    }
}
