/*
 * Each test drives one anonymous subclass that records its steps in a shared list and asserts
 * which thread each callback runs on. The finish helper pumps the main looper until both steps are
 * in, because executeFinish runs only when that looper is idled. The last test stops both helpers
 * before they run and expects no finish callback.
 */
package com.pelbelio.duck.rfx.thread;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * BackThread and BackAsyncTask: preExecute on the caller's thread, executing in the background,
 * executeFinish on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecuteThreadTest {

	/**
	 * Captured at construction on the test thread, which Robolectric treats as the main thread.
	 */
	private final Thread main = Thread.currentThread();
	/**
	 * Synchronized because both the background thread and the main thread add to it.
	 */
	private final List<Object> steps = Collections.synchronizedList(new ArrayList<Object>());

	/** Runs the main looper until the background work has handed its result over. */
	private void finish() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Two entries are expected: the marker from executing and the result passed to
		// executeFinish.
		while (steps.size() < 2) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void backThreadHandsWorkToBackgroundAndResultToMainThread() throws InterruptedException {
		new BackThread(RuntimeEnvironment.getApplication()) {
			@Override
			public Object preExecute(BackThread thread) {
				assertSame(main, Thread.currentThread());
				return "start";
			}

			@Override
			public Object executing(BackThread thread, Object start) {
				assertNotSame(main, Thread.currentThread());
				// The context given to the constructor is what getContext returns on the
				// background thread.
				assertSame(RuntimeEnvironment.getApplication(), getContext());
				steps.add("executed");
				// Receives preExecute's return as start, so the final result is "start done".
				return start + " done";
			}

			@Override
			public void executeFinish(BackThread thread, Object result) {
				assertSame(main, Thread.currentThread());
				steps.add(result);
			}
		}.execute();
		finish();
		assertEquals("[executed, start done]", steps.toString());
	}

	@Test
	public void backAsyncTaskHandsWorkToBackgroundAndResultToMainThread() throws InterruptedException {
		new BackAsyncTask() {
			@Override
			public Object preExecute(BackAsyncTask thread) {
				assertSame(main, Thread.currentThread());
				return "start";
			}

			@Override
			public Object executing(BackAsyncTask thread, Object start) {
				assertNotSame(main, Thread.currentThread());
				steps.add("executed");
				return start + " done";
			}

			@Override
			public void executeFinish(BackAsyncTask thread, Object result) {
				assertSame(main, Thread.currentThread());
				steps.add(result);
			}
		}.execute();
		finish();
		assertEquals("[executed, start done]", steps.toString());
	}

	@Test
	public void stopExecuteDropsTheResult() {
		// Built with the no-arg constructor, with no context given.
		BackThread thread = new BackThread() {
			@Override
			public void executeFinish(BackThread thread, Object result) {
				steps.add("thread");
			}
		};
		thread.stopExecute();
		// As an executor runs it: here on this thread, the result posted to the main looper.
		thread.run();
		// Runs the task's background part on this thread too.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		BackAsyncTask task = new BackAsyncTask() {
			@Override
			public void executeFinish(BackAsyncTask thread, Object result) {
				steps.add("task");
			}
		};
		task.stopExecute();
		task.execute();
		// Drains anything either helper posted; the list stays empty, so neither finish callback
		// ran.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(steps.toString(), steps.isEmpty());
	}
}
