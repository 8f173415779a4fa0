package com.pelbelio.rfx.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelbelio.rfx.ui.LauncherActivity;
import com.pelbelio.rfx.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TradingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this machine: runs the trading-server stand-in, then the app inside
 * Robolectric (its host here) from LauncherActivity, as Android would, and prints each screen it
 * reaches (the activity and the texts it shows) until the login screen.
 */
public class AppHost {

    public static void main(String[] args) {
        TradingServer.start();
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The stand-in's threads keep the JVM alive; the start ends with the login screen.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void start() throws InterruptedException {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            print(launcher);
            Intent next = nextStartedActivity();
            if (next == null) {
                System.out.println("No screen followed " + launcher.getClass().getSimpleName());
                return;
            }
            print(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
        }

        /**
         * Runs the main looper until the app starts another activity, for at most 30 seconds.
         */
        private Intent nextStartedActivity() throws InterruptedException {
            for (int i = 0; i < 600; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null) {
                    return intent;
                }
                Thread.sleep(50);
            }
            return null;
        }

        private void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("   " + shown);
                }
            } else if (view instanceof Spinner) {
                SpinnerAdapter adapter = ((Spinner) view).getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    System.out.println("   [" + adapter.getItem(i) + "]");
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
