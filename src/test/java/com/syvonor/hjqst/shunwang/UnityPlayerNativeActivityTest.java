/*
 * Robolectric tests of UnityPlayerNativeActivity run against the stub engine, SDK and push
 * classes. Each test gets a fresh activity, launched with data and driven to resumed, then calls
 * the methods the game calls by name and checks what the stubs logged. Messages for the game are
 * read from tag "Unity" only after the main looper idles. SDK calls are read from tag "U8Stub",
 * which the SDK core, platform and analytics stubs all share. Tests that log in, log out or pay
 * call InitPlatformSdk first, because the stub platform only gets its listener in init.
 */
package com.syvonor.hjqst.shunwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.syvonor.hjqst.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.XGPushService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/**
	 * A complete order. The pay test checks that productDes arrives as productDesc, serverId 12
	 * and vip 3 as vip3, and that price 6 times productNum 1 reaches analytics as 6x1.
	 */
	private static final String ORDER = "{\"id\":\"o1\",\"itemid\":\"gem60\",\"price\":6,\"productNum\":1,"
			+ "\"productName\":\"60 gems\",\"productDes\":\"a pile\",\"accessKey\":\"k\",\"extension\":\"e\",\"diamond\":60,"
			+ "\"roleId\":\"r1\",\"accountLevel\":12,\"roleName\":\"Lu\",\"serverId\":12,\"serveName\":\"S12\",\"vip\":3}";

	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity. setup() runs
	 * it through create, start and resume, and the launch data is what init passes on as
	 * pullupInfo.
	 */
	private final ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(
			UnityPlayerNativeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hjqst:gift"))).setup();
	private final UnityPlayerNativeActivity activity = controller.get();

	/** What reached the game, once the main looper has run. */
	private static List<String> game() {
		// Idling runs whatever the activity posted to the main thread, so those messages are
		// logged before the read.
		shadowOf(Looper.getMainLooper()).idle();
		return logs("Unity");
	}

	/** What the U8 SDK stand-in got. */
	private static List<String> sdk() {
		// Read without idling, so it shows only what the stubs had logged by the time of the call.
		return logs("U8Stub");
	}

	private static List<String> logs(String tag) {
		// Keeps only the message text, in logging order, of every line with that tag.
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static String last(List<String> lines) {
		// Throws IndexOutOfBoundsException on an empty list, which fails the test.
		return lines.get(lines.size() - 1);
	}

	@Test
	public void startSetsUpEngineLandscapePushAndPullupData() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's view is the content frame's first child, and constructing it set
		// currentActivity, through which the game reaches this activity.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(XGPushService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The SDK gets the launch data, and no onStart or onResume before init.
		assertEquals(List.of("SetInitJsonData:{\"pullupInfo\":\"hjqst:gift\"}"), sdk());
		// The stub registration saves the token in preferences, so a non-null value shows
		// registerPush ran, and the TPush line shows the activity received that same token.
		String token = XGPushConfig.getToken(activity);
		assertNotNull(token);
		assertTrue(logs("TPush").contains("token:" + token));
	}

	@Test
	public void initPlatformSdkInitsOnceAndTellsTheGame() {
		activity.InitPlatformSdk();
		activity.InitPlatformSdk();
		// Despite two calls, the game gets one init message and one toast.
		assertEquals(List.of("base.PlatformInitOk()"), game());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
		// Positions 2 and 3 hold the lifecycle calls held back before init.
		assertEquals(List.of("onStart", "onResume"), sdk().subList(2, 4));

		// A failing init result (2) changes only the toast; the game still holds one message.
		activity.new IDOwnInitCallback().onInitResult(2, "failed");
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game().size());
	}

	@Test
	public void lifecycleIntentsAndResultsReachTheSdk() {
		activity.InitPlatformSdk();
		int before = sdk().size();
		// Robolectric's restart runs onRestart and then onStart, which is why both appear between
		// onStop and onResume.
		controller.pause().stop().restart().resume();
		controller.newIntent(new Intent("again"));
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
		assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent:Intent { act=again }", "onActivityResult:7,-1,null", "onRequestPermissionResult:3,[p],[0]"),
				sdk().subList(before, sdk().size()));
	}

	@Test
	public void loginSendsSdkUserUserTokenAndChannel() {
		activity.InitPlatformSdk();
		activity.ShowSDKLogin("http://verify.example/login");
		assertEquals("http://verify.example/login", activity.gameInfo.loginVerifyUrl);
		// Index 0 is the init message, so the login message is the second.
		String login = game().get(1);
		// The stub gives guestN as the SDK user and the same N as user id, a 36-character UUID as
		// token, and channel 1 from the manifest; the back-reference ties the two numbers
		// together.
		assertTrue(login, login.matches("base\\.PlatformLoginSuccess\\(guest(\\d+),\\1,[0-9a-f-]{36},1\\)"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// Result 5 is a failed login: only the toast changes, and the game keeps two messages.
		activity.new IDOwnInitCallback().onLoginResult(5, null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, game().size());
	}

	@Test
	public void logoutAndAccountSwitchReachTheGameAsLogout() {
		activity.InitPlatformSdk();
		activity.Logout();
		// One Logout yields two logout messages, at indices 1 and 2 after the init message.
		assertEquals(List.of("base.PlatformLogoutSuccess()", "base.PlatformLogoutSuccess()"), game().subList(1, 3));
		// An account switch, even with a null token, reaches the game as a logout too.
		activity.new IDOwnInitCallback().onSwitchAccount(null);
		assertEquals("base.PlatformLogoutSuccess()", game().get(3));
	}

	@Test
	public void payHandsTheOrderOnAndOnlyAPaidOneReachesTheGame() {
		activity.InitPlatformSdk();
		activity.Pay(ORDER);
		String order = last(sdk());
		assertTrue(order, order.contains("productDesc=a pile") && order.contains("serverId=12")
				&& order.contains("vip=vip3"));
		// The stub answers every order as unpaid (11), and that answer does not reach the game,
		// which keeps only the init message.
		assertEquals(1, game().size());

		int calls = sdk().size();
		// An order with only an id is dropped before the SDK, so the log size is unchanged.
		activity.Pay("{\"id\":\"o2\"}");
		assertEquals(calls, sdk().size());
		// A paid result (10) names o1, the last order actually handed to the SDK rather than the
		// dropped o2, and logs price times count to analytics.
		activity.new IDOwnInitCallback().onPayResult(10, "paid");
		assertEquals("base.PlatformPaySuccess(o1)", last(game()));
		assertEquals("analytics pay:6x1", last(sdk()));
	}

	@Test
	public void roleDataReachesTheSdkOnlyWhenComplete() {
		activity.SendExternalData("{\"dataType\":3,\"roleId\":\"r1\",\"roleName\":\"Lu\",\"roleLevel\":\"12\","
				+ "\"serverId\":12,\"serverName\":\"S12\",\"createTime\":100,\"levelUpTime\":200,\"diamond\":60}");
		// diamond arrives as moneyNum. The key order is the order in which the activity calls the
		// setters, since the stub's map keeps insertion order.
		assertEquals("submitExtraData:{dataType=3, moneyNum=60, roleCreateTime=100, roleID=r1, roleName=Lu, "
				+ "roleLevel=12, roleLevelUpTime=200, serverID=12, serverName=S12}", last(sdk()));
		int before = sdk().size();
		// A record with only type and role id is not submitted.
		activity.SendExternalData("{\"dataType\":3,\"roleId\":\"r1\"}");
		assertEquals(before, sdk().size());
	}

	@Test
	public void gameInfoKeepsFieldsBeforeABadLevel() {
		activity.SendGameInfo("{\"roleId\":\"r1\",\"roleName\":\"Lu\",\"roleLevel\":\"12\",\"serverId\":\"7\",\"serverName\":\"S7\"}");
		// Parsing the level x fails. The name before it is already replaced by Mo, while the level
		// and server fields after it keep the first call's 12, 7 and S7.
		activity.SendGameInfo("{\"roleId\":\"r2\",\"roleName\":\"Mo\",\"roleLevel\":\"x\",\"serverId\":\"8\",\"serverName\":\"S8\"}");
		assertEquals("Mo", activity.gameInfo.roleName);
		assertEquals(12, activity.gameInfo.roleLevel);
		assertEquals(7, activity.gameInfo.serverId);
		assertEquals("S7", activity.gameInfo.serverName);
	}

	@Test
	public void backKeyAsksAndStayKeepsTheGame() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle());
		// Here the positive button means staying: after the looper runs, the dialog is closed and
		// the activity is not finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void queriesAnswerUrlU8AndTheManifestChannel() {
		assertEquals("http://cdn.game.example/res/channel_official_1_4", activity.GetResUrl());
		assertTrue(activity.GetIsU8());
		activity.InitPlatformSdk();
		// Checked only after init, because the stub SDK reads the channel from the manifest
		// meta-data in init and reports 0 before it.
		assertEquals(1, activity.GetPlatformId());
	}

	@Test
	public void localNotificationReplacesTheEarlierAndItsTapOpensTheGame() {
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// The next call replaces this one, so only one alarm remains.
		activity.AddLocalNotification("Old", "old", "20261223", "8", "0");
		activity.AddLocalNotification("Daily reward", "Come back", "20261224", "20", "30");
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		Calendar at = Calendar.getInstance();
		at.clear();
		// The stub parses the date to local midnight and then sets hour 20 and minute 30. clear()
		// zeroes seconds and milliseconds so the expected time matches exactly.
		at.set(2026, Calendar.DECEMBER, 24, 20, 30);
		assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);

		// Starting the service with the alarm's saved intent plays the part of the alarm firing;
		// that intent carries the title, content, activity and icon name as extras.
		Robolectric.buildService(XGPushService.class, shadowOf(alarm.operation).getSavedIntent()).create()
				.startCommand(0, 1);
		List<Notification> shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals("Daily reward", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		// The service looks the icon name up among drawables, so the name the activity set must
		// resolve to app_icon.
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		activity.AddLocalNotification("Later", "later", "20261225", "9", "15");
		// Clearing cancels by the ids the stub kept, so this alarm, which has not fired yet, is
		// removed.
		activity.ClearNotifications();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
