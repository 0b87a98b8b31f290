/*
 * Schedules one local notification after a delay in seconds and clears all shown notifications.
 * ScheduleNotification builds the notification, which opens CarnivalActivity when tapped, and
 * hands it to NotificationPublisher through an AlarmManager broadcast. Every schedule uses id 1
 * and request code 0, so a new schedule replaces any pending one rather than adding to it.
 */
package alnebex.bubble.tale;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

@SuppressLint("NewApi")
public class Notifications {

	public static void 
	AskPermission()
	{
	}

	public static void 
	ScheduleNotification(final int delay, String title, String message)
	{
			Notification.Builder mBuilder = new Notification.Builder(CarnivalActivity._activity);
			mBuilder.setContentTitle(title);
			mBuilder.setContentText(message);
			mBuilder.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
	
			Intent resultIntent = new Intent(CarnivalActivity._activity, CarnivalActivity.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(CarnivalActivity._activity);
			
			// The TaskStackBuilder gives the tap a proper back stack, and FLAG_ONE_SHOT lets that
			// tap intent fire only once.
			stackBuilder.addNextIntent(resultIntent);
			
			PendingIntent resultPendingIntent =
			        stackBuilder.getPendingIntent(
			            0,
			            PendingIntent.FLAG_ONE_SHOT
			        );
			mBuilder.setContentIntent(resultPendingIntent);
			
			Notification notification = mBuilder.build();
			Intent notificationIntent = new Intent(CarnivalActivity._activity, NotificationPublisher.class);
			notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
			notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
			
			// FLAG_UPDATE_CURRENT refreshes the extras of the existing broadcast intent, so the
			// alarm delivers the newest notification.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(CarnivalActivity._activity, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			
			// The 1000L keeps the multiplication in long arithmetic; for example, a delay of 3600
			// gives an alarm one hour of elapsed real time later, even if the device sleeps
			// meanwhile.
			long futureInMillis = SystemClock.elapsedRealtime() + delay * 1000L;
			AlarmManager alarmManager = (AlarmManager)CarnivalActivity._activity.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		}

	public static void 
	ClearAllNotifications()
	{
		NotificationManager nMgr = (NotificationManager) 
        CarnivalActivity._activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// This removes notifications that are already shown but does not cancel an alarm that is
		// still pending.
		nMgr.cancelAll();
	}

}
