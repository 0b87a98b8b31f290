/*
 * Bridges the Supersonic rewarded-video SDK to native game code. The constructor stores the SDK
 * instance on the activity, registers this object as its listener and starts initialization on the
 * UI thread. canShow and Show are static and use that stored instance, so they require a
 * constructed VideoAds first. Only the reward event reaches native code, with the placement name
 * and false for skipped; every other SDK event is ignored.
 */
package alnebex.bubble.tale;

import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class VideoAds implements RewardedVideoListener{
	
	public VideoAds()
	{
		CarnivalActivity._activity.mMediationAgent = SupersonicFactory.getInstance();
		CarnivalActivity._activity.mMediationAgent.setRewardedVideoListener(this);
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
			public void run() {
				// The device's ANDROID_ID serves as the SDK user id, so the same device keeps the
				// same id across launches.
				String mUserId = Settings.Secure.getString(CarnivalActivity._activity.getApplicationContext().getContentResolver(), 
				        Settings.Secure.ANDROID_ID);
				String mAppKey = "YOUR_SUPERSONIC_APP_KEY";
				CarnivalActivity._activity.mMediationAgent.initRewardedVideo(CarnivalActivity._activity, mAppKey, mUserId);
			}
		});
	}

	public static native void callBackVideoFinished(String placement, boolean isSkiped);
	
	public static boolean
	canShow()
	{
		return CarnivalActivity._activity.mMediationAgent.isRewardedVideoAvailable();
	}
	
	public static void 
	Show(final String zone)
	{
		CrossPromotion.nativeOpened();
		// The zone string is passed unchanged as the placement name; the reward callback later
		// reports the placement's own name.
		CarnivalActivity._activity.mMediationAgent.showRewardedVideo(zone);
	}
	
	public static void 
	Hide()
	{
	}
	
	public void CallBackVideoFinished(final String zone, final boolean isSkiped)
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBackVideoFinished(zone, isSkiped);
			}
		});
	}

	@Override
	public void onRewardedVideoInitSuccess() {
		
	}

	@Override
	public void onRewardedVideoInitFail(SupersonicError error) {
		
	}

	@Override
	public void onRewardedVideoAdOpened() {
		
	}

	@Override
	public void onRewardedVideoAdClosed() {
		
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		// Runs on whatever thread the SDK calls it on, unlike CallBackVideoFinished, which posts
		// to the UI thread; only a reward reaches native code, so a closed or failed video sends
		// nothing.
		callBackVideoFinished(placement.getPlacementName(), false);
	}

	@Override
	public void onRewardedVideoShowFail(SupersonicError error) {
		
	}

	@Override
	public void onVideoAvailabilityChanged(boolean available) {
		
	}

	@Override
	public void onVideoStart() {
		
	}

	@Override
	public void onVideoEnd() {
		
	}
}
