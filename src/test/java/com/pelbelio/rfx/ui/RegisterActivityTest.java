/*
 * Drives the registration screen end to end under Robolectric. Each test starts the login screen,
 * taps its register button and starts the intent it launched as a RegisterActivity, then fills the
 * four form fields and submits. A successful registration is checked by the screen finishing, its
 * result being handed back to the same login screen, and a login with the returned account.
 * Failures are checked by the toast text and by the screen staying open.
 */
package com.pelbelio.rfx.ui;

import android.content.Intent;

import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Kept with the request intent so the success test can deliver the register screen's result to
     * this same login activity, as the answer to that same request.
     */
    private LoginActivity login;
    private Intent request;

    /** Opens the register screen from the login screen's button. */
    private RegisterActivity openRegister() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is clicked.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_btn);
        request = nextStartedActivity();
        return start(request);
    }

    /** Fills in the form and submits it; returns the toast it leads to. */
    private static String submit(RegisterActivity register, String name, String account,
            String password, String confirm) {
        // Clearing the toast shadow first means the wait below only ends on a toast caused by this
        // submit, not one left over from an earlier call in the same test.
        ShadowToast.reset();
        setText(register, R.id.name, name);
        setText(register, R.id.trade_account, account);
        setText(register, R.id.trade_password, password);
        setText(register, R.id.confirm_password, confirm);
        click(register, R.id.register_btn);
        // The answer may arrive asynchronously, so the test polls for a toast instead of reading
        // it right after the click.
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    @Test
    public void registeredAccountFillsLoginAndLogsIn() {
        RegisterActivity register = openRegister();
        assertEquals("注册成功", submit(register, "张三", "newuser1", "abcdef", "abcdef"));
        assertTrue(register.isFinishing());
        ShadowActivity shadow = shadowOf(register);
        // Robolectric does not route activity results by itself; this passes the register screen's
        // result code and intent to the login screen as if the platform had returned them.
        shadowOf(login).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("newuser1", text(login.getWindow().getDecorView(), R.id.account));
        assertEquals("abcdef", text(login.getWindow().getDecorView(), R.id.password));
        click(login, R.id.loginBtn);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("newuser1", app().getTradeAccount());
    }

    @Test
    public void formIsValidated() {
        RegisterActivity register = openRegister();
        assertEquals("姓名不能为空", submit(register, "", "newuser1", "abcdef", "abcdef"));
        assertEquals("姓名长度不能少于2", submit(register, "张", "newuser1", "abcdef", "abcdef"));
        assertEquals("交易账号长度不能少于6", submit(register, "张三", "new01", "abcdef", "abcdef"));
        assertEquals("交易密码长度不能超过16", submit(register, "张三", "newuser1", "abcdefghijklmnopq", "abcdef"));
        assertEquals("确认密码不能为空", submit(register, "张三", "newuser1", "abcdef", ""));
        assertEquals("两次输入的密码不一致", submit(register, "张三", "newuser1", "abcdef", "abcdeg"));
        // Six rejected submits in a row leave the screen open, so no invalid form finished it.
        assertFalse(register.isFinishing());
    }

    @Test
    public void takenAccountShowsServerMessage() {
        RegisterActivity register = openRegister();
        // demo01 is already registered, so this message comes from the server rather than from the
        // form's own checks.
        assertEquals("该账号已被注册", submit(register, "张三", "demo01", "abcdef", "abcdef"));
        assertFalse(register.isFinishing());
    }
}
