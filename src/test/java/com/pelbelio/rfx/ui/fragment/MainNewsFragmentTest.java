/*
 * Exercises the news tab (main tab 4), which holds a ViewPager of two child pages, announcements
 * at 0 and news at 1, switched by radio buttons. The helpers find a page by the tag its pager
 * adapter gives it, wait until its first request has hidden the loading view, and unwrap the
 * ListView inside the pull-to-refresh wrapper. Tests seed the fake server with item counts. They
 * then check first-page rows, paging by pull-up, the reload after a failed page, the empty state,
 * the error toast and the detail screen opened from a row.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pelbelio.duck.rfx.ui.weight.pullrefresh.PullToRefreshListView;
import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.NewsDetailActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: announcements and news, their paged lists and the news detail. */
public class MainNewsFragmentTest extends AppTestBase {

    /**
     * Set by open() and read by every helper and test, so open() must run first.
     */
    private Fragment news;

    /** Logs in and opens the news tab. */
    private void open() {
        open(loginAsDemo());
    }

    private void open(MainActivity main) {
        news = tab(main, 4);
    }

    /** Page 0 announcements or 1 news, once its first request has landed. */
    private View page(int index) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
        // position, so this lookup relies on the pager using that adapter.
        Fragment page = news.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        // Both checks are needed: the page's view is null until the pager creates it, and the
        // loading view only goes away once the first response is handled.
        waitUntil(() -> page.getView() != null && page.getView().findViewById(R.id.load_data_view).getVisibility() == View.GONE);
        return page.getView();
    }

    private static ListView list(View page) {
        // The id names the pull-to-refresh wrapper; the ListView it wraps holds the adapter, whose
        // position 0 is the pull header.
        return ((PullToRefreshListView) page.findViewById(R.id.news_list_view)).getRefreshableView();
    }

    /** Row i (from 1, below the pull header) of the list. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * All three events share one timestamp. A positive toY drags down from y=10, and a negative
     * one drags up above the top, e.g. -390 is a 400 pixel pull-up.
     */
    private static void pull(View view, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void radioAndPagerSwitchBetweenAnnouncementsAndNews() {
        open();
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        news.getView().findViewById(R.id.news).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) news.getView().findViewById(R.id.placard)).isChecked());
    }

    @Test
    public void listsShowTitleAndTimeAndPullUpLoadsNextPage() {
        server.setNews("1", 12);
        open();
        ListView placards = list(page(0));
        // The pull header plus the two announcements the server returns.
        assertEquals(1 + 2, placards.getAdapter().getCount());
        assertEquals("系统维护通知", text(row(placards, 1), R.id.name));
        // Only the shape of the time is checked: four-digit year, month and day joined by dots,
        // then hours and minutes.
        assertTrue(text(row(placards, 1), R.id.date_time).matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));

        news.getView().findViewById(R.id.news).performClick();
        View page = page(1);
        ListView list = list(page);
        // With 12 news items seeded, the first page shows 10 of them behind the header.
        assertEquals(1 + 10, list.getAdapter().getCount());
        assertEquals("资讯1", text(row(list, 1), R.id.name));
        // Position 10 is the last loaded row, so the pull-up starts with the list at its end; the
        // wait lets the layout catch up with the selection.
        list.setSelection(10);
        waitUntil(() -> list.getLastVisiblePosition() == 10);
        pull(page.findViewById(R.id.news_list_view), -390);
        // The second page adds the remaining 2 items, giving the header plus 12.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 12);
        assertEquals("资讯11", text(row(list, 11), R.id.name));
    }

    @Test
    public void reloadAfterAFailedNextPageStartsFromPageOne() {
        server.setNews("1", 12);
        open();
        news.getView().findViewById(R.id.news).performClick();
        View page = page(1);
        ListView list = list(page);
        // BASE_URL is a static field the app reads for every request; it is saved here and
        // restored before the reload.
        String url = JTWApplication.BASE_URL;
        // No server answers there.
        JTWApplication.BASE_URL = "http://127.0.0.1:1/JtwPhone.svc";
        list.setSelection(10);
        waitUntil(() -> list.getLastVisiblePosition() == 10);
        pull(page.findViewById(R.id.news_list_view), -390);
        // The failed next page replaces the list with the failure view.
        waitUntil(() -> page.findViewById(R.id.dk_load_fail).isShown());
        JTWApplication.BASE_URL = url;
        // BASE_URL is restored first, so the reload reaches the server.
        page.findViewById(R.id.dk_reload).performClick();
        waitUntil(() -> page.findViewById(R.id.load_data_view).getVisibility() == View.GONE);
        // After the reload the list holds only page one: 10 rows behind the header, not the 12
        // seen before the failure, starting again at the first item.
        assertEquals(1 + 10, list.getAdapter().getCount());
        assertEquals("资讯1", text(row(list, 1), R.id.name));
    }

    @Test
    public void emptyListShowsItsEmptyText() {
        // With nothing seeded for this kind, page 0 comes back empty and must show its empty view
        // with the no-news text.
        server.setNews("2", 0);
        open();
        View page = page(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(app().getString(R.string.text_no_news), text(page, R.id.empty_msg));
    }

    @Test
    public void failedRequestShowsReloadStateAndMessage() {
        MainActivity main = loginAsDemo();
        server.reset();
        open(main);
        // page() waits for a successful load, which never comes here. So the first child fragment
        // is taken directly, and the wait is for its failure view instead.
        Fragment page = news.getChildFragmentManager().getFragments().get(0);
        waitUntil(() -> page.getView() != null && page.getView().findViewById(R.id.dk_load_fail).isShown());
        assertEquals("请重新登录", latestToast());
    }

    @Test
    public void tappingRowOpensDetailWithHtml() {
        open();
        news.getView().findViewById(R.id.news).performClick();
        ListView list = list(page(1));
        // Position 1 is the first news row, since position 0 is the pull header.
        list.performItemClick(row(list, 1), 1, 1);
        // Under Robolectric the click only records the intent; start() builds the detail activity
        // from it.
        NewsDetailActivity detail = start(nextStartedActivity());
        assertEquals("金价早盘小幅走高", text(detail.getWindow().getDecorView(), R.id.title));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.data_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        WebView web = detail.findViewById(R.id.web_view);
        // The article body goes to the WebView through loadDataWithBaseURL, and the shadow keeps
        // the data of the last such call.
        assertEquals("<p>今日早盘<b>黄金</b>小幅走高，成交温和。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
