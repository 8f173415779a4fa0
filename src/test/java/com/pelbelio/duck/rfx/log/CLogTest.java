/*
 * Checks that after openDefaultLogger, the d, i and e calls of CLog reach the Android log under
 * the given tag, in call order and with the matching priority, read back through Robolectric's
 * ShadowLog.
 */
package com.pelbelio.duck.rfx.log;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CLogTest {

	@Test
	public void openLoggerWritesEachLevelToTheAndroidLog() {
		CLog.openDefaultLogger();
		CLog.d("tag", "debug");
		CLog.i("tag", "info");
		CLog.e("tag", "error");
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag")) {
			logged.add(item.type + " " + item.msg);
		}
		assertEquals(Log.DEBUG + " debug, " + Log.INFO + " info, " + Log.ERROR + " error",
				String.join(", ", logged));
	}
}
