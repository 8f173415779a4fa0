package com.pelbelio.rfx.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshBase;
import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.LimitOrdersResEntity;
import com.pelbelio.rfx.entity.server.MarketOrderResEntity;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the search tab tests: positions, pending orders and history are made with the
 * requests the app's order forms and screens send, then the tab is driven as a user would.
 */
public abstract class SearchTabBase extends AppTestBase {

    /** The screen is used by touch: lists keep no selected row, as on a phone. */
    @Before
    public void useTouch() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** A request map of keys and values in turn, in order, as the app's models build them. */
    protected static LinkedHashMap<String, Object> map(Object... pairs) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Sends a request of the session, as the app's models do, and expects success. */
    protected static <T extends BaseResEntity> T send(String code, Class<T> type, LinkedHashMap<String, Object> param) {
        param.put("TradeAccount", app().getTradeAccount());
        param.put("LoginId", app().getLoginId());
        T res = JTWWebUtil.requestWithText(param, code, type);
        assertEquals(res.getResMsg(), "UL004", res.getResCode());
        return res;
    }

    /** Opens a position as the market order form does (type "0" ordering, "1" recycle). */
    protected static Order openPosition(String productCode, String type, String quantity) {
        Product p = app().getProduct(productCode);
        return send("UC005", MarketOrderResEntity.class, map("Orders", map("Order", map("ProductCode", productCode,
                "Quantity", quantity, "LossPrice", "", "ProfitPrice", "", "OrderType", type,
                "RtimePrices", "0".equals(type) ? p.getBuyPrice() : p.getSellPrice(),
                "CurrentTime", p.getNewDataDate(), "MaxPrice", ""))))
                .getDataBody(MarketOrderResEntity.DataBodyImpl.class).getOrders().get(0);
    }

    /** Closes (UC007) or stores (UC009) part of a position as the close and storage screens do. */
    protected static void close(Order order, String quantity, String code) {
        Product p = app().getProduct(order.getProductCode());
        send(code, MarketOrderResEntity.class, map("Orders", map("Order", map("OrderId", order.getOrderId(),
                "Quantity", quantity, "MaxPrice", "", "RtimePrices", p.getSellPrice(),
                "CurrentTime", p.getNewDataDate()))));
    }

    /** Places a pending buy order at holdPrice, valid until tomorrow, as the limit order form does. */
    protected static String placePending(String holdPrice) {
        Product p = app().getProduct("01");
        String valid = LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return send("UC001", LimitOrdersResEntity.class, map("HoldOrders", map("HoldOrder", map("ProductCode", "01",
                "HoldPrice", holdPrice, "Quantity", "1", "ValidTime", valid, "LossPrice", "", "ProfitPrice", "",
                "OrderType", "0", "RtimePrices", p.getBuyPrice(), "CurrentTime", p.getNewDataDate()))))
                .getDataBody(LimitOrdersResEntity.DataBodyImpl.class).getHoldOrders().get(0).getHoldOrderId();
    }

    /** Starts the next activity the app started, which must be of this class. */
    protected static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = nextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Switches the main screen to the search tab. */
    protected static SearchFragment openSearch(MainActivity main) {
        return (SearchFragment) tab(main, 2);
    }

    /** The search page of this class, once its view exists. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(SearchFragment search, Class<T> cls) {
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : search.getChildFragmentManager().getFragments()) {
                if (f.getClass() == cls && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return (T) page[0];
    }

    protected static PullToRefreshListView pullView(Fragment page, int id) {
        return (PullToRefreshListView) page.getView().findViewById(id);
    }

    protected static ListView list(Fragment page, int id) {
        return pullView(page, id).getRefreshableView();
    }

    /** Rows of the list, without the pull-to-refresh header. */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Lays the list out again at its size, as the next frame would. */
    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The laid out view of row position (0 = first item), scrolled on screen as a finger would. */
    protected static View row(ListView list, int position) {
        layout(list);
        int index = position + list.getHeaderViewsCount();
        if (index < list.getFirstVisiblePosition() || index > list.getLastVisiblePosition()) {
            list.setSelection(index);
            layout(list);
        }
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    /** Scrolls the list to its top or its end, as a finger does before pulling. */
    protected static void scroll(ListView list, boolean toEnd) {
        list.setSelection(toEnd ? list.getCount() - 1 : 0);
        layout(list);
    }

    /** Drags a finger through the points (x, y in turn) of the view and lets go at the last. */
    protected static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Pulls the view from y=10 to toY: down for a positive toY, up for a negative one. */
    protected static void pull(PullToRefreshBase<?> view, float toY) {
        drag(view, 10, 10, 10, toY, 10, toY);
    }
}
