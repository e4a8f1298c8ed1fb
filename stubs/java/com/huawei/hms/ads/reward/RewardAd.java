/*
 * Stand-in for Huawei ads' rewarded video: no ad server is reached and no video plays. A loaded
 * ad opens, rewards and closes when shown, and is then used up. A test's own switches leave it
 * with no ad to give (noFill) or make the viewer close it before the reward (closeEarly).
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    public static boolean noFill = false;
    public static boolean closeEarly = false;

    private boolean loaded = false;

    /**
     * Both arguments are ignored, so every ad id behaves alike; Huawei's RewardAd requests ads for
     * the given id.
     */
    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        loaded = !noFill;
        if (loaded) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(AdParam.NO_AD);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(AdParam.NO_AD);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        if (!closeEarly) {
            listener.onRewarded(new Reward("reward"));
        }
        listener.onRewardAdClosed();
    }
}
