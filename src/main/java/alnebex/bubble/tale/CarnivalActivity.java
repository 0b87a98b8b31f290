/*
 * Creates the game's store and video ads when the activity starts, then binds to Google Play's
 * billing service; once the binding connects, the service is kept in a static field and every
 * price is fetched.
 */
package alnebex.bubble.tale;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.supersonic.mediationsdk.sdk.Supersonic;

public class CarnivalActivity extends Activity 
{
	public static CarnivalActivity _activity;
	public static IInAppBillingService mService;
	public Supersonic mMediationAgent;
	InAppPurchases mInAppPurchases;

	ServiceConnection mServiceConn = new ServiceConnection() 
	{
		public void onServiceDisconnected(ComponentName name) 
		{
			mService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) 
		{
			mService = IInAppBillingService.Stub.asInterface(service);
			// Needs mInAppPurchases, which onCreate creates before it binds, so a connection never
			// finds it null.
			mInAppPurchases.GetAllPrices();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		_activity = this;
		mInAppPurchases = new InAppPurchases();
		new VideoAds();

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// The package makes the intent explicit, which bindService requires from Android 5 on.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
}
