/*
 * Drives the close (LiquidationActivity), storage (StorageActivity) and stop
 * (StopProfitLossActivity) screens from the open positions page of the search tab, after a demo
 * login and positions opened through the base class. Each test taps a row button, checks which
 * screen was requested, starts it by hand, fills and submits the form and reads the toast. On
 * success it hands the finished screen's result back to MainActivity and checks the refreshed
 * list. The fields main, positions and request carry state between the helpers, so showPositions
 * must run before tap, and tap before finishAndReturn.
 */
package com.pelbelio.rfx.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.ui.fragment.OpenTradeFragment;
import com.pelbelio.rfx.ui.fragment.SearchTabBase;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The close, storage and stop screens opened from the buttons of the open positions page.
 */
public class LiquidationActivityTest extends SearchTabBase {

    /**
     * Expected once server.reset() has dropped the session and every request from the screens is
     * refused.
     */
    private static final String RELOGIN = "请重新登录";
    private MainActivity main;
    private ListView positions;
    /**
     * Intent of the screen last started by tap; finishAndReturn passes it to receiveResult so the
     * result is matched to its request.
     */
    private Intent request;

    /**
     * Positions load asynchronously, so this polls until the list holds exactly the given number
     * of rows.
     */
    private void showPositions(int rows) {
        positions = list(page(openSearch(main), OpenTradeFragment.class), R.id.order_list_view);
        waitUntil(() -> rows(positions) == rows);
    }

    /** Taps a button of a position row and starts the screen it asks for. */
    private <T extends Activity> T tap(int row, int button, Class<T> cls) {
        // nextStartedActivity reads what the row asked to start, and the class check catches a
        // button wired to the wrong screen before start builds it.
        row(positions, row).findViewById(button).performClick();
        request = nextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        return start(request);
    }

    /** Fills the field (null leaves it) and presses the button; returns the toast shown at once. */
    private static String submit(Activity screen, int field, String value, int button) {
        if (value != null) {
            setText(screen, field, value);
        }
        // Clearing toasts first makes latestToast return only what this click showed at once, or
        // null; messages that depend on a server reply need waitForToast.
        ShadowToast.reset();
        click(screen, button);
        return latestToast();
    }

    /**
     * The loss field is always written, even with an empty string, before submit fills the profit
     * and presses the button.
     */
    private static String stops(Activity screen, String loss, String profit) {
        setText(screen, R.id.stop_loss_price, loss);
        return submit(screen, R.id.stop_profit_price, profit, R.id.stop_profit_loss_btn);
    }

    /** Waits for the screen to finish and hands its result to the main screen, as Android does. */
    private void finishAndReturn(Activity screen) {
        waitUntil(screen::isFinishing);
        assertEquals("成功", latestToast());
        // receiveResult delivers the code and data to the main screen's onActivityResult, which is
        // what updates the positions list checked afterwards.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    private static String price(float value) {
        // Locale.ROOT keeps a dot as the decimal separator, so 265.5f becomes 265.50, matching the
        // stop fields and the row text.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    @Test
    public void closeChecksTheCountAndKeepsTheRowWithTheRemainder() {
        main = loginAsDemo();
        openPosition("01", "0", "3");
        showPositions(1);
        LiquidationActivity close = tap(0, R.id.open_btn, LiquidationActivity.class);
        // The button shows a price; the wait below lasts until live quotes change it, so the close
        // is submitted at a quoted price.
        String price = text(close, R.id.liquidation_btn);
        startQuotes();
        waitUntil(() -> !price.equals(text(close, R.id.liquidation_btn)));

        for (String count : new String[] {"", "0"}) {
            assertEquals("手数不能为空或者是0", submit(close, R.id.count, count, R.id.liquidation_btn));
        }
        // 0.0 slips past the empty-or-zero check but fails this rule, as do 0.7, which is not a
        // multiple of 0.5, and 3.5, which is above the 3 lots opened.
        for (String count : new String[] {"0.0", "0.7", "3.5"}) {
            assertEquals("手数必须是0.5的倍数，且小于等于可用手数3.0", submit(close, R.id.count, count, R.id.liquidation_btn));
        }
        assertFalse(close.isFinishing());
        // Closing 1.5 of the 3 lots keeps one row, now holding 1.5.
        submit(close, R.id.count, "1.5", R.id.liquidation_btn);
        finishAndReturn(close);
        assertEquals(1, rows(positions));
        assertEquals("1.5", text(row(positions, 0), R.id.count));

        LiquidationActivity rest = tap(0, R.id.open_btn, LiquidationActivity.class);
        // The close screen prefills the whole remaining quantity, so submitting without touching
        // the field closes the rest and empties the list.
        assertEquals("1.5", text(rest, R.id.count));
        submit(rest, R.id.count, null, R.id.liquidation_btn);
        finishAndReturn(rest);
        assertEquals(0, rows(positions));
    }

    @Test
    public void storeSendsUC009ForOrderingAndUC010ForRecycle() {
        main = loginAsDemo();
        openPosition("01", "0", "1");
        // Second position, product 02 with type 1; its order id identifies the row that remains at
        // the end.
        Order recycle = openPosition("02", "1", "1");
        showPositions(2);
        // UC010 takes the weight out of storage, and 5 of XAG cannot cover one lot of 10.
        StorageActivity store = tap(1, R.id.storage_btn, StorageActivity.class);
        submit(store, R.id.count, null, R.id.storage_btn);
        waitForToast("库存不足");
        assertFalse(store.isFinishing());

        // Row 0 is the type 0 position of product 01; its storage succeeds and removes the row,
        // leaving the recycle row.
        store = tap(0, R.id.storage_btn, StorageActivity.class);
        submit(store, R.id.count, null, R.id.storage_btn);
        finishAndReturn(store);
        assertEquals(1, rows(positions));
        assertEquals(recycle.getOrderId(), text(row(positions, 0), R.id.order_num));
    }

    @Test
    public void stopsRefuseUnsetOrOutOfRangePricesAndUpdateTheRow() {
        main = loginAsDemo();
        openPosition("01", "0", "1");
        openPosition("01", "1", "1");
        showPositions(2);
        // The valid stops below are 5 below and 5 above the sell price, well beyond the required
        // distance of 1.
        float sell = Float.parseFloat(app().getProduct("01").getSellPrice());
        float buy = Float.parseFloat(app().getProduct("01").getBuyPrice());
        StopProfitLossActivity stops = tap(0, R.id.stop_profit_loss_btn, StopProfitLossActivity.class);
        String unset = app().getString(R.string.toast_stop_loss_and_profit_is_null_can_not_submit);
        // A null value fills nothing, so this press sees the untouched form; the next line sends
        // explicit empty strings instead.
        assertEquals(unset, submit(stops, 0, null, R.id.stop_profit_loss_btn));
        assertEquals(unset, stops(stops, "", ""));
        // Ordering: loss at most, profit at least, the sell price one AdjustBase 0.01 x SetBase 100 away.
        assertTrue(stops(stops, price(sell), "0").startsWith("止损价必须小于等于"));
        // An empty loss paired with a profit at the sell price gives the profit rule, not the
        // unset message, so one price set is enough to reach the range checks.
        assertTrue(stops(stops, "", price(sell)).startsWith("止盈价必须大于等于"));
        String loss = price(sell - 5);
        String profit = price(sell + 5);
        stops(stops, loss, profit);
        finishAndReturn(stops);
        // Row 0 is the type 0 position, and its stops show in the same two-decimal form as sent.
        View row = row(positions, 0);
        assertEquals(loss, text(row, R.id.stop_loss_price));
        assertEquals(profit, text(row, R.id.stop_profit_price));

        // Recycle: the other way round, against the buy price.
        StopProfitLossActivity recycle = tap(1, R.id.stop_profit_loss_btn, StopProfitLossActivity.class);
        assertTrue(stops(recycle, price(buy), "0").startsWith("止损价必须大于等于"));
        assertTrue(stops(recycle, "0", price(buy)).startsWith("止盈价必须小于等于"));
    }

    @Test
    public void refusedCloseAndStopsToastTheMessageAndStayOpen() {
        main = loginAsDemo();
        openPosition("01", "0", "1");
        showPositions(1);
        LiquidationActivity close = tap(0, R.id.open_btn, LiquidationActivity.class);
        // Both screens are opened before the reset, so each one is still open when its request is
        // refused.
        StopProfitLossActivity stops = tap(0, R.id.stop_profit_loss_btn, StopProfitLossActivity.class);
        server.reset();

        submit(close, R.id.count, null, R.id.liquidation_btn);
        waitForToast(RELOGIN);
        // A valid loss with profit 0 passes the local checks, so this refusal can only come from
        // the server.
        stops(stops, price(Float.parseFloat(app().getProduct("01").getSellPrice()) - 5), "0");
        waitForToast(RELOGIN);
        assertFalse(close.isFinishing() || stops.isFinishing());
        // Neither refused request removes the position.
        assertEquals(1, rows(positions));
    }
}
