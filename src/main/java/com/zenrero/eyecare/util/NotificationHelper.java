/*
 * Posts and cancels the app's status bar notification. showNotification fills a caller-supplied
 * Notification with a fixed icon, title, text and ticker, plus a tap action that opens
 * HomeActivity. It then posts the notification under the given id, replacing any notification
 * already posted with that id.
 */
package com.zenrero.eyecare.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.main.HomeActivity;

public class NotificationHelper
{
	public static void cancelNotification(Context context, int notificationId)
	{
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.cancel(notificationId);
	}
	private static RemoteViews remoteViews;
	private static Context context;
	public static void showNotification(Context context, Notification notify, int notificationId)
	{
		NotificationHelper.context = context;
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent startIntent = new Intent(context, HomeActivity.class);
		// NEW_TASK lets an activity start from a context that is not an activity; CLEAR_TOP reuses
		// an existing HomeActivity instead of stacking another one.
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent across calls and
		// replace its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name,
				startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notify.contentView = remoteViews;
		notify.icon = R.drawable.logo;
		notify.extras.putCharSequence(Notification.EXTRA_TITLE, "护眼滤镜已经开启");
		notify.extras.putCharSequence(Notification.EXTRA_TEXT, "点击进入");
		notify.contentIntent = pendingIntent;
		
		notify.tickerText = "已开启滤镜";
		
		notifyMgr.notify(notificationId, notify);
	}
	
	

}
