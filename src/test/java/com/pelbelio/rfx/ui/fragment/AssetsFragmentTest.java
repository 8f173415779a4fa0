/*
 * Checks the assets tab (main tab 3) after logging in as the demo account. The test waits for the
 * loading view to hide, then reads the account, balance, deposit and frozen fields and the two
 * storage rows. A position opened afterwards through the request helpers only shows up in the
 * deposit after a simulated pull-down. After a server reset, the tab shows the server's message as
 * a toast and its load-failure view.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Issue 8: the assets tab. */
public class AssetsFragmentTest extends SearchTabBase {

    private MainActivity main;

    /**
     * Asks the adapter for a fresh view of row i, with no recycled view, so rows can be read
     * whether or not the list has laid them out.
     */
    private static View storageRow(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void assetsShowFundsAndStorageAndPullDownRefreshes() {
        main = loginAsDemo();
        View assets = tab(main, 3).getView();
        // The tab loads asynchronously; the loading view going away marks that the first response
        // has been applied.
        waitUntil(() -> assets.findViewById(R.id.load_data_view).getVisibility() == View.GONE);
        assertEquals("demo01", text(assets, R.id.account));
        assertEquals("100000.00", text(assets, R.id.account_balance));
        assertEquals("0.00", text(assets, R.id.occupation_deposit));
        assertEquals("0.00", text(assets, R.id.freeze_funds));
        ListView storage = assets.findViewById(R.id.storage_info_list_view);
        assertEquals(2, storage.getAdapter().getCount());
        assertEquals("黄金", text(storageRow(storage, 0), R.id.product_name));
        assertEquals("200G", text(storageRow(storage, 0), R.id.product_count));
        assertEquals("白银", text(storageRow(storage, 1), R.id.product_name));
        assertEquals("5KG", text(storageRow(storage, 1), R.id.product_count));

        // A one-lot position of 黄金 occupies 2000 of deposit, shown after a pull-down. (Leaving
        // the tab and coming back would load it too: the returning fragment finds its cached
        // view without a parent, so it loads afresh.)
        openPosition("01", "0", "1");
        // Right after the order the deposit is unchanged, so the tab does not refresh on its own.
        assertEquals("0.00", text(assets, R.id.occupation_deposit));
        long t = SystemClock.uptimeMillis();
        View pull = assets.findViewById(R.id.content_view);
        // The finger goes down at y=10, moves 400 pixels down to y=410 and lifts there, which the
        // pull container takes as a pull-down refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 410, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
        waitUntil(() -> "2000.00".equals(text(assets, R.id.occupation_deposit)));
    }

    @Test
    public void failedRequestShowsReloadStateAndServerMessage() {
        main = loginAsDemo();
        // Resetting the test server after login makes the tab's first request be refused.
        server.reset();
        View assets = tab(main, 3).getView();
        waitForToast("请重新登录");
        assertEquals(View.VISIBLE, assets.findViewById(R.id.dk_load_fail).getVisibility());
    }
}
