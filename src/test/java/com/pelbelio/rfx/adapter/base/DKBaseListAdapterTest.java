/*
 * Builds the pending-order list the way its screen does and checks that LimitOrderAdapter's single
 * shared click listener reports the position of the row whose bottom layout was tapped. It also
 * checks that a listener constructed with a fixed position reports that position, whatever view it
 * is handed.
 */
package com.pelbelio.rfx.adapter.base;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.adapter.LimitOrderAdapter;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DKBaseListAdapterTest {

    @Test
    public void sharedListenerGivesTheTappedRow() {
        // The pending list as PendingOrderFragment builds it: the pull-to-refresh list, whose
        // ListView has a header, and one listener for every row's bottom layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_search_pending);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pending_list_view)).getRefreshableView();
        ArrayList<HoldOrder> orders = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HoldOrder order = new HoldOrder();
            order.setHoldOrderId("20000" + i);
            order.setOrderType("0");
            order.setOrderTime("2015-01-02 15:31:00");
            order.setValidTime("2015-01-05 00:00:00");
            orders.add(order);
        }
        LimitOrderAdapter adapter = new LimitOrderAdapter(activity, orders);
        int[] tapped = {-1};
        adapter.setOnClickListener(new DKBaseListAdapter.WeightOnClickListener() {
            @Override
            public void onClick(int position, View view) {
                tapped[0] = position;
            }
        });
        list.setAdapter(adapter);
        // Idling the main looper lets the ListView lay out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        int header = list.getHeaderViewsCount();
        assertEquals(1, header);
        // List children start with the header, so adapter row r is child header + r.
        int rows = list.getChildCount() - header;
        // How many rows get laid out depends on the view height, so at least two are required for
        // the reverse walk to tell positions apart.
        assertTrue(rows >= 2);
        // Tapping from the last row back shows that the listener reports each row's own position,
        // not that of the last row bound.
        for (int row = rows - 1; row >= 0; row--) {
            list.getChildAt(header + row).findViewById(R.id.list_bottom_layout).performClick();
            assertEquals(row, tapped[0]);
        }

        // Built with a position (the open-trade rows), it gives that one.
        new DKBaseListAdapter.WeightOnClickListener(2) {
            @Override
            public void onClick(int position, View view) {
                tapped[0] = position;
            }
        }.onClick(list.getChildAt(header));
        assertEquals(2, tapped[0]);
    }
}
