package com.velrivel.android.consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.velrivel.stub.ApiServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the API stand-in with fresh data, and waiting for network answers, which
 * come back through the paused main looper.
 */
public class TestSupport {

    public static ApiServer api() throws IOException {
        ApiServer api = ApiServer.start();
        api.reset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return api;
    }

    /** The authentication screen as the launcher opens it for a new user. */
    public static AuthenticationScreenActivity authenticationScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(main::isFinishing);
        AuthenticationScreenActivity auth = Robolectric.buildActivity(AuthenticationScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(auth).getNextStartedActivity(); // the location permission request
        return auth;
    }

    /** Signs in as the stand-in's user Ana, from the launcher through the login screen. */
    public static void signIn() {
        AuthenticationScreenActivity auth = authenticationScreen();
        click(auth.login);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted(auth, LoginActivity.class)).setup().get();
        login.email.setText("ana@example.com");
        login.password.setText("secret1");
        click(login.findViewById(R.id.login));
        await(login::isFinishing);
    }

    /** The next screen that the activity started (requests for permissions aside). */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    /** The store a main screen, started with the intent, shows in its title. */
    public static String storeShown(Intent main) {
        return mainScreen(main).getTitle().toString();
    }

    /** The main screen once it shows its tab. */
    public static MainActivity mainScreen(Intent main) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content) != null);
        return activity;
    }

    /** A listener a view keeps in a private field, as the framework calls it. */
    public static <T> T listener(Object view, String field) {
        return ReflectionHelpers.getField(view, field);
    }

    /** Lets answers that nothing on screen waits for arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Lets the answers that ApiServer.slow holds back a second arrive. */
    public static void settleSlowAnswers() {
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** A tap; ButterKnife takes the next tap only after the main looper ran. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the error dialog once it shows (the HUD, also a dialog, has none). */
    public static String awaitDialogMessage() {
        TextView[] message = new TextView[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && (message[0] = dialog.findViewById(android.R.id.message)) != null;
        });
        return message[0].getText().toString();
    }

    /** Whether the timer was cancelled: a cancelled timer takes no more tasks. */
    public static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() { }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        // Idling 20 ms of the looper's clock also lets frames lay out new views.
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            SystemClock.sleep(20);
        }
    }
}
