/*
 * Drives one quotation row through three live quotes and renders it with QuotationAdapter after
 * each one. It checks the prices, time, colours and arrow drawable that the row picks up. Each
 * quote is a tab-separated feed line converted into the row, which compares it with the row's
 * previous sell price to set the trend the adapter shows.
 */
package com.pelbelio.rfx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.QuotationProductEntity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotationAdapterTest {

    /** A row shows each quote's prices and time, red with a red arrow unless the price fell. */
    @Test
    public void rowsTakeTheTrendOfEachQuote() {
        Context context = RuntimeEnvironment.getApplication();
        Product gold = new Product();
        gold.setPriceCode("XAU");
        gold.setProductName("黄金");
        // AdjustBase 0.01 times PriceDot 50 is the 0.5 that the adapter adds to the close for the
        // buy price.
        gold.setAdjustBase("0.01");
        gold.setPriceDot("50");
        gold.setAdjustCount(2);
        gold.setBuyPrice("245.50");
        gold.setSellPrice("245.00");
        QuotationProductEntity row = new QuotationProductEntity();
        row.setProduct(gold);
        // The previous sell, 245.00, is what the first close of 244.9 is compared with, which
        // makes that quote a fall.
        row.setSell(gold.getSellPrice());
        ArrayList<QuotationProductEntity> rows = new ArrayList<>();
        rows.add(row);
        QuotationAdapter adapter = new QuotationAdapter(context, rows);
        int red = context.getResources().getColor(R.color.font_red);
        int green = context.getResources().getColor(R.color.font_green);
        // Falls, stays, rises.
        String[] closes = {"244.9", "244.9", "245.1"};
        // A close equal to the last one counts as not falling, so the second quote shows red.
        boolean[] fell = {true, false, false};
        for (int i = 0; i < closes.length; i++) {
            String c = closes[i];
            assertTrue(row.convertData(new NewQuotationEntity(
                    String.join("\t", "Real", "XAU", "2025010215300" + i, c, c, c, c, "0", "111"))));
            View view = adapter.getView(0, null, null);
            TextView sell = view.findViewById(R.id.sell_price);
            // AdjustCount 2 pads the close to two decimals, so 244.9 shows as 244.90.
            assertEquals(c + "0", sell.getText().toString());
            // Buy is this quote's close plus AdjustBase x PriceDot.
            assertEquals(String.format("%.2f", Float.parseFloat(c) + 0.5f),
                    ((TextView) view.findViewById(R.id.buy_price)).getText().toString());
            // Feed times 20250102153000 through 20250102153002 show as 15:30:00 through 15:30:02.
            assertEquals("15:30:0" + i, ((TextView) view.findViewById(R.id.time)).getText().toString());
            assertEquals(fell[i] ? green : red, sell.getCurrentTextColor());
            assertEquals(fell[i] ? green : red, ((TextView) view.findViewById(R.id.buy_price)).getCurrentTextColor());
            assertEquals(fell[i] ? R.drawable.ic_arrow_green : R.drawable.ic_arrow_red,
                    shadowOf(view.findViewById(R.id.up_and_down_type).getBackground()).getCreatedFromResId());
        }
    }
}
