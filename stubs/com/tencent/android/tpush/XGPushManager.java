/*
 * Stand-in for XG push's manager (no registry serves XG push). Registration is local: its push
 * server is not rebuilt. Local messages are a small working replacement: each is an AlarmManager
 * alarm at its date (yyyyMMdd), hour and minute in local time, which starts XGPushService to post
 * the notification; their ids are kept so that clearing can cancel those not yet fired.
 */
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.tencent.android.tpush.service.XGPushService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
	private static final String TAG = "XGStub";

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			XGPushConfig.prefs(context).edit().putString("token", token).commit();
		}
		callback.onSuccess(token, 0);
	}

	public static void addLocalNotification(Context context, XGLocalMessage msg) {
		Calendar at = Calendar.getInstance();
		try {
			at.setTime(new SimpleDateFormat("yyyyMMdd").parse(msg.date));
		} catch (ParseException e) {
			throw new IllegalArgumentException("date is not yyyyMMdd: " + msg.date, e);
		}
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(msg.hour));
		at.set(Calendar.MINUTE, Integer.parseInt(msg.min));

		SharedPreferences prefs = XGPushConfig.prefs(context);
		int id = prefs.getInt("last_local_id", 0) + 1;
		Set<String> ids = new HashSet<>(prefs.getStringSet("local_ids", new HashSet<>()));
		ids.add(String.valueOf(id));
		prefs.edit().putInt("last_local_id", id).putStringSet("local_ids", ids).commit();

		Intent intent = localIntent(context, id)
				.putExtra("title", msg.title)
				.putExtra("content", msg.content)
				.putExtra("activity", msg.activity)
				.putExtra("small_icon", msg.smallIcon);
		alarms(context).set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pending(context, id, intent));
		Log.d(TAG, "local message " + id + " \"" + msg.title + "\" scheduled at " + at.getTime());
	}

	public static void clearLocalNotifications(Context context) {
		SharedPreferences prefs = XGPushConfig.prefs(context);
		Set<String> ids = prefs.getStringSet("local_ids", new HashSet<>());
		for (String id : ids) {
			int n = Integer.parseInt(id);
			alarms(context).cancel(pending(context, n, localIntent(context, n)));
		}
		prefs.edit().remove("local_ids").commit();
		Log.d(TAG, "local messages cleared: " + ids);
	}

	private static Intent localIntent(Context context, int id) {
		return new Intent(context, XGPushService.class).setData(Uri.parse("xglocal:" + id));
	}

	private static PendingIntent pending(Context context, int id, Intent intent) {
		return PendingIntent.getService(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
