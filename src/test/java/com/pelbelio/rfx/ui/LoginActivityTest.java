/*
 * Exercises LoginActivity: the server spinner and the BASE_URL it sets, remembering the account,
 * local length checks on account and password, the server's reply to a wrong password, and the
 * double-back exit. submit fills both fields, clicks login and polls until a toast appears, so it
 * returns either a local validation message or the message from the server reply. Several tests
 * build a fresh LoginActivity to read what it restores from stored settings.
 */
package com.pelbelio.rfx.ui;

import android.os.Looper;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.model.LoginModel;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity newLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Fills in the form and submits it; returns the toast it leads to. */
    private static String submit(LoginActivity login, String account, String password) {
        // Resetting first means the wait ends on this submission's toast, not on one left from an
        // earlier call.
        ShadowToast.reset();
        setText(login, R.id.account, account);
        setText(login, R.id.password, password);
        click(login, R.id.loginBtn);
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    @Test
    public void spinnerListsServersAndChoiceBecomesBaseUrl() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Spinner spinner = controller.get().findViewById(R.id.spinner);
        SparseArray<LoginModel.ServerAddress> servers = ServerConfig.getInstance().getServerAddresses();
        // ServerConfig holds three entries under keys 0 to 2, and the spinner lists their names in
        // that order.
        assertEquals(3, spinner.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(servers.get(i).getName(), spinner.getItemAtPosition(i));
        }
        // With the default selection of index 0, setup already points BASE_URL at the first
        // server.
        assertEquals(servers.get(0).getAddress(), JTWApplication.BASE_URL);
        // Registration points BASE_URL at its own address; coming back restores the choice.
        click(controller.get(), R.id.register_btn);
        assertEquals(ServerConfig.getInstance().getSimulationRegister(), JTWApplication.BASE_URL);
        // Resuming sets BASE_URL back from the spinner's current choice, undoing the registration
        // address.
        controller.pause().resume();
        assertEquals(servers.get(0).getAddress(), JTWApplication.BASE_URL);
        spinner.setSelection(2);
        // The selection reaches the listener at the next layout, in a frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A later selection replaces the address, so BASE_URL always follows the current spinner
        // item.
        assertEquals(servers.get(2).getAddress(), JTWApplication.BASE_URL);
    }

    @Test
    public void checkedAccountIsRememberedUncheckedCleared() {
        LoginActivity login = newLogin();
        ((CheckBox) login.findViewById(R.id.remember_account)).setChecked(true);
        submit(login, "demo01", "123456");
        // The fresh screen reloads the stored account into its field when the box was checked at
        // login.
        assertEquals("demo01", text(newLogin().getWindow().getDecorView(), R.id.account));
        login = newLogin();
        // This login does not check the box on the new screen, and afterwards the next screen
        // finds no stored account.
        submit(login, "demo01", "123456");
        assertEquals("", text(newLogin().getWindow().getDecorView(), R.id.account));
    }

    @Test
    public void accountAndPasswordAreValidated() {
        LoginActivity login = newLogin();
        // The boundaries sit one character outside the range of 6 to 16: demo0 has 5 characters
        // and the long account 17; the password cases use 5 and 17. demo01 is valid, so the
        // password is checked last.
        assertEquals("账号不能为空", submit(login, "", "123456"));
        assertEquals("账号长度不能少于6", submit(login, "demo0", "123456"));
        assertEquals("账号长度不能超过16", submit(login, "demo0123456789012", "123456"));
        assertEquals("密码不能为空", submit(login, "demo01", ""));
        assertEquals("密码长度不能少于6", submit(login, "demo01", "12345"));
        assertEquals("密码长度不能超过16", submit(login, "demo01", "12345678901234567"));
    }

    /** 6 and 16 characters pass the check; the server's message for a wrong password shows. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        assertEquals("账号或密码错误", submit(newLogin(), "demo01", "1234567890123456"));
        // No activity started and no login id stored: a refused login leaves the app logged out.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(app().getLoginId());
    }

    /** A press more than two seconds after the last one only toasts again. */
    @Test
    public void backTwiceWithinTwoSecondsExitsEveryActivity() throws InterruptedException {
        // The launcher stays under the login screen, so the final check can show that the exit
        // closes it too.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LoginActivity login = start(nextStartedActivity());
        login.onBackPressed();
        assertEquals("再按一次退出", latestToast());
        // The app reads the wall clock, which Robolectric does not advance.
        Thread.sleep(2100);
        ShadowToast.reset();
        // This press comes more than two seconds after the first, so it only toasts and starts a
        // new window; the press right after it falls inside that window and exits.
        login.onBackPressed();
        assertEquals("再按一次退出", latestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(launcher.isFinishing());
    }
}
