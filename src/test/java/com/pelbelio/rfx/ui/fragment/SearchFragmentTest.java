/*
 * Tests the search tab (main tab 2): a ViewPager of four child pages (open positions, pending
 * orders, history and storage) with a radio group and a balance header. Each test logs in as the
 * demo account and creates orders on the server with the SearchTabBase request helpers. It then
 * opens the tab and drives it by clicks, swipes and pulls, waiting on row counts because pages
 * load asynchronously. Results are checked on the rows, on the detail activities they open, and
 * once by asking the server directly. Calling server.reset() mid-test makes later requests be
 * refused, so refusal handling can be checked.
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.server.PendingOrdersResEntity;
import com.pelbelio.rfx.ui.HistoryOrderDetailActivity;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.StorageOrderDetailActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class SearchFragmentTest extends SearchTabBase {

    /**
     * The message the server's refusal shows after server.reset(); both refusal checks wait for
     * it.
     */
    private static final String RELOGIN = "请重新登录";

    @Test
    public void pagesFollowRadioAndSwipeAndHeaderRefreshesBalance() {
        MainActivity main = loginAsDemo();
        View search = openSearch(main).getView();
        ViewPager pager = search.findViewById(R.id.view_pager);
        RadioGroup radios = search.findViewById(R.id.nav_tab_radio_group);
        int[] tabs = {R.id.open_trades, R.id.pending, R.id.history_order, R.id.storage_order};
        // The radios are clicked from the last to the first, so every click, starting from the
        // default page 0, really moves the pager.
        for (int i = tabs.length - 1; i >= 0; i--) {
            search.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        for (int i = 1; i < tabs.length; i++) {
            // Each drag runs from near the right edge through the middle to x=10 at one height.
            // This leftward swipe advances one page, and the checked radio must follow it.
            drag(pager, pager.getWidth() - 10, 100, pager.getWidth() / 2, 100, 10, 100, 10, 100);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(tabs[i], radios.getCheckedRadioButtonId());
        }

        assertEquals("100000.00", text(search, R.id.account_balance));
        // Opening a position charges its trade fee, so after the header refresh the balance is
        // 100000.00 less that fee, e.g. a fee of 5.00 shows 99995.00.
        Order order = openPosition("01", "0", "1");
        search.findViewById(R.id.refresh_btn).performClick();
        waitForToast(app().getString(R.string.toast_refreshing_money_success));
        // BigDecimal keeps the two decimal places, so the expected string has the same form as the
        // shown text.
        assertEquals(new BigDecimal("100000.00").subtract(new BigDecimal(order.getTradeFee())).toPlainString(),
                text(search, R.id.account_balance));
    }

    @Test
    public void openPositionsShowLiveProfitLossAndPullDownReloads() {
        MainActivity main = loginAsDemo();
        Order order = openPosition("01", "0", "1");
        OpenTradeFragment page = page(openSearch(main), OpenTradeFragment.class);
        ListView list = list(page, R.id.order_list_view);
        waitUntil(() -> rows(list) == 1);
        assertEquals(order.getOrderId(), text(row(list, 0), R.id.order_num));

        // The price shown before quotes start; waiting for it to change proves the row follows
        // live quotes.
        String first = text(row(list, 0), R.id.real_price);
        startQuotes();
        waitUntil(() -> !first.equals(text(row(list, 0), R.id.real_price)));
        View row = row(list, 0);
        // XAU: profit or loss = (live sell price - order price) * quantity * ValueDot 1 / AdjustBase 0.01
        float expected = (Float.parseFloat(text(row, R.id.real_price)) - Float.parseFloat(order.getOrderPrice())) * 100;
        assertEquals(expected, Float.parseFloat(text(row, R.id.profit_loss)), 0.011f);

        openPosition("02", "1", "1");
        // A 400 pixel pull-down reloads the list, which must now include the second position.
        pull(pullView(page, R.id.order_list_view), 410);
        waitUntil(() -> rows(list) == 2);
    }

    @Test
    public void confirmedCancelRemovesTheTappedPendingOrder() {
        MainActivity main = loginAsDemo();
        // Two pending orders are placed. The later one is expected in row 1 and is the one
        // cancelled, so the row left must be the first.
        String kept = placePending("200.00");
        String cancelled = placePending("201.00");
        PendingOrderFragment page = page(openSearch(main), PendingOrderFragment.class);
        ListView list = list(page, R.id.pending_list_view);
        waitUntil(() -> rows(list) == 2);
        assertEquals(cancelled, text(row(list, 1), R.id.order_num));

        // Tapping the row's bottom area only opens a confirmation dialog; the cancel is sent by
        // its positive button.
        row(list, 1).findViewById(R.id.list_bottom_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(app().getString(R.string.toast_cancel_order_success));
        assertEquals(1, rows(list));
        assertEquals(kept, text(row(list, 0), R.id.order_num));
        // The server itself is asked for the pending orders, so the check covers the server state,
        // not just the list.
        ArrayList<HoldOrder> left = send("UC002", PendingOrdersResEntity.class, map())
                .getDataBody(PendingOrdersResEntity.DataBodyImpl.class).getHoldOrders();
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getHoldOrderId());
    }

    @Test
    public void historyPagesByPullReloadsAndOpensDetail() {
        MainActivity main = loginAsDemo();
        // Closing 0.5 lots twelve times makes 12 history records: a full page of 10 and a short
        // page of 2. This leaves 5 of the 11 lots for the ten closes below.
        Order order = openPosition("01", "0", "11");
        for (int i = 0; i < 12; i++) {
            close(order, "0.5", "UC007");
        }
        HistoryOrderFragment page = page(openSearch(main), HistoryOrderFragment.class);
        PullToRefreshListView pull = pullView(page, R.id.history_order_list_view);
        ListView list = pull.getRefreshableView();
        waitUntil(() -> rows(list) == 10);
        // Pull-up starts from the end of the list, as a finger would.
        scroll(list, true);
        pull(pull, -390);
        waitUntil(() -> rows(list) == 12);
        // The short second page ended pull-up; pull-down then replaces the rows with page one.
        for (int i = 0; i < 10; i++) {
            // Ten more closes use the last 5 lots and add 10 history records that are not loaded
            // yet.
            close(order, "0.5", "UC007");
        }
        scroll(list, true);
        pull(pull, -390);
        // Because the short page ended pull-up, this pull leaves the pull view's last child hidden
        // and loads nothing.
        assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());
        scroll(list, false);
        // The top row before the pull-down. A refreshed page one shows a different record there,
        // so the wait below can tell the reload happened.
        String oldTop = text(row(list, 0), R.id.order_num);
        pull(pull, 410);
        // The count drops from 12 back to 10, so the pull-down replaced the rows rather than
        // appending.
        waitUntil(() -> rows(list) == 10 && !oldTop.equals(text(row(list, 0), R.id.order_num)));
        // A failed next page offers a reload, which shows page one once.
        String url = JTWApplication.BASE_URL;
        // No server answers there.
        JTWApplication.BASE_URL = "http://127.0.0.1:1/JtwPhone.svc";
        scroll(list, true);
        pull(pull, -390);
        View reload = page.getView().findViewById(R.id.dk_reload);
        waitUntil(reload::isShown);
        JTWApplication.BASE_URL = url;
        reload.performClick();
        // The list becomes visible again once the reload's response replaces the failure view.
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // The reload shows page one once: 10 rows, not 20.
        assertEquals(10, rows(list));

        View row = row(list, 0);
        // The adapter position is 1 because the pull header sits at position 0.
        list.performItemClick(row, 1, 0);
        View screen = startNext(HistoryOrderDetailActivity.class).findViewById(android.R.id.content);
        assertEquals(text(row, R.id.order_num), text(screen, R.id.liquidation_num));
        assertEquals(order.getOrderId(), text(screen, R.id.order_num));
        assertEquals("0.5", text(screen, R.id.count));
        assertEquals(app().getString(R.string.text_manual_liquidation), text(screen, R.id.liquidation_mothod));
        // A manual close has no product-money section, and its number is labelled as a liquidation
        // number; the storage detail below uses the storage label instead.
        assertEquals(View.GONE, screen.findViewById(R.id.product_money_layout).getVisibility());
        assertEquals(app().getString(R.string.label_liquidation_num_colon), text(screen, R.id.storage_num_text));
    }

    @Test
    public void storagePageListsStorageOrdersAndOpensDetail() {
        MainActivity main = loginAsDemo();
        Order order = openPosition("01", "0", "2");
        // Of the 2 lots, one is stored (UC009) and one is closed (UC007). Only the stored one
        // belongs on the storage page, hence one row.
        close(order, "1", "UC009");
        close(order, "1", "UC007");
        SearchFragment search = openSearch(main);
        // The storage page is the last of the four, so its radio is selected before the lookup
        // waits for its view.
        search.getView().findViewById(R.id.storage_order).performClick();
        StorageOrderFragment page = page(search, StorageOrderFragment.class);
        ListView list = list(page, R.id.history_order_list_view);
        waitUntil(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals(app().getString(R.string.label_storage_num_colon), text(row, R.id.storage_num_text));

        list.performItemClick(row, 1, 0);
        View screen = startNext(StorageOrderDetailActivity.class).findViewById(android.R.id.content);
        assertEquals(text(row, R.id.order_num), text(screen, R.id.liquidation_num));
        assertEquals(order.getOrderId(), text(screen, R.id.order_num));
        assertEquals(app().getString(R.string.text_storage), text(screen, R.id.liquidation_mothod));
    }

    @Test
    public void refusedCancelAndHistoryToastTheMessageAndKeepRows() {
        MainActivity main = loginAsDemo();
        placePending("200.00");
        close(openPosition("01", "0", "1"), "1", "UC007");
        SearchFragment search = openSearch(main);
        ListView pending = list(page(search, PendingOrderFragment.class), R.id.pending_list_view);
        HistoryOrderFragment history = page(search, HistoryOrderFragment.class);
        ListView closed = list(history, R.id.history_order_list_view);
        waitUntil(() -> rows(pending) == 1 && rows(closed) == 1);
        // From here the server refuses requests. Both the cancel and the history reload must toast
        // the refusal and keep their rows.
        server.reset();

        row(pending, 0).findViewById(R.id.list_bottom_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(RELOGIN);
        assertEquals(1, rows(pending));

        // Cleared so the next wait needs a new toast, not the one from the refused cancel.
        ShadowToast.reset();
        pull(pullView(history, R.id.history_order_list_view), 410);
        waitForToast(RELOGIN);
        assertEquals(1, rows(closed));
    }
}
