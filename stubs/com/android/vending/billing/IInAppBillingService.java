// Stand-in for Google Play's billing service: a store whose catalog holds the game's items, priced in US dollars.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public interface IInAppBillingService 
{
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	class Stub 
	{
		// the store's catalog: SKU and price in micros
		static final Map<String, Long> CATALOG = Map.of(
				"santapop9coins", 990000L,
				"santapop30coins", 2990000L,
				"santapop95coins", 7990000L,
				"santapop200coins", 14990000L,
				"santapop630coins", 39990000L,
				"santapopstarterpack", 1990000L,
				"santapop1500coins", 79990000L);

		public static IInAppBillingService asInterface(IBinder obj) 
		{
			// The binder is ignored, so even a null one yields a service, where a generated AIDL
			// stub returns null.
			return (apiVersion, packageName, type, skusBundle) -> {
				ArrayList<String> details = new ArrayList<String>();
				for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) 
				{
					Long micros = CATALOG.get(sku);
					if (micros != null)
						details.add(String.format(Locale.US,
								"{\"productId\":\"%s\",\"price\":\"$%.2f\",\"price_amount_micros\":%d,\"price_currency_code\":\"USD\"}",
								sku, micros / 1e6, micros));
				}
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 0);
				answer.putStringArrayList("DETAILS_LIST", details);
				return answer;
			};
		}
	}
}
