/*
 * Runs the activity under Robolectric against the classes under stubs, and checks what the game
 * core is told, what analytics logs, and how notifications are scheduled and shown; each core line
 * holds the item id and action code it received, item 10 being santapop30coins.
 */
package alnebex.bubble.tale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;

import game.NativeGame;
import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Purchase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CarnivalActivityTest 
{
	CarnivalActivity activity;

	@Before
	public void start() 
	{
		// Statics outlive a test, so the recorded calls and the paid flag are reset before each
		// one.
		NativeGame.calls.clear();
		IabHelper.paid = false;
		activity = Robolectric.buildActivity(CarnivalActivity.class).setup().get();
	}

	@Test
	public void startJoinsTheParts() 
	{
		assertSame(activity, CarnivalActivity._activity);
		assertTrue(InAppPurchases.mHelper.isSetupDone());
		// asInterface ignores the binder, so the connection Robolectric delivers during setup
		// always gives a service, and prices are then known.
		assertNotNull(CarnivalActivity.mService);
		assertEquals("$2.99", InAppPurchases.GetLocalePrice(10));
		assertTrue(VideoAds.canShow());
	}

	@Test
	public void buyUnpaidIsCancelled() 
	{
		InAppPurchases.Buy(10);
		// An unpaid store cancels the flow, and the core hears item 0 with action 2.
		assertEquals(List.of("callBackPurchaseSuccess 0 2"), NativeGame.calls);
	}

	@Test
	public void buyPaidIsConsumedReportedAndTracked() 
	{
		IabHelper.paid = true;
		InAppPurchases.Buy(10);
		// The paid item was consumed on purchase, so the restore that follows finds nothing and
		// reports item 0, action 2.
		InAppPurchases.RestorePurchases();
		assertEquals(List.of("callBackPurchaseSuccess 10 3", "callBackPurchaseSuccess 0 2"), NativeGame.calls);
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
		// Revenue 2.99 matches the catalog's 2990000 micros divided by 1e6; the empty category
		// leaves two spaces in the item line.
		assertEquals("transaction santapop30coins revenue 2.99 USD", hits.get(0).msg);
		assertEquals("item santapop30coins name santapop30coins category  price 2.99 quantity 1 USD", hits.get(1).msg);
	}

	@Test
	public void failedOrForeignPurchasesAreReported() 
	{
		InAppPurchases.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(6, "Error"), null);
		// A failed result reports action 1; a successful one carrying a payload other than the
		// expected one reports action 2, as a cancel does.
		InAppPurchases.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase("santapop30coins", "other"));
		assertEquals(List.of("callBackPurchaseSuccess 0 1", "callBackPurchaseSuccess 0 2"), NativeGame.calls);
	}

	@Test
	public void restoreConsumesOwnedItems() 
	{
		InAppPurchases.RestorePurchases();
		IabHelper.paid = true;
		// Bought straight through the helper with a no-op listener, so the item is owned but the
		// core hears of it only on the next restore.
		InAppPurchases.mHelper.launchPurchaseFlow(activity, "santapop95coins", 1, (result, purchase) -> {}, "YOUR_DEVELOPER_PAYLOAD");
		InAppPurchases.RestorePurchases();
		InAppPurchases.RestorePurchases();
		// That restore reports santapop95coins as item 11 with action 4 and consumes it, so the
		// last restore is empty again.
		assertEquals(List.of("callBackPurchaseSuccess 0 2", "callBackPurchaseSuccess 11 4", "callBackPurchaseSuccess 0 2"), NativeGame.calls);
	}

	@Test
	public void localPricesComeFromTheStore() 
	{
		assertEquals("$0.99", InAppPurchases.GetLocalePrice(9));
		// An id with no store item gives an empty string.
		assertEquals("", InAppPurchases.GetLocalePrice(99));
	}

	@Test
	public void starterPackComesFromResources() 
	{
		assertEquals("santapopstarterpack", InAppPurchases.items.get(17));
		assertEquals(250, InAppPurchases.GetStPackCoinsAmount());
		assertEquals(60, InAppPurchases.GetStPackPercentage());
		assertEquals(86400, InAppPurchases.GetStPackTiming());
	}

	@Test
	public void videoReportsEachZone() 
	{
		VideoAds.Show("zone");
		VideoAds.Show("bonus");
		// The agent under stubs always plays to the end, so each placement is reported as not
		// skipped.
		assertEquals(List.of("callBackVideoFinished zone false", "callBackVideoFinished bonus false"), NativeGame.calls);
	}

	@Test
	public void scheduledNotificationShowsOpensAndClears() throws Exception 
	{
		Notifications.ScheduleNotification(60, "Come back", "Coins wait");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// The 60 is taken as seconds: the alarm lies 60000 ms past elapsed realtime, and
		// Robolectric's clock does not move between the two reads.
		assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
		alarm.operation.send();
		// Sending the pending intent posts a broadcast; idling the main looper delivers it, and
		// only then is the notification posted.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Come back", shadowOf(shown).getContentTitle());
		assertEquals("Coins wait", shadowOf(shown).getContentText());
		assertEquals(CarnivalActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		Notifications.ClearAllNotifications();
		assertEquals(0, notifications.size());
	}

	@Test
	public void callbacksReachTheCore() 
	{
		// The instance callbacks forward to the native statics that NativeGame shadows, so each
		// appears in the call list in order.
		activity.mInAppPurchases.CallBackPurchaseSuccess(12, 3);
		activity.mInAppPurchases.CallBackPurchaseFailed();
		new VideoAds().CallBackVideoFinished("zone", true);
		assertEquals(List.of("callBackPurchaseSuccess 12 3", "callBackPurchaseFailed", "callBackVideoFinished zone true"), NativeGame.calls);
	}
}
