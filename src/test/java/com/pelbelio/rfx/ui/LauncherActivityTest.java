/*
 * Checks LauncherActivity's version check against the base class's server. When no newer version
 * exists, or a newer one has an empty address, the launcher starts LoginActivity. When a newer
 * version has an address, a confirm dialog appears: its positive button opens the address in a
 * view intent, and its negative button only exits. Each test sets the offered version before the
 * activity is built.
 */
package com.pelbelio.rfx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelbelio.rfx.AppTestBase;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LauncherActivityTest extends AppTestBase {

    /**
     * Address offered with version 2, which the positive button must open exactly.
     */
    private static final String URL = "http://127.0.0.1:8622/download/app2.apk";

    /** The stand-in's latest version is 1, the app's versionCode: no update, login opens. */
    @Test
    public void sentVersionCodeIsCurrentSoLoginOpens() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // No dialog was ever shown, so the login start did not come after a prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A newer version without an address counts as no update. */
    @Test
    public void newerVersionWithoutAddressOpensLogin() {
        server.setLatestVersion(2, "");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmingUpdateOpensAddressAndExits() {
        updateDialog(DialogInterface.BUTTON_POSITIVE);
        // The positive button's effect is the next activity the application was asked to start,
        // here a view intent on the address rather than LoginActivity.
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    @Test
    public void cancellingUpdateExits() {
        updateDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling starts nothing at all, neither the download view nor login.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Lets the stand-in offer version 2, presses a button of the confirm dialog and waits for
     * the exit.
     */
    private void updateDialog(int button) {
        server.setLatestVersion(2, URL);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The dialog appears only after the version reply arrives, so the test polls for it
        // instead of reading it right after setup.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing against the resource text confirms this is the update prompt and not some
        // other dialog.
        assertEquals(launcher.getString(R.string.dialog_toast_confirm_update),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Both buttons end with the launcher finishing, and waiting for that lets callers read the
        // final list of started activities.
        waitUntil(launcher::isFinishing);
    }
}
