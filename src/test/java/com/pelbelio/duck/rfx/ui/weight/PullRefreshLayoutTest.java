/*
 * Robolectric tests of PullRefreshLayout, driven by synthetic touches on a vertical layout filled
 * by one clickable view. The hidden header's height is read from the negative top padding after
 * the first layout pass. A pull of twice that height plus 20 releases into a refresh, which runs
 * the listener's loading off the main thread once and hands its result to loadingFinish; the
 * padding then returns to minus the header height. A short pull, or a pull with no listener, only
 * springs back.
 */
package com.pelbelio.duck.rfx.ui.weight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbelio.rfx.zkhx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

	private final Thread main = Thread.currentThread();
	private final List<String> loaded = new ArrayList<String>();
	private final AtomicInteger loads = new AtomicInteger();
	private Activity activity;
	private PullRefreshLayout layout;
	private int headerHeight;

	/**
	 * loading asserts that it runs off the test's main thread and counts its calls, so a second
	 * refresh would show in the count.
	 */
	private final AbstractPullRefreshLayout.IDataLoadListener<String> listener = new AbstractPullRefreshLayout.IDataLoadListener<String>() {
		@Override
		public String loading() {
			assertNotSame(main, Thread.currentThread());
			loads.incrementAndGet();
			return "data";
		}

		@Override
		public void loadingFinish(String data) {
			loaded.add(data);
		}
	};

	@Before
	public void showLayout() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new PullRefreshLayout(activity);
		layout.setOrientation(PullRefreshLayout.VERTICAL);
		View content = new View(activity);
		// A clickable child takes touches itself, so the pulls test that the layout still acts on
		// the move events.
		content.setClickable(true);
		layout.addView(content, new PullRefreshLayout.LayoutParams(-1, -1));
		activity.setContentView(layout);
		// Idling lets the layout pass run, so the header padding is in place before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The header is hidden above the top by a negative padding equal to its height.
		headerHeight = -layout.getPaddingTop();
		assertTrue(headerHeight > 0);
	}

	/** Moves the finger down by the distance and lifts it; the header texts are checked before the lift. */
	private void pull(float distance, String... headerTexts) {
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, distance);
		for (String text : headerTexts) {
			assertTrue(headerText(), headerText().startsWith(text));
		}
		touch(MotionEvent.ACTION_UP, distance);
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_UP, 0);
	}

	private void touch(int action, float distance) {
		long now = SystemClock.uptimeMillis();
		// Every event is at x 10, with y starting at 10 and moved down by the distance.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10 + distance, 0));
	}

	private String headerText() {
		return ((TextView) layout.findViewById(R.id.dk_text_view)).getText().toString();
	}

	/** Lets the header's animation run out and draws a frame, which applies it. */
	private int settledPadding() {
		// One second of looper time, given so that the spring-back animation can finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = layout.getRootView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		return layout.getPaddingTop();
	}

	@Test
	public void pullPastHeaderLoadsDataThenHidesHeader() throws InterruptedException {
		layout.setDataLoadListener(listener);
		String refreshing = activity.getString(R.string.dk_refreshing);
		// A tap starts no refresh.
		tap();
		assertFalse(headerText(), headerText().startsWith(refreshing));
		// The header follows at half the finger's travel: twice its height shows it whole.
		pull(2 * headerHeight + 20, activity.getString(R.string.dk_leave_hand_refresh));
		assertTrue(headerText(), headerText().startsWith(refreshing));
		// Nor does a tap while the refresh runs.
		tap();
		// Waits up to five seconds for loadingFinish, idling the main looper so the result posted
		// from the background is delivered.
		long end = System.currentTimeMillis() + 5000;
		while (loaded.isEmpty()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[data]", loaded.toString());
		// After the refresh the header is hidden again.
		assertEquals(-headerHeight, settledPadding());
		// Exactly one load ran, so the tap made during the refresh started none.
		assertEquals(1, loads.get());
	}

	@Test
	public void shortPullOrNoListenerSpringsBackWithoutLoading() {
		layout.setDataLoadListener(listener);
		// Moving by one header height shows only half the header, which is short of the release
		// threshold.
		pull(headerHeight, activity.getString(R.string.dk_pull_refresh));
		// Released before the header showed whole: no refresh starts.
		assertTrue(headerText(), headerText().startsWith(activity.getString(R.string.dk_pull_refresh)));
		assertEquals(-headerHeight, settledPadding());

		// Without a listener, even a pull of twice the header height plus 20 loads nothing and
		// springs back.
		layout.setDataLoadListener(null);
		pull(2 * headerHeight + 20);
		assertEquals(-headerHeight, settledPadding());
		assertTrue(loaded.isEmpty());
	}
}
