/*
 * Drives the transaction tab of MainActivity under Robolectric. Each test logs in as the demo
 * user, takes tab 1, and switches between the market and limit order forms, which are child
 * fragments placed in R.id.fragment_content. The helpers open, form and shown share the fields
 * main and trade, so open, or code that sets trade, must run before form or shown. Tests fill
 * fields, submit, and compare toasts with messages whose prices are rounded by dec. Accepted
 * orders are then looked up in tab 2: open positions in its first child fragment, pending orders
 * in its second.
 */
package com.pelbelio.rfx.ui.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the market and limit order forms of the transaction tab. */
public class TransactionFragmentTest extends AppTestBase {

    private MainActivity main;
    /**
     * Set by open, or on each pass of the recreate test, and read by shown, so it must belong to
     * the activity currently on screen.
     */
    private TransactionFragment trade;
    /** Logs in and opens the transaction tab on the given form. */
    private View open(Class<? extends Fragment> form) {
        main = loginAsDemo();
        trade = (TransactionFragment) tab(main, 1);
        // Only the limit form needs a click, since open expects the market form to be the one
        // shown first.
        if (form == LimitOrderFragment.class) {
            trade.getView().findViewById(R.id.limit_order).performClick();
        }
        return form(form);
    }

    private View form(Class<? extends Fragment> form) {
        // Waits for both the right class and its view, so a form that is still being swapped in,
        // or is attached without a view yet, is never returned.
        waitUntil(() -> form.isInstance(shown()) && shown().getView() != null);
        return shown().getView();
    }

    private Fragment shown() {
        // Looked up again on every call because switching forms replaces the child fragment in
        // fragment_content, as the assertNotSame in the first test shows.
        return trade.getChildFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static void set(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static float price(View form, int id) {
        // Parses the label exactly as it is shown, so a label that is not a plain number makes the
        // test fail with NumberFormatException.
        return Float.parseFloat(text(form, id));
    }

    private static String fmt(float price) {
        // Locale.ROOT keeps '.' as the decimal separator in every default locale, and two places
        // round the value: fmt(245.456f) gives "245.46".
        return String.format(Locale.ROOT, "%.2f", price);
    }

    /** The price as the validators compute it: decimal arithmetic on two-decimal prices. */
    private static float dec(float price) {
        // Rounds through the two-decimal string so that, once concatenated into a message, the
        // float prints like the validator's value: dec(1204.399f) becomes "1204.40", then 1204.4f,
        // and the message ends in "1204.4" with no trailing zero.
        return Float.parseFloat(fmt(price));
    }

    /** Submits the form and checks that validation refused it with this message. */
    private void refused(View form, String message) {
        // The toast is read right after the click, so the refusal is expected to show without
        // waiting, unlike the server replies that tests await with waitForToast.
        form.findViewById(R.id.submit_order_btn).performClick();
        assertEquals(message, latestToast());
    }

    /** The labels change with the next quote and keep the spread adjustBase x priceDot of 黄金. */
    private static void followsQuotes(View form) {
        String before = text(form, R.id.recycle);
        // Waits for the sell label to change, so the spread is checked on a new quote and not on
        // whatever was shown when the form opened.
        waitUntil(() -> !before.equals(text(form, R.id.recycle)));
        // Buy (ordering) minus sell (recycle), with 0.001 of slack for the float subtraction of
        // two parsed labels.
        assertEquals(0.5f, price(form, R.id.ordering) - price(form, R.id.recycle), 0.001f);
    }

    private ListView list(Fragment page, int id) {
        waitUntil(() -> page.getView() != null && page.getView().findViewById(id) != null);
        // The id belongs to the pull-to-refresh wrapper; the rows and the adapter live in its
        // inner ListView.
        return ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
    }

    /** The first row of a list whose header is row 0, once the list has it. */
    private static View firstRow(ListView list) {
        // A count of 2 means the header plus exactly one row, so the new order must be the only
        // entry in the list.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds the view for position 1 straight from the adapter, so the list needs no layout
        // pass.
        return list.getAdapter().getView(1, null, list);
    }

    @Test
    public void formsSwitchListTradeableProductsAndFollowLiveQuotes() {
        server.setProductState("02", "1");
        View market = open(MarketOrderFragment.class);
        Spinner products = market.findViewById(R.id.product_spinner);
        // Exactly three tradeable products, in this order.
        assertEquals(3, products.getCount());
        assertEquals("黄金", products.getItemAtPosition(0));
        assertEquals("铂金", products.getItemAtPosition(1));
        assertEquals("钯金", products.getItemAtPosition(2));

        // Quotes start only here, after the form is open, so followsQuotes is able to see the
        // labels change.
        startQuotes();
        followsQuotes(market);

        trade.getView().findViewById(R.id.limit_order).performClick();
        View limit = form(LimitOrderFragment.class);
        assertEquals(3, ((Spinner) limit.findViewById(R.id.product_spinner)).getCount());
        followsQuotes(limit);

        trade.getView().findViewById(R.id.market_order).performClick();
        // Switching back yields a new market form, so its view differs from the one obtained at
        // the start.
        assertNotSame(market, form(MarketOrderFragment.class));
    }

    /** As after a rotation: the system re-creates the shown form from its class alone. */
    @Test
    public void formsComeBackWhenTheScreenIsRecreated() {
        // The logged-in activity's intent is reused to build fresh activities that start the same
        // way.
        Intent intent = loginAsDemo().getIntent();
        for (Class<? extends Fragment> form : new Class[] {MarketOrderFragment.class, LimitOrderFragment.class}) {
            // Each pass builds its own activity, so the market and limit forms are checked
            // separately.
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
            trade = (TransactionFragment) tab(screen.get(), 1);
            trade.getView().findViewById(form == MarketOrderFragment.class ? R.id.market_order : R.id.limit_order)
                    .performClick();
            form(form);
            // recreate rebuilds the activity, so trade is fetched again from the new one, and form
            // then demands that the same form class is shown.
            trade = (TransactionFragment) tab(screen.recreate().get(), 1);
            form(form);
        }
    }

    @Test
    public void marketOrderIsSentAndAppearsInOpenPositions() {
        View form = open(MarketOrderFragment.class);
        // The stops below are 5 away from this buy price on each side, beyond the distance of 1
        // that the validation test expects.
        float buy = price(form, R.id.ordering);
        set(form, R.id.count, "2");
        set(form, R.id.allow_error_dot, "1000");
        set(form, R.id.stop_loss_price, fmt(buy - 5));
        set(form, R.id.surplus_price_ended, fmt(buy + 5));
        form.findViewById(R.id.submit_order_btn).performClick();
        waitForToast(main.getString(R.string.toast_market_ordering_success));
        // A successful order resets the form: count goes back to "1" and the optional fields are
        // cleared.
        assertEquals("1", text(form, R.id.count));
        assertEquals("", text(form, R.id.allow_error_dot));
        assertEquals("", text(form, R.id.stop_loss_price));
        assertEquals("", text(form, R.id.surplus_price_ended));

        // The open positions list is the first child fragment of tab 2.
        View row = firstRow(list(tab(main, 2).getChildFragmentManager().getFragments().get(0), R.id.order_list_view));
        assertEquals("黄金", text(row, R.id.product_name));
        assertEquals(main.getString(R.string.text_ordering), text(row, R.id.order_type));
        // The count is listed as a float, so 2 is shown as "2.0".
        assertEquals("2.0", text(row, R.id.count));
        assertEquals(fmt(buy - 5), text(row, R.id.stop_loss_price));
    }

    @Test
    public void marketOrderValidationRefusesBadInput() {
        View form = open(MarketOrderFragment.class);
        float buy = price(form, R.id.ordering);
        set(form, R.id.count, "");
        // An empty count is refused before the limits are checked.
        refused(form, "手数不能为空");
        String limits = "手数必须是1的倍数，且大于等于0.5小于等于50.0";
        set(form, R.id.count, "0.3");
        // 0.3 is below the minimum of 0.5; 51 and 1.2 then fail on the maximum of 50 and on whole
        // units, all with the same message.
        refused(form, limits);
        set(form, R.id.count, "51");
        refused(form, limits);
        set(form, R.id.count, "1.2");
        refused(form, limits);

        set(form, R.id.count, "2");
        set(form, R.id.stop_loss_price, fmt(buy - 0.5f));
        // 0.5 below buy is closer than the distance of 1, so the message names buy - 1 as the
        // highest allowed stop loss.
        refused(form, "止损价必须小于等于:" + dec(buy - 1));
        set(form, R.id.stop_loss_price, "");
        set(form, R.id.surplus_price_ended, fmt(buy + 0.5f));
        // An empty stop field is accepted, since the limit order test sends one without a take
        // profit, so clearing the stop leaves only take profit to check.
        refused(form, "止盈价必须大于等于" + dec(buy + 1));

        float sell = price(form, R.id.recycle);
        // Switching to the sell direction mirrors the rules: take profit must lie at least 1 below
        // sell, and stop loss at least 1 above.
        form.findViewById(R.id.recycleRbtn).performClick();
        set(form, R.id.surplus_price_ended, fmt(sell - 0.5f));
        refused(form, "止盈价必须小于等于" + dec(sell - 1));
        set(form, R.id.surplus_price_ended, "");
        set(form, R.id.stop_loss_price, fmt(sell + 0.5f));
        refused(form, "止损价必须大于等于:" + dec(sell + 1));
    }

    @Test
    public void refusedMarketOrderShowsServerMessageAndKeepsForm() {
        View form = open(MarketOrderFragment.class);
        set(form, R.id.count, "2");
        server.reset();
        // The order is sent after the server reset, and the server's refusal text is expected as a
        // toast.
        form.findViewById(R.id.submit_order_btn).performClick();
        waitForToast("请重新登录");
        // A refused order keeps what was typed, whereas a successful one resets count to "1".
        assertEquals("2", text(form, R.id.count));
    }

    @Test
    public void limitOrderIsSentAndAppearsInPendingOrders() {
        View form = open(LimitOrderFragment.class);
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.DATE, 3);
        // Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded.
        String date = valid.get(Calendar.YEAR) + "-" + (valid.get(Calendar.MONTH) + 1) + "-" + valid.get(Calendar.DATE);
        assertEquals(date, text(form, R.id.valid_date));
        // With the default setting the date is fixed; the last test enables it through a
        // configuration value.
        assertFalse(form.findViewById(R.id.valid_date).isEnabled());
        assertEquals("100" + main.getString(R.string.text_dot), text(form, R.id.price_dot));

        // Set 10 below the sell price, well clear of the live price, so the hang price passes
        // validation.
        float hang = price(form, R.id.recycle) - 10;
        set(form, R.id.ordering_price, fmt(hang));
        set(form, R.id.count, "3");
        set(form, R.id.stop_loss_price, fmt(hang - 2));
        form.findViewById(R.id.submit_order_btn).performClick();
        waitForToast(main.getString(R.string.toast_limit_ordering_success));
        assertEquals("1", text(form, R.id.count));
        assertEquals("", text(form, R.id.ordering_price));
        assertEquals("", text(form, R.id.stop_loss_price));

        Fragment search = tab(main, 2);
        search.getView().findViewById(R.id.pending).performClick();
        // Pressing pending on tab 2 shows its second child fragment, which holds the pending
        // orders list.
        View row = firstRow(list(search.getChildFragmentManager().getFragments().get(1), R.id.pending_list_view));
        assertEquals("黄金", text(row, R.id.product_name));
        assertEquals("3.0", text(row, R.id.count));
        // The pending price is listed with two decimals, matching what fmt wrote into the form.
        assertEquals(fmt(hang), text(row, R.id.pending_order_price));
    }

    @Test
    public void limitOrderValidationChecksHangPriceAndStopsAgainstIt() {
        View form = open(LimitOrderFragment.class);
        float buy = price(form, R.id.ordering);
        // Submitted with the hang price still empty, before any other field is checked.
        refused(form, "挂单价不能为空");
        set(form, R.id.ordering_price, fmt(buy - 0.5f));
        // 0.5 below the buy price is too close to the live price.
        refused(form, "挂单价不符合条件");

        float hang = buy - 10;
        set(form, R.id.ordering_price, fmt(hang));
        set(form, R.id.stop_loss_price, fmt(hang - 0.5f));
        // With a valid hang price, the stop limits are measured from that price rather than from
        // the live quote.
        refused(form, "止损价必须小于等于:" + dec(hang - 1));
        set(form, R.id.stop_loss_price, "");
        set(form, R.id.surplus_price_ended, fmt(hang + 0.5f));
        refused(form, "止盈价必须大于等于" + dec(hang + 1));
    }

    @Test
    public void validDateIsPickedWhenTheSettingIsMinusOne() {
        server.setConfiguration("GDYXQ", "-1");
        View form = open(LimitOrderFragment.class);
        TextView date = form.findViewById(R.id.valid_date);
        assertTrue(date.isEnabled());
        // With the setting at -1 the date is enabled, and clicking it opens a DatePickerDialog.
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.DATE, 5);
        // DatePickerDialog.updateDate takes the zero-based month that Calendar gives, while the
        // label adds 1.
        picker.updateDate(valid.get(Calendar.YEAR), valid.get(Calendar.MONTH), valid.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the date chosen with the button is on the label before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(valid.get(Calendar.YEAR) + "-" + (valid.get(Calendar.MONTH) + 1) + "-" + valid.get(Calendar.DATE),
                date.getText().toString());

        set(form, R.id.ordering_price, fmt(price(form, R.id.recycle) - 10));
        // The order is still accepted with the picked date and a hang price 10 below sell.
        form.findViewById(R.id.submit_order_btn).performClick();
        waitForToast(main.getString(R.string.toast_limit_ordering_success));
    }
}
