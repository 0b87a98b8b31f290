// Stand-in for the game's native core: Robolectric shadows that answer the native callbacks by noting each call, in order.
package game;

import android.util.Log;

import alnebex.bubble.tale.InAppPurchases;
import alnebex.bubble.tale.VideoAds;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InAppPurchases.class)
public class NativeGame 
{
	// the calls the core got, one line each, such as "callBackPurchaseSuccess 10 3"
	public static final List<String> calls = new ArrayList<String>();

	static void call(String line) 
	{
		calls.add(line);
		Log.i("NativeGame", line);
	}

	@Implementation
	protected static void callBackPurchaseSuccess(int itemId, int actionId) 
	{
		call("callBackPurchaseSuccess " + itemId + " " + actionId);
	}

	@Implementation
	protected static void callBackPurchaseFailed() 
	{
		call("callBackPurchaseFailed");
	}

	@Implements(VideoAds.class)
	public static class Video 
	{
		@Implementation
		protected static void callBackVideoFinished(String placement, boolean isSkiped) 
		{
			call("callBackVideoFinished " + placement + " " + isSkiped);
		}
	}
}
