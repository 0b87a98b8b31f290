/*
 * Wraps Google Play in-app billing for the game and reports every outcome to native code through
 * callBackPurchaseSuccess(itemId, actionId). The constructor builds the shared static IabHelper,
 * fills the item-id/SKU tables and starts asynchronous setup. Buy and RestorePurchases need that
 * setup and both run on the UI thread. Purchase results arrive in mPurchaseFinishedListener, which
 * consumes the purchase and logs analytics. GetAllPrices queries the billing service directly to
 * fill the localized price strings, the numeric prices and the currency that the purchase
 * analytics read later. Action codes: 1 means failure, 2 means nothing granted, 3 means a new
 * purchase and 4 means a restored purchase.
 */
package alnebex.bubble.tale;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ilyon.crosspromotion.CrossPromotion;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases 
{
	public InAppPurchases() 
	{
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(CarnivalActivity._activity, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);
        
        // The tables must exist before any callback or Buy call reads them, so they are filled
        // before setup starts.
        FillConstDict();
        
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
        {
            public void onIabSetupFinished(IabResult result) 
            {
                // A failed setup is ignored here; it shows later only as isSetupDone() staying
                // false, which makes RestorePurchases do nothing.
                if (!result.isSuccess()) 
                {
                }
            }
        });
	}
	
	// The helper object
	public static IabHelper mHelper;
	// (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;
    
    public static boolean has_currency = false;
    public static String current_currency = "";
	
	/**
	 * Game item id to SKU; reverseItems is the exact inverse, and both must be edited together.
	 */
	public static HashMap<Integer, String> items;
	public static HashMap<String, Integer> reverseItems;
	
	/**
	 * Filled only by GetAllPrices; the purchase listener unboxes a value from it, so prices must
	 * be fetched before a purchase completes.
	 */
	public static HashMap<String, Double> skuPrices;
	
	public static void 
	RestorePurchases()
	{
		
		// Does nothing at all, and sends no callback, when the helper is missing or setup has not
		// finished.
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
	    {
		   public void 
		   run() 
		   {	
			   if ((mHelper != null) && (mHelper.isSetupDone())) 
			   	{
				   mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() 
				   {
					   // Callback for when the list of items is loaded
					   public void onQueryInventoryFinished(IabResult result, Inventory inv) 
					   {
					        if (result.isFailure()) 
					        {
					        	callBackPurchaseSuccess(0,1);
					        } 
					        else 
					        {          
					        	// Becomes true if at least one owned item passed the payload
					        	// check, so action 2 is sent only when nothing was restored.
					        	Boolean checkSuccess = false;
					            //consume items that were bought and can be consumed up to now
					        	for(String curr_item : items.values())
					        	{
					        		Purchase curr_pur = inv.getPurchase(curr_item);
					        		if (curr_pur != null && verifyDeveloperPayload(curr_pur))
					        		{
					        			// With a null listener the consume result is never seen,
					        			// so the item is reported as restored (action 4) without
					        			// waiting for the consume to succeed.
					        			mHelper.consumeAsync(inv.getPurchase(curr_item), null);
					        			callBackPurchaseSuccess(reverseItems.get(curr_item), 4);
					        			checkSuccess = true;
					        		}
					        	}
					        	if (!checkSuccess)
					        	{
					        		callBackPurchaseSuccess(0, 2);
					        	}
					        }
					    }
					});
			   }
		   }
	   });
		
	}
	
	//secret sign
    static boolean verifyDeveloperPayload(Purchase p) 
    {
        // A purchase counts as this app's only when its developer payload exactly matches the
        // string Buy attaches.
        String payload = p.getDeveloperPayload();
        return (payload.equals("YOUR_DEVELOPER_PAYLOAD"));
    }
    
    // Called when a purchase flow finishes
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase)
        {	
        	if (result.isFailure()) 
        	{
        		//Error handler
        		CarnivalActivity._activity.runOnUiThread(new Runnable() 
    			{
	     		   	public void 
	     		   	run() 
	     		   	{	
	     		   		// A failure with response -1005 is reported as action 2 (nothing granted)
	     		   		// and every other failure as action 1.
	     		   		if(result.getResponse() == -1005)
			   			{
			   				callBackPurchaseSuccess(0,2);	
			   			}
	     		   		else
		   				{
	     		   			callBackPurchaseSuccess(0,1);
		   				}
	     		   	}
    			});

	            return;
	        }
	        else if (!verifyDeveloperPayload(purchase)) 
	        {
		    	CarnivalActivity._activity.runOnUiThread(new Runnable() 
		        {
			        public void 
			        run() 
		     		{
			        	callBackPurchaseSuccess(0,2);
		     		}
		    	});
	            return;
	        }
        	else
        	{
        		// A SKU that is not in the items table is left unconsumed and sends no callback.
        		if (items.containsValue(purchase.getSku()))
        		{
        			CarnivalActivity._activity.runOnUiThread(new Runnable() 
        			{
  		     		   	public void 
  		     		   	run() 
  		     		   	{	
        				mHelper.consumeAsync(purchase, null);
        				
        				callBackPurchaseSuccess(reverseItems.get(purchase.getSku()), 3);
        				
        				// For example, a stored price of 1.99 is logged once as the transaction
        				// total and once as a single item priced 1.99, both in the currency taken
        				// from GetAllPrices.
        				double dPrice = skuPrices.get(purchase.getSku());
        				Analytics.ecommerceTrans(purchase.getSku(), dPrice, current_currency);
        				Analytics.ecommerceItem(purchase.getSku(), purchase.getSku(), "", dPrice, 1, current_currency);
  		     		   	}
        			});
        		}
        	}
        }
    };

	public static void 
	Buy(final int item)
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
	    {
		   public void 
		   run() 
		   {	
			   if (mHelper != null)
			   {
				   try
				   {
					   // The SKU comes from items.get(item), so an id that is not in the table
					   // passes a null SKU to the purchase flow.
					   CrossPromotion.nativeOpened();
					   
					   String payload = 	"YOUR_DEVELOPER_PAYLOAD";
				       mHelper.launchPurchaseFlow(CarnivalActivity._activity, items.get(item), RC_REQUEST,                                          
				       mPurchaseFinishedListener, payload);
					   // This log means the flow was launched; the real outcome arrives later in
					   // mPurchaseFinishedListener under RC_REQUEST.
					   Log.d("check inapp::", "success");
				   }
				   catch(IllegalStateException e)
				   {
					   Log.d("check inapp::", e.getMessage());
				   }
			   }
			   
		   }
	   });
		
	}

	public static native void 
	callBackPurchaseSuccess(int itemId, int ActionId);

	public static native void 
	callBackPurchaseFailed();
	
	/**
	 * These instance wrappers post the native callbacks onto the UI thread; the static listeners
	 * above do that posting themselves.
	 */
	public void 
	CallBackPurchaseSuccess(final int prodId, final int actionId)
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
			public void run() {
				callBackPurchaseSuccess(prodId, actionId);
			}
		});
	}
	
	public void 
	CallBackPurchaseFailed()
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
			public void run() {
				callBackPurchaseFailed();
			}
		});
	}

	public static HashMap<Integer, String> prices;
	public void 
	GetAllPrices()
	{
		// The map is replaced on every call, so numeric prices come only from the latest query,
		// while prices keeps and overwrites its entries.
		skuPrices = new HashMap<String, Double>();
		
		// query all prices
		ArrayList<String> skuList = new ArrayList<String>(); 
		
		for (Integer i : items.keySet())
			skuList.add(items.get(i));
		
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		
		try
		{
			// A blocking call on the billing service binder; response code 0 is success, and any
			// other code leaves skuPrices empty.
			Bundle skuDetails = CarnivalActivity.mService.getSkuDetails(3, 
	                   CarnivalActivity._activity.getPackageName(), "inapp", querySkus);
			
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) 
			{
			   ArrayList<String> responseList
			      = skuDetails.getStringArrayList("DETAILS_LIST");
			   
			   
			   for (String thisResponse : responseList) 
			   {
			      JSONObject object;
				try {
					object = new JSONObject(thisResponse);
				      String productId = object.getString("productId");
				      String price = object.getString("price");
				      Log.d("price "+ price + " productId " + productId, "priceCheck");
				      // The key is the game item id looked up from the product id, which is what
				      // GetLocalePrice is keyed by.
				      prices.put(reverseItems.get(productId), price);
				      
					  // Micros are millionths of the currency unit; for example, "1990000" becomes
					  // 1990000 / 1000000.0 = 1.99.
					  double price_d = Long.parseLong(object.getString("price_amount_micros")) / (double) 1000000;
					  skuPrices.put(productId, price_d);
					  
					  // set currency if we not set it yet
					  if (!has_currency)
					  {
						  // The currency is taken from the first product parsed and is then kept
						  // for the life of the process.
						  current_currency = object.getString("price_currency_code");
						  has_currency = true;
					  }

				} catch (JSONException e) {
					e.printStackTrace();
				}
			   }
			}
		}
		catch (RemoteException e1) 
		{
			e1.printStackTrace();
		}
	}
	
	public static String GetLocalePrice(int item)
	{
		// Returns an empty string until GetAllPrices has stored a price for that item.
		return prices.containsKey(item)?prices.get(item):"";
	}

	private void 
	FillConstDict() 
	{
		items = new HashMap<Integer, String>();
		items.put(9, "santapop9coins");
		items.put(10, "santapop30coins");
		items.put(11, "santapop95coins");
		items.put(12, "santapop200coins");
		items.put(13, "santapop630coins");
		// starter pack special
		items.put(17, starter_pack_discount_id);
		items.put(23, "santapop1500coins");
		
		reverseItems = new HashMap<String, Integer>();
		reverseItems.put("santapop9coins", 9);
		reverseItems.put("santapop30coins", 10);
		reverseItems.put("santapop95coins", 11);
		reverseItems.put("santapop200coins", 12);
		reverseItems.put("santapop630coins", 13);
		// starter pack
		reverseItems.put(starter_pack_discount_id, 17);
		reverseItems.put("santapop1500coins", 23);
		prices = new HashMap<Integer, String>();
	}
	
	/**
	 * These static initializers read resources through CarnivalActivity._activity when the class
	 * is first loaded, so the activity must exist before any member of this class is used.
	 */
	public static String 	starter_pack_discount_id = CarnivalActivity._activity.getResources().getString(R.string.starter_pack_discount_id);
	public static Integer 	starter_pack_coins_amount = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_coins_amount);
	public static Integer 	starter_pack_discount_percentage = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_discount_percentage);
	public static Integer 	starter_pack_timing = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_timing);
	
	public static void SetValuesFirebase()
	{	
	}
	
	public static int GetStPackCoinsAmount()
	{
		return starter_pack_coins_amount;
	}
	
	public static int GetStPackPercentage()
	{
		return starter_pack_discount_percentage;
	}
	
	public static int GetStPackTiming()
	{
		return starter_pack_timing;
	}
}
