package com.pelbelio.rfx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.service.QuotationRealDataServer;
import com.pelbelio.rfx.ui.LoginActivity;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.TradingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the trading-server stand-in, which it starts once and
 * resets before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static TradingServer server;

    private ServiceController<QuotationRealDataServer> mQuotes;

    @BeforeClass
    public static void startServer() {
        server = TradingServer.start();
    }

    @Before
    public void resetServer() {
        server.reset();
        JTWApplication.BASE_URL = null;
    }

    /**
     * The app never stops its quote service: destroying it, as Android would, closes its socket,
     * so no quote of this test reaches a later one.
     */
    @After
    public void stopQuotes() {
        if (mQuotes != null) {
            mQuotes.destroy();
            mQuotes = null;
        }
    }

    /**
     * Plays Android's part for the quote service the app started, so live quotes arrive; returns
     * the intent the app started it with.
     */
    protected Intent startQuotes() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        mQuotes = Robolectric.buildService(QuotationRealDataServer.class, started[0]).create()
                .startCommand(0, 1);
        return started[0];
    }

    /**
     * Switches the main screen to tab index (0 quotation to 4 news) and returns its fragment once
     * its view exists.
     */
    protected static Fragment tab(MainActivity main, int index) {
        ((FragmentTabHost) main.findViewById(R.id.tabHost)).setCurrentTab(index);
        Fragment[] tab = new Fragment[1];
        waitUntil(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag("tab" + (index + 1))) != null
                && tab[0].getView() != null);
        return tab[0];
    }

    protected static JTWApplication app() {
        return (JTWApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, where background requests deliver their results, until the
     * condition holds; fails after 20 seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next activity the app starts and returns its intent.
     */
    protected static Intent nextStartedActivity() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Starts the activity the intent names, as Android would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until a toast with this text has been shown.
     */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(latestToast()));
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Logs in from the login screen and returns the intent of the main screen, not yet started.
     */
    protected static Intent submitLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.account, account);
        setText(login, R.id.password, password);
        click(login, R.id.loginBtn);
        return nextStartedActivity();
    }

    /**
     * Logs in from the login screen and returns the main screen once its first data load
     * (products, funds, open positions, settings) has landed in the application.
     */
    protected static MainActivity login(String account, String password) {
        MainActivity main = start(submitLogin(account, password));
        waitUntil(() -> app().getOrders() != null && app().getConfigurationList() != null);
        return main;
    }

    protected static MainActivity loginAsDemo() {
        MainActivity main = login("demo01", "123456");
        assertEquals("demo01", app().getTradeAccount());
        return main;
    }
}
