/*
 * The start: Robolectric, as the Android host, launches UnityPlayerNativeActivity, and this console
 * plays the Unity game's part. Each line of standard input is one call, "Method|arg|arg...", made on
 * UnityPlayer.currentActivity with string arguments as the game makes it; "back" presses the back
 * key (its key-down, which the activity handles). After each line the main looper runs, so what reaches the game (tag "Unity") is logged.
 * The optional argument is the launch Intent's data.
 *   mvn -q test-compile exec:java@start [-Dexec.args=hjqst:gift]
 */
package com.syvonor.hjqst.shunwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("start.data", args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric's main thread would keep the JVM alive.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Intent launch = new Intent(Intent.ACTION_MAIN);
		if (System.getProperty("start.data") != null) launch.setData(Uri.parse(System.getProperty("start.data")));
		ActivityController<UnityPlayerNativeActivity> controller =
				Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup();
		int toasts = 0, dialogs = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			Activity game = UnityPlayer.currentActivity;
			try {
				if (line.trim().equals("back")) {
					game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				} else {
					String[] parts = line.split("\\|", -1);
					Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
					Method method = find(game, parts[0].trim(), args.length);
					Object result = method.invoke(game, args);
					if (method.getReturnType() != void.class) System.out.println(parts[0].trim() + " -> " + result);
				}
			} catch (InvocationTargetException e) {
				System.out.println(line + " threw " + e.getCause());
			} catch (Exception e) {
				System.out.println(line + ": " + e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}
			for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
				Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
				if (dialog instanceof AlertDialog) {
					System.out.println("[dialog] " + shadowOf((AlertDialog) dialog).getTitle() + ": "
							+ shadowOf((AlertDialog) dialog).getMessage());
				}
			}
		}
		controller.pause().stop().destroy();
	}

	private static Method find(Activity game, String name, int count) throws NoSuchMethodException {
		for (Method method : game.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count
					&& Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
				return method;
			}
		}
		throw new NoSuchMethodException(name + " with " + count + " string arguments");
	}
}
