/*
 * Reports sales to analytics: one hit per transaction with its total revenue, and one per item
 * with its unit price and quantity, each tagged with the currency.
 */
package alnebex.bubble.tale;

import android.util.Log;

// No analytics service is reachable here: each hit is written to the log.
public class Analytics 
{
	public static void 
	ecommerceTrans(String transactionId, double revenue, String currency)
	{
		Log.i("Analytics", "transaction " + transactionId + " revenue " + revenue + " " + currency);
	}

	public static void 
	ecommerceItem(String transactionId, String name, String category, double price, int quantity, String currency)
	{
		Log.i("Analytics", "item " + transactionId + " name " + name + " category " + category
				+ " price " + price + " quantity " + quantity + " " + currency);
	}
}
