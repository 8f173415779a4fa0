/*
 * Robolectric tests of the state switching in DKLoadDataView and DKListLoadDataView, reading
 * visibilities as a string of ones and zeros. States 0, 1 and 2 show loading, failure and the
 * other view, and the list variant shows the list's empty view only when it is loaded with no
 * rows.
 */
package com.pelbelio.duck.rfx.ui.weight;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DKLoadDataViewTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own activity and list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ListView list = new ListView(activity);

	/** Visibility of this view, its loading panel, its fail panel and the other view. */
	private String shown(DKLoadDataView view) {
		return "" + visible(view) + visible(view.findViewById(R.id.dk_loading))
				+ visible(view.findViewById(R.id.dk_load_fail)) + visible(list);
	}

	private static int visible(View view) {
		return view.getVisibility() == View.VISIBLE ? 1 : 0;
	}

	@Test
	public void statesSwitchBetweenLoadingFailureAndContent() {
		DKLoadDataView view = new DKLoadDataView(activity);
		List<View> reloads = new ArrayList<View>();
		view.setReLoadListener(reloads::add);
		view.setOtherView(list);

		view.setState(0);
		assertEquals("1100", shown(view));
		assertNotNull(view.findViewById(R.id.load_img).getAnimation());
		view.setState(1);
		assertEquals("1010", shown(view));
		// Clicking reload in the fail panel passes the clicked view to the listener, once.
		view.findViewById(R.id.dk_reload).performClick();
		assertEquals(1, reloads.size());
		view.setState(2);
		assertEquals(0, visible(view));
		assertEquals(1, visible(list));
		// Going from state 2 back to 0 restores the first loading layout, so the states can follow
		// one another in any order.
		view.setState(0);
		assertEquals("1100", shown(view));
	}

	@Test
	public void listViewShowsItsEmptyViewOnlyWhenLoadedEmpty() {
		View empty = new View(activity);
		list.setEmptyView(empty);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		adapter.add("row");
		list.setAdapter(adapter);
		DKListLoadDataView view = new DKListLoadDataView(activity);
		view.setOtherView(list);

		// The adapter still holds a row, so even when loaded the empty view stays hidden.
		view.setState(2);
		assertEquals(0, visible(empty));
		// From here the adapter is empty: loading and failure keep the empty view hidden, and only
		// state 2 shows it.
		adapter.clear();
		view.setState(0);
		assertEquals(0, visible(empty));
		view.setState(1);
		assertEquals(0, visible(empty));
		view.setState(2);
		assertEquals(1, visible(empty));
	}
}
