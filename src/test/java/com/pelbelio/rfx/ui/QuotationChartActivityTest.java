/*
 * Tests QuotationChartActivity, opened by tapping a quotation row once live quotes run. It checks
 * the product the chart gets, the candle list handed to CandleStickChart and the spacing for each
 * period button, and how live quotes move the last candle and the horizontal line. It also covers
 * the clock, the switch between candle and US-line drawing, and the end of the clock's timer
 * thread when the activity closes. nextCandles waits until the chart holds a new list and
 * background work has settled, so each check reads a finished load. draw renders the chart into a
 * bitmap and reads back the calls recorded by Robolectric's legacy canvas shadow.
 */
package com.pelbelio.rfx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.entity.QuotationProductEntity;
import com.pelbelio.rfx.ui.weight.CandleStickChart;
import com.pelbelio.rfx.ui.weight.entity.OHLCEntity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotationChartActivityTest extends AppTestBase {

    /**
     * Two digits, a dash, two digits: the date part of an axis title.
     */
    private static final String DATE = "\\d\\d-\\d\\d";

    /** Logs in, starts the quote service as Android would and taps a quotation row once shown. */
    private Intent tapRow(int position) {
        MainActivity main = loginAsDemo();
        startQuotes();
        // tab1 is the quotation tab, whose list shows a header at child 0 and a product row at
        // each child after it.
        ListView list = main.getSupportFragmentManager().findFragmentByTag("tab1").getView()
                .findViewById(R.id.quotationListView);
        waitUntil(() -> list.getChildCount() == 5);
        list.performItemClick(list.getChildAt(position), position, position);
        return nextStartedActivity();
    }

    private static CandleStickChart chart(QuotationChartActivity activity) {
        return activity.findViewById(R.id.quotation_chart);
    }

    /**
     * Waits for the next candle list the chart is given and for the request that follows it (the
     * last candle) to land: no app thread starting (empty stack) or running a background request,
     * then (so that their results are posted already) nothing left on the main looper.
     */
    private static List<OHLCEntity> nextCandles(QuotationChartActivity activity, List<OHLCEntity> old) {
        // The list is compared by reference, so a reload counts even when its contents are equal.
        // Threads are checked before the looper: a non-system thread with an empty stack is still
        // starting, and one inside BackThread.run is still requesting, and only once both are gone
        // are their results surely posted.
        waitUntil(() -> chart(activity).getOHLCData() != old
                && Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().getThreadGroup() != null
                        && !"system".equals(e.getKey().getThreadGroup().getName()) && (e.getValue().length == 0
                        || Arrays.toString(e.getValue()).contains(BackThread.class.getName() + ".run")))
                && shadowOf(Looper.getMainLooper()).isIdle());
        return chart(activity).getOHLCData();
    }

    private static LocalDateTime time(OHLCEntity candle) {
        // Candle dates carry 12 digits down to the minute.
        return LocalDateTime.parse(candle.getDate(), DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
    }

    /** Draws the chart and returns what the canvas recorded. */
    private static ShadowLegacyCanvas draw(QuotationChartActivity activity) {
        CandleStickChart chart = chart(activity);
        // The chart must already be laid out, because createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadow.extract(canvas);
    }

    @Test
    public void tappedRowOpensItsLiveChart() {
        Intent intent = tapRow(2);
        // Row 2 is the second product, XAG, since the header takes row 0.
        QuotationProductEntity entity = (QuotationProductEntity) intent.getSerializableExtra("entity");
        assertEquals("XAG", entity.getQuotationCode());
        QuotationChartActivity activity = start(intent);
        assertEquals(app().getProductList().get(1).getProductName(), text(activity.getWindow().getDecorView(),
                R.id.product_name));

        List<OHLCEntity> candles = nextCandles(activity, null);
        // At least two candles are needed for the spacing loop to check anything.
        assertTrue(candles.size() > 1);
        for (int i = 1; i < candles.size(); i++) {
            // The default period spaces candles one day apart.
            assertEquals(time(candles.get(i - 1)).plusDays(1), time(candles.get(i)));
        }
        CandleStickChart chart = chart(activity);
        OHLCEntity lastCandle = candles.get(candles.size() - 1);
        assertEquals((float) lastCandle.getClose(), chart.getHorizontalLineValue(), 0);
        // More rectangles than shown candles, with at most 60 candles drawn.
        assertTrue(draw(activity).getRectPaintHistoryCount() > Math.min(candles.size(), 60));

        // Live quotes move the last candle and the line; the clock ticks.
        double close = lastCandle.getClose();
        String clock = text(activity.getWindow().getDecorView(), R.id.time);
        assertTrue(clock.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The list object stays the same and its last candle is updated in place: the close moves,
        // the line follows it, high and low still enclose the close, and the clock text has
        // changed.
        waitUntil(() -> {
            OHLCEntity last = candles.get(candles.size() - 1);
            return last.getClose() != close && chart.getHorizontalLineValue() == (float) last.getClose()
                    && last.getHigh() >= last.getClose() && last.getLow() <= last.getClose()
                    && !clock.equals(text(activity.getWindow().getDecorView(), R.id.time));
        });
        assertSame(candles, chart.getOHLCData());
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer- followed by a number, so this counts the live
        // timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Opened without a product, the chart ignores live quotes; closed, its clock stops. */
    @Test
    public void chartWithoutProductIgnoresQuotesAndStopsItsClockWhenClosed() {
        loginAsDemo();
        startQuotes();
        // The intent carries no entity extra, so the chart has no product.
        ActivityController<QuotationChartActivity> chart = Robolectric.buildActivity(QuotationChartActivity.class,
                new Intent(app(), QuotationChartActivity.class)).setup();
        String date = app().getProductList().get(0).getNewDataDate();
        // Once a quote has reached the products, the chart has had one to handle; idling runs
        // whatever it posted.
        waitUntil(() -> !date.equals(app().getProductList().get(0).getNewDataDate()));
        shadowOf(Looper.getMainLooper()).idle();
        long timers = timerThreads();
        chart.pause().stop().destroy();
        // Destroying the activity lets at least one timer thread end.
        waitUntil(() -> timerThreads() < timers);
    }

    @Test
    public void headerTapOpensTheFirstProduct() {
        // A click on the header row opens the first product, XAU.
        Intent intent = tapRow(0);
        assertEquals("XAU", ((QuotationProductEntity) intent.getSerializableExtra("entity")).getQuotationCode());
    }

    @Test
    public void periodButtonsLoadTheirCandles() {
        QuotationChartActivity activity = start(tapRow(1));
        List<OHLCEntity> candles = nextCandles(activity, null);
        int[] ids = {R.id.m_1, R.id.m_5, R.id.m_15, R.id.m_30, R.id.h_1, R.id.h_4, R.id.w_1, R.id.m_n, R.id.d_1};
        // Minutes for each button in turn: 10080 is a week, 1440 a day, and 0 marks the month,
        // which is checked with plusMonths.
        int[] minutes = {1, 5, 15, 30, 60, 240, 10080, 0, 1440};
        for (int k = 0; k < ids.length; k++) {
            activity.findViewById(ids[k]).performClick();
            candles = nextCandles(activity, candles);
            for (int i = 1; i < candles.size(); i++) {
                LocalDateTime before = time(candles.get(i - 1));
                assertEquals(minutes[k] == 0 ? before.plusMonths(1) : before.plusMinutes(minutes[k]),
                        time(candles.get(i)));
            }
            // Day, week and month titles show the date alone, the others the time as well.
            ShadowLegacyCanvas canvas = draw(activity);
            // Day, week and month periods are all multiples of 1440 minutes.
            boolean dateOnly = minutes[k] % 1440 == 0;
            int titles = 0;
            for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
                String text = canvas.getDrawnTextEvent(i).text;
                // A date-only period may not draw a date followed by a time, and the others may
                // not draw a bare date.
                assertFalse(text, text.matches(dateOnly ? DATE + " .*" : DATE));
                titles += text.matches(dateOnly ? DATE : DATE + " \\d\\d:\\d\\d") ? 1 : 0;
            }
            // At least one title of the expected form must be drawn.
            assertTrue(titles > 0);
        }
    }

    @Test
    public void chartStyleSwitchesBetweenCandlesAndUsLine() {
        QuotationChartActivity activity = start(tapRow(1));
        List<OHLCEntity> candles = nextCandles(activity, null);
        int candleRects = draw(activity).getRectPaintHistoryCount();
        activity.findViewById(R.id.usa_line_chart).performClick();
        // US bars are lines only: one rectangle (candle body) less per shown candle.
        assertEquals(candleRects - Math.min(candles.size(), 60), draw(activity).getRectPaintHistoryCount());
        activity.findViewById(R.id.k_chart).performClick();
        assertEquals(candleRects, draw(activity).getRectPaintHistoryCount());
        // The style buttons only redraw: after the queue is drained the chart still holds the same
        // candle list.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(candles, chart(activity).getOHLCData());
    }
}
