// Stand-in for Google Play billing's helper: no store is reachable here. It answers unpaid unless a test sets paid.
package in.app.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class IabHelper 
{
	// set to true only by code among the tests
	public static boolean paid = false;
	// the purchases the store holds as owned, by SKU
	static final HashMap<String, Purchase> owned = new HashMap<String, Purchase>();

	private boolean mSetupDone = false;

	public interface OnIabSetupFinishedListener 
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener 
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener 
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener 
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Context and key are ignored; the real helper keeps the key to verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) 
	{
	}

	public void enableDebugLogging(boolean enable) 
	{
	}

	public void startSetup(OnIabSetupFinishedListener listener) 
	{
		mSetupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public boolean isSetupDone() 
	{
		return mSetupDone;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) 
	{
		// No setup check and no thread, unlike the real helper, which checks setup and queries in
		// the background.
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) 
	{
		if (!mSetupDone) 
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
		if (!paid) 
		{
			listener.onIabPurchaseFinished(new IabResult(-1005, "User cancelled."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, extraData);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) 
	{
		owned.remove(purchase.getSku());
		if (listener != null) 
			listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
	}
}
