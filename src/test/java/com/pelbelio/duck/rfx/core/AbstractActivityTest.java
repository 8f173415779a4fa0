/*
 * Robolectric tests of the activity framework, using a screen whose control binds a model that
 * loads a string on a background thread and reports it through dataCallBack with a method name.
 * The tests check that DKInjectView fields are filled, including a private field declared in an
 * abstract superclass, and that the callback reaches the overload that matches the argument types.
 * A third test checks that a fragment relays activity results to its DK child fragments and hears
 * connectivity broadcasts only while it is attached.
 */
package com.pelbelio.duck.rfx.core;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {

	/** Loads the account name in the background, as the app's models do. */
	public static class AccountModel extends AbstractModel {
		public AccountModel(android.content.Context context) {
			super(context);
		}

		@Override
		public void init() {
			// The background step returns a fixed name, and executeFinish hands it to dataCallBack
			// under the name loaded, which the test expects to reach loaded(AccountModel, String).
			new BackThread(getContext()) {
				@Override
				public Object executing(BackThread thread, Object start) {
					return "demo01";
				}

				@Override
				public void executeFinish(BackThread thread, Object result) {
					dataCallBack(result, "loaded");
				}
			}.execute();
		}
	}

	public static class AccountControl extends AbstractControl {
		public AccountControl(IActivity<? extends IControl> activity) {
			super(activity);
		}

		@Override
		public IModel bindingModel() {
			// Each call builds a new model; the tests read it back through
			// getControl().getModel(AccountModel.class).
			return new AccountModel(getActivity(BaseAccountActivity.class));
		}
	}

	/** Holds the private injected fields and the observer methods, as the app's abstract screens do. */
	public abstract static class BaseAccountActivity extends AbstractActivity<AccountControl> {
		/**
		 * Private and declared in the superclass, so the injection test passes only if injection
		 * looks beyond AccountActivity's own fields.
		 */
		@DKInjectView(id = R.id.account)
		private EditText mAccount;
		/**
		 * Points at an id that the login layout lacks; the injection test checks what this field
		 * holds after setup.
		 */
		@DKInjectView(id = R.id.tabHost)
		View mMissing;
		/**
		 * Records which loaded overload ran, in call order.
		 */
		List<String> calls = new ArrayList<String>();

		@Override
		public int getContentView() {
			return R.layout.activity_login;
		}

		@Override
		public AccountControl bindingControl() {
			return new AccountControl(this);
		}

		/**
		 * The three overloads share one name: the first two differ only in their second parameter
		 * type, and the one-argument form does not fit any two-value callback made in these tests.
		 */
		public void loaded(AccountModel model, String account) {
			mAccount.setText(account);
			calls.add("string");
		}

		public void loaded(AccountModel model, Integer count) {
			calls.add("integer");
		}

		public void loaded(String account) {
			calls.add("one argument");
		}
	}

	public static class AccountActivity extends BaseAccountActivity {
		@DKInjectView(id = R.id.spinner)
		Spinner mSpinner;
		boolean injectedInOnCreate;

		/**
		 * Runs during setup, so a non-null mSpinner here shows that injection has already happened
		 * before onCreateFinish.
		 */
		@Override
		public void onCreateFinish() {
			injectedInOnCreate = mSpinner != null;
		}
	}

	/** Records what the framework forwards to a fragment. */
	public static class RecordingFragment extends DKFragment {
		List<String> calls = new ArrayList<String>();

		@Override
		public void activityResult(int requestCode, int resultCode, Intent data) {
			calls.add("result " + requestCode);
		}

		@Override
		public void onConnect(DKNetWorkUtil.NetType type) {
			calls.add("connect");
		}
	}

	@Test
	public void fragmentForwardsResultsToItsDKChildrenAndHearsTheNetworkUntilDestroyed() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecordingFragment parent = new RecordingFragment();
		RecordingFragment child = new RecordingFragment();
		activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
		// A plain Fragment sits beside the DK child, so forwarding has to cope with a child that
		// is not a DKFragment.
		parent.getChildFragmentManager().beginTransaction().add(new Fragment(), "plain").add(child, "dk").commitNow();
		// The result is given to the parent only; the child's record shows it was passed down with
		// the same request code 7.
		parent.onActivityResult(7, 0, null);
		assertEquals("[result 7]", child.calls.toString());

		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		activity.sendBroadcast(change);
		// The broadcast is delivered on the main looper, so it has to be idled before the record
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[connect]", parent.calls.toString());
		activity.getSupportFragmentManager().beginTransaction().remove(parent).commitNow();
		activity.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
		// After removal the same broadcast adds nothing, so the record still holds a single
		// connect.
		assertEquals("[connect]", parent.calls.toString());
	}

	private static AccountActivity start() {
		return Robolectric.buildActivity(AccountActivity.class).setup().get();
	}

	@Test
	public void injectsViewsAndDeliversModelDataToInheritedObserverMethod() throws InterruptedException {
		AccountActivity activity = start();
		assertNotNull(activity.mSpinner);
		assertTrue(activity.injectedInOnCreate);
		// A view the layout lacks leaves its field null.
		assertNull(activity.mMissing);

		// Polls for up to five seconds, idling the main looper so the background result can be
		// posted back and the callback can run.
		long end = System.currentTimeMillis() + 5000;
		while (activity.calls.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("demo01", ((TextView) activity.findViewById(R.id.account)).getText().toString());
		assertEquals("[string]", activity.calls.toString());
	}

	@Test
	public void dataCallBackPicksTheMethodByParameterTypes() {
		AccountActivity activity = start();
		AccountModel model = activity.getControl().getModel(AccountModel.class);
		// The value 3 boxes to Integer and matches the Integer overload; 3L boxes to Long, which
		// fits no overload, and the unknown name is likewise dropped without an exception.
		model.dataCallBack(3, "loaded");
		model.dataCallBack(3L, "loaded");
		model.dataCallBack("x", "unknown");
		// The init's own callback may have landed already.
		activity.calls.remove("string");
		assertEquals("[integer]", activity.calls.toString());
	}
}
