/*
 * Tests MainActivity after a demo login: its five tabs, the first data load and the quote service
 * start, a failed load and its reload, the live quotation list, the balance and available funds,
 * and the network toasts. Fragments are reached through the base class's tab helper, and
 * asynchronous results are awaited with waitUntil or waitForToast. server.reset() drops the
 * session so the next request fails. The funds test recomputes the expected available money from
 * UC012 and UC004 replies fetched through JTWWebUtil with the app's login id and trade account.
 */
package com.pelbelio.rfx.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.control.fragment.QuotationFragmentControl;
import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.service.QuotationRealDataServer;
import com.pelbelio.rfx.ui.fragment.AssetsFragment;
import com.pelbelio.rfx.ui.fragment.MainNewsFragment;
import com.pelbelio.rfx.ui.fragment.QuotationFragment;
import com.pelbelio.rfx.ui.fragment.SearchFragment;
import com.pelbelio.rfx.ui.fragment.TransactionFragment;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsShowTheirIndicatorsAndFragments() {
        MainActivity main = loginAsDemo();
        FragmentTabHost host = main.findViewById(R.id.tabHost);
        // Both arrays are in tab order, and tab i carries the tag tab followed by i + 1.
        int[] labels = {R.string.label_quotation, R.string.label_transaction, R.string.label_inquiry,
                R.string.label_assets, R.string.label_information};
        Class<?>[] fragments = {QuotationFragment.class, TransactionFragment.class, SearchFragment.class,
                AssetsFragment.class, MainNewsFragment.class};
        Fragment previous = null;
        for (int i = 0; i < 5; i++) {
            View indicator = shadowOf(shadowOf(host).getSpecByTag("tab" + (i + 1))).getIndicatorAsView();
            assertEquals(main.getString(labels[i]), ((TextView) indicator).getText().toString());
            // Switching tabs through FragmentTabHost detaches the fragment it leaves rather than
            // removing it, so the previous one must be detached and the new one attached.
            Fragment shown = tab(main, i);
            assertTrue(fragments[i].isInstance(shown));
            assertTrue(shown.isAdded() && !shown.isDetached());
            assertTrue(previous == null || previous.isDetached());
            previous = shown;
        }
    }

    @Test
    public void firstDataLoadFillsTheAppAndStartsTheQuoteService() {
        loginAsDemo();
        List<String> shown = new ArrayList<>();
        // Every loading dialog was dismissed by the time loginAsDemo returned; their message texts
        // are collected for the check below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
            shown.add(text(dialog.getWindow().getDecorView(), R.id.messageText));
        }
        // Products, storage and system configuration each get a loading dialog of their own.
        for (int message : new int[] {R.string.dialog_toast_loading_product_info,
                R.string.dialog_toast_loading_storage_info, R.string.dialog_toast_loading_sys_config_info}) {
            assertTrue(shown.contains(app().getString(message)));
        }
        // The demo account starts with XAU as its first product, a balance of 100000.00, no open
        // orders and GDYXQ set to 3 as its first configuration entry.
        assertEquals("XAU", app().getProductList().get(0).getPriceCode());
        assertEquals("100000.00", app().getMoneyStorage().getFundInfo().getMoney());
        assertTrue(app().getOrders().isEmpty());
        assertEquals("GDYXQ", app().getConfigurationList().get(0).getKey());
        assertEquals("3", app().getConfigurationList().get(0).getValue());

        // startQuotes returns the service intent, whose extras carry the host, port, heartbeat
        // message and a 2000 interval.
        Intent service = startQuotes();
        assertEquals(QuotationRealDataServer.class.getName(), service.getComponent().getClassName());
        assertEquals("127.0.0.1", service.getStringExtra("ip"));
        assertEquals(9100, service.getIntExtra("port", 0));
        assertEquals("{A}\tHeartbeat", service.getStringExtra("msg"));
        assertEquals(2000, service.getLongExtra("time", 0));
        // The service feeds the products in the application.
        String first = app().getProductList().get(0).getNewDataDate();
        // A changed quote time on the first product shows that the service's data reaches the
        // application's product list.
        waitUntil(() -> !first.equals(app().getProductList().get(0).getNewDataDate()));
    }

    @Test
    public void failedFirstLoadOffersAReload() {
        // submitLogin returns the intent for the main screen, which is started only after the
        // session is dropped.
        Intent next = submitLogin("demo01", "123456");
        // The session is gone, so the product request fails.
        server.reset();
        QuotationFragment fragment = (QuotationFragment) tab(start(next), 0);
        View quotes = fragment.getView();
        // The failure view appears and no product list is stored.
        waitUntil(() -> quotes.findViewById(R.id.dk_load_fail).getVisibility() == View.VISIBLE);
        assertNull(app().getProductList());
        // A tap on the header of the empty list opens nothing.
        ListView list = quotes.findViewById(R.id.quotationListView);
        // Position 0 is the list header, so a click on it with no products starts nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Logging in again restores a session, so the reload button can succeed.
        submitLogin("demo01", "123456");
        quotes.findViewById(R.id.dk_reload).performClick();
        // An adapter count of 5 includes the header, which matches the 4 product rows read at
        // child i + 1 in the next test.
        waitUntil(() -> app().getProductList() != null && app().getOrders() != null && list.getAdapter().getCount() == 5);
        // A quote that fails to convert leaves its row in place.
        app().getProductList().get(0).setAdjustBase("x");
        fragment.updateQuotationData(new NewQuotationEntity(
                String.join("\t", "Real", "XAU", "20150102153000", "1", "1", "1", "1", "0", "11")));
        // Item 1, the first product row after the header, survives the failed update.
        assertNotNull(list.getAdapter().getItem(1));
        // A control built before its fragment has an activity loads nothing, and fails nothing.
        new QuotationFragmentControl(new QuotationFragment()).init();
    }

    @Test
    public void quotationListShowsLiveQuotesWithTrendColours() {
        MainActivity main = loginAsDemo();
        startQuotes();
        ListView list = tab(main, 0).getView().findViewById(R.id.quotationListView);
        // The rise colour; falls are not checked here.
        int red = main.getResources().getColor(R.color.font_red);
        // last[i] keeps row i's sell price and time from the previous poll. rose is a one-element
        // array so that the lambda can set it.
        String[][] last = new String[4][];
        boolean[] rose = {false};
        waitUntil(() -> {
            // A poll counts as current only when all 4 product rows match the app's data; the wait
            // also needs at least one rise seen in a current poll.
            boolean current = list.getChildCount() == 5;
            for (int i = 0; current && i < 4; i++) {
                Product p = app().getProductList().get(i);
                // AdjustCount sets the decimals: with 2 the format is %.2f, so 1234.5 shows as
                // 1234.50.
                String format = "%." + p.getAdjustCount() + "f";
                View row = list.getChildAt(i + 1);
                String sell = text(row, R.id.sell_price);
                String buy = text(row, R.id.buy_price);
                String time = text(row, R.id.time);
                assertEquals(p.getProductName(), text(row, R.id.product));
                // The buy price must exceed the sell price by AdjustBase times PriceDot, for
                // example 0.01 x 50 = 0.5, within 1e-3.
                double spread = Double.parseDouble(p.getAdjustBase()) * Double.parseDouble(p.getPriceDot());
                // substring(11) keeps the clock part after a 10-character date and a space, which
                // seconds() then reads as HH:mm:ss.
                current = Math.abs(Double.parseDouble(buy) - Double.parseDouble(sell) - spread) < 1e-3
                        && sell.equals(String.format(Locale.ROOT, format, Double.parseDouble(p.getSellPrice())))
                        && buy.equals(String.format(Locale.ROOT, format, Double.parseDouble(p.getBuyPrice())))
                        && time.equals(p.getNewDataDate().substring(11));
                // Quotes come a second apart: a time one second on means one new quote since. A
                // repeated quote (a socket left by an earlier test) reads as equal, hence red, so
                // only rises are bound to a colour here; QuotationAdapterTest covers falls.
                if (last[i] != null && seconds(time) - seconds(last[i][1]) == 1) {
                    View arrow = row.findViewById(R.id.up_and_down_type);
                    int colour = ((TextView) row.findViewById(R.id.sell_price)).getCurrentTextColor();
                    // On a new quote the arrow shows, both prices share one colour, and the arrow
                    // image is the red one exactly when that colour is red.
                    assertEquals(View.VISIBLE, arrow.getVisibility());
                    assertEquals(colour, ((TextView) row.findViewById(R.id.buy_price)).getCurrentTextColor());
                    assertEquals(colour == red ? R.drawable.ic_arrow_red : R.drawable.ic_arrow_green,
                            shadowOf(arrow.getBackground()).getCreatedFromResId());
                    if (Double.parseDouble(sell) > Double.parseDouble(last[i][0])) {
                        assertEquals(red, colour);
                        rose[0] = true;
                    }
                }
                // Stored even when the poll is not current, so the next poll compares against what
                // was last displayed.
                last[i] = new String[] {sell, time};
            }
            return current && rose[0];
        });
    }

    /**
     * Turns HH:mm:ss into seconds of the day, so 15:30:01 gives 54000 + 1800 + 1 = 55801. Across
     * midnight the difference is not 1, and that pair skips the colour checks.
     */
    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** Opens one lot of the first product (gold) from the transaction tab. */
    private static void marketOrder(MainActivity main, boolean buy) {
        // The order form is the child fragment in fragment_content of tab 1; the submit takes the
        // form's defaults for product and quantity.
        Fragment order = tab(main, 1).getChildFragmentManager().findFragmentById(R.id.fragment_content);
        View form = order.getView();
        // ordering_rbtn opens a buy and recycleRbtn a sell, so the two calls open opposite
        // positions.
        form.findViewById(buy ? R.id.ordering_rbtn : R.id.recycleRbtn).performClick();
        form.findViewById(R.id.submit_order_btn).performClick();
        waitForToast(main.getString(R.string.toast_market_ordering_success));
    }

    @Test
    public void balanceAndAvailableFundsFollowFundsAndOpenPositions() {
        MainActivity main = loginAsDemo();
        View header = tab(main, 0).getView();
        assertEquals("100000.00", text(header, R.id.account_balance));
        assertEquals("100000.00", text(header, R.id.availabel_money));

        marketOrder(main, true);
        marketOrder(main, false);
        header = tab(main, 0).getView();
        View refresh = header.findViewById(R.id.refresh_btn);
        refresh.performClick();
        // The refreshing toast shows at once and the button animates until the success toast, then
        // the animation is cleared.
        assertEquals(main.getString(R.string.toast_refreshing_money), latestToast());
        assertNotNull(refresh.getAnimation());
        waitForToast(main.getString(R.string.toast_refreshing_money_success));
        assertNull(refresh.getAnimation());

        // Expected: money - occupied - frozen + the positions' profit/loss at the app's prices (with
        // one buy and one sell of the same product the sum does not move with the price).
        Map<String, Object> param = new HashMap<>();
        param.put("LoginId", app().getLoginId());
        param.put("TradeAccount", app().getTradeAccount());
        FundInfo funds = JTWWebUtil.requestWithText(param, "UC012", MoneyStorageResEntity.class)
                .getDataBody(MoneyStorageResEntity.DataBodyImpl.class).getFundInfo();
        List<Order> orders = JTWWebUtil.requestWithText(param, "UC004", OrdersResEntity.class)
                .getDataBody(OrdersResEntity.DataBodyImpl.class).getOrders();
        // Exactly the two market orders opened above.
        assertEquals(2, orders.size());
        Product gold = app().getProductList().get(0);
        double available = Double.parseDouble(funds.getMoney()) - Double.parseDouble(funds.getOccMoney())
                - Double.parseDouble(funds.getFrozenMoney());
        for (Order o : orders) {
            // Type 0 gains as the sell price rises above the order price, and the other type gains
            // as the buy price falls below it. Each diff is scaled by quantity and ValueDot over
            // AdjustBase, so a diff of 0.5 with 1 lot, ValueDot 10 and AdjustBase 0.01 gives 500.
            double diff = "0".equals(o.getOrderType())
                    ? Double.parseDouble(gold.getSellPrice()) - Double.parseDouble(o.getOrderPrice())
                    : Double.parseDouble(o.getOrderPrice()) - Double.parseDouble(gold.getBuyPrice());
            available += diff * o.getUseQuantity() * Double.parseDouble(gold.getValueDot())
                    / Double.parseDouble(gold.getAdjustBase());
        }
        assertEquals(funds.getMoney(), text(header, R.id.account_balance));
        // 0.02 allows for the display rounding the value to two decimals.
        assertEquals(available, Double.parseDouble(text(header, R.id.availabel_money)), 0.02);
        String shownAvailable = text(header, R.id.availabel_money);

        // The search tab shows the stored values; its refresh fails once the session is gone.
        View search = tab(main, 2).getView();
        assertEquals(funds.getMoney(), text(search, R.id.account_balance));
        assertEquals(shownAvailable, text(search, R.id.availabel_money));
        server.reset();
        search.findViewById(R.id.refresh_btn).performClick();
        waitForToast(main.getString(R.string.toast_refreshing_money_fail));
        // A failed refresh also stops the animation and keeps the shown figure.
        assertNull(search.findViewById(R.id.refresh_btn).getAnimation());
        assertEquals(shownAvailable, text(search, R.id.availabel_money));
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo, or none at all, becomes the active network; the broadcast
        // then tells registered receivers to read it again.
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)
                : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void losingAndRegainingTheNetworkShowToasts() {
        MainActivity main = loginAsDemo();
        setNetwork(false);
        waitForToast(main.getString(R.string.toast_net_disconnect));
        setNetwork(true);
        waitForToast(main.getString(R.string.toast_net_connect));
    }
}
