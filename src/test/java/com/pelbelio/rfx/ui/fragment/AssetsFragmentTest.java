package com.pelbelio.rfx.ui.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Issue 8: the assets tab. */
public class AssetsFragmentTest extends AppTestBase {

    private MainActivity main;

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void assetsShowFundsAndStorageAndPullDownRefreshes() {
        main = loginAsDemo();
        View assets = tab(main, 3).getView();
        waitUntil(() -> assets.findViewById(R.id.load_data_view).getVisibility() == View.GONE);
        assertEquals("demo01", text(assets, R.id.account));
        assertEquals("100000.00", text(assets, R.id.account_balance));
        assertEquals("0.00", text(assets, R.id.occupation_deposit));
        assertEquals("0.00", text(assets, R.id.freeze_funds));
        ListView storage = assets.findViewById(R.id.storage_info_list_view);
        assertEquals(2, storage.getAdapter().getCount());
        assertEquals("黄金", text(row(storage, 0), R.id.product_name));
        assertEquals("200G", text(row(storage, 0), R.id.product_count));
        assertEquals("白银", text(row(storage, 1), R.id.product_name));
        assertEquals("5KG", text(row(storage, 1), R.id.product_count));

        // A one-lot market order of 黄金 occupies 2000 of deposit.
        View trade = tab(main, 1).getView();
        waitUntil(() -> trade.findViewById(R.id.submit_order_btn) != null);
        trade.findViewById(R.id.submit_order_btn).performClick();
        waitForToast(main.getString(R.string.toast_market_ordering_success));
        tab(main, 3).getView();
        assertEquals("0.00", text(assets, R.id.occupation_deposit));
        long t = SystemClock.uptimeMillis();
        View pull = assets.findViewById(R.id.content_view);
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 410, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
        waitUntil(() -> "2000.00".equals(text(assets, R.id.occupation_deposit)));
    }

    @Test
    public void failedRequestShowsReloadStateAndServerMessage() {
        main = loginAsDemo();
        server.reset();
        View assets = tab(main, 3).getView();
        waitForToast("请重新登录");
        assertEquals(View.VISIBLE, assets.findViewById(R.id.dk_load_fail).getVisibility());
    }
}
