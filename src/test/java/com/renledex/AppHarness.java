package com.renledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renledex.activity.GuideActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.WelcomeActivity;
import com.renledex.stubs.StubServer;
import com.renledex.util.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app as Android does, under Robolectric, against the stand-in servers of stubs/. */
public final class AppHarness {

	private AppHarness() {
	}

	/** Starts the stand-in servers (once per JVM). */
	public static void startServers() {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new AssertionError("stand-in server", e);
		}
	}

	/** Runs the main looper, letting network replies arrive, until the condition holds (15 s at most). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Ends a test's network traffic while its application is alive: cancels the app's requests still
	 * running and runs the replies already posted, so none reaches the next test.
	 */
	public static void settle() {
		HttpUtils.getClient().cancelAllRequests(true);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the main looper's clock on, running what was posted for that time. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Creates and resumes the activity that {@code from} started last, which must be a {@code type}. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next started intent for a {@code type}, skipping others started before it (e.g. the start's upgrade prompt). */
	public static Intent started(Class<? extends Activity> type) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNotNull("no " + type.getSimpleName() + " started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Creates and resumes the {@code type} started next, skipping others started before it. */
	public static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/**
	 * Returns from {@code finished} to {@code opener} as Android does: the opener is paused, gets the
	 * result when it had asked for one, and is resumed.
	 */
	public static void returnTo(Activity opener, Activity finished) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(opener);
		if (shadowOf(finished).getResultIntent() != null || shadowOf(finished).getResultCode() != Activity.RESULT_CANCELED) {
			shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(opener);
		idleFor(10);
	}

	/** Launches the app from its launcher activity: guide (last picture tapped), welcome, main screen. */
	public static RenledexFragmentActivity launch() {
		startServers();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		WelcomeActivity welcome = next(guide, WelcomeActivity.class);
		idleFor(3000);
		return next(welcome, RenledexFragmentActivity.class);
	}

	/** Logs in through the login screen that {@code from} opened; returns when it has finished. */
	public static void login(Activity from, String username, String password) {
		LoginActivity login = next(from, LoginActivity.class);
		((EditText) login.findViewById(R.id.usernameEditText)).setText(username);
		((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		waitUntil("login", login::isFinishing);
	}

	/** The text of the TextView with this id under {@code root}, or "" if there is none. */
	public static String text(View root, int id) {
		View view = root.findViewById(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}
}
