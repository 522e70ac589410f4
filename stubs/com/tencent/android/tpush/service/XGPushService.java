/*
 * Stand-in for XG push's service (no registry serves XG push). Started by a local message's alarm,
 * it posts that message as a notification whose tap opens the activity the message names; started
 * without a message it does nothing more.
 */
package com.tencent.android.tpush.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class XGPushService extends Service {
	private static final String CHANNEL = "xg_local";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("title")) {
			int id = Integer.parseInt(intent.getData().getSchemeSpecificPart());
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL, "XG local",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(this, CHANNEL);
			} else {
				builder = new Notification.Builder(this);
			}
			Intent open = new Intent().setClassName(this, intent.getStringExtra("activity"));
			builder.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("content"))
					.setSmallIcon(getResources().getIdentifier(intent.getStringExtra("small_icon"), "drawable",
							getPackageName()))
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_IMMUTABLE));
			manager.notify(id, builder.build());
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
