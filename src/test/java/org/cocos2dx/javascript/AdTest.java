/*
 * Robolectric tests of the ad bridge. Each test starts the app, calls AppActivity's static ad
 * entry points as the scripts would, then checks either the banner view's state or the scripts
 * sent back through the bridge log. RewardAd's static switches steer whether the rewarded video
 * fills and whether it pays out.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huawei.hms.ads.reward.RewardAd;

import org.junit.After;
import org.junit.Test;

public class AdTest extends AppTestBase {

    private static final String ADS = "cc.director.AdvertiseIF.";

    /**
     * The switches are static and outlive a test, so they are reset after each one; otherwise a
     * failed test would leave later tests with no fill or early closes.
     */
    @After
    public void resetAds() {
        RewardAd.noFill = false;
        RewardAd.closeEarly = false;
    }

    @Test
    public void bannerShowsAndHides() {
        start(null);
        AppActivity.BannerShow();
        assertEquals(View.VISIBLE, app.bannerView.getVisibility());
        assertEquals("BANNER_AD_ID_PLACEHOLDER", app.bannerView.getAdId());
        assertTrue(logged("onAdLoaded"));
        AppActivity.BannerDestroy();
        assertEquals(View.INVISIBLE, app.bannerView.getVisibility());
    }

    @Test
    public void videoLoadTellsScriptsWhetherAnAdCame() {
        start(null);
        AppActivity.VideoLoad();
        RewardAd.noFill = true;
        AppActivity.VideoLoad();
        // Indexes follow call order: the first load fills, and the second runs with noFill set.
        assertEquals(ADS + "AndroidIsVideoADSucessCallback();", scripts().get(0));
        assertEquals(ADS + "AndroidIsVideoADFailCallback();", scripts().get(1));
    }

    @Test
    public void videoShowTellsScriptsWhetherItRewarded() {
        start(null);
        AppActivity.VideoShow();
        // Showing before any load sends no script at all.
        assertTrue(scripts().isEmpty());
        AppActivity.VideoLoad();
        AppActivity.VideoShow();
        RewardAd.closeEarly = true;
        AppActivity.VideoLoad();
        AppActivity.VideoShow();
        // Scripts 0 and 2 come from the loads, and 1 and 3 from the shows: 0 when the reward was
        // given, 1 when the video was closed early.
        assertEquals(ADS + "AndroidAdDismissedCallback(0);", scripts().get(1));
        assertEquals(ADS + "AndroidAdDismissedCallback(1);", scripts().get(3));
    }
}
