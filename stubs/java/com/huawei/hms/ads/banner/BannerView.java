/*
 * Stand-in for Huawei ads' banner: no ad server is reached. It shows a plain coloured bar of the
 * ad size in place of the ad, and tells its listener the ad loaded, or failed when it has no ad id.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {

    private String adId;
    private AdListener adListener;
    private long refreshSeconds;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 200, 0));
    }

    public void setBannerAdSize(BannerAdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.getWidth() * density));
        setMinimumHeight((int) (size.getHeight() * density));
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The interval is only stored and this stub never reloads, while Huawei's banner refreshes its
     * ad at this interval.
     */
    public void setBannerRefresh(long seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAd(AdParam adParam) {
        if (adId == null) {
            adListener.onAdFailed(AdParam.NO_AD);
        } else {
            adListener.onAdLoaded();
        }
    }
}
