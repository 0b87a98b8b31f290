// Stand-in for the cross-promotion library: it only notes in the log that a native screen opened.
package com.ilyon.crosspromotion;

import android.util.Log;

public class CrossPromotion 
{
	public static void nativeOpened() 
	{
		Log.i("CrossPromotion", "native screen opened");
	}
}
