/* Stand-in for Huawei ads' settings: it logs the settings it is given. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

public class HiAd {

    private static final HiAd INSTANCE = new HiAd();

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        Log.i("HiAd", "enableUserInfo " + enable);
    }

    public void initLog(boolean enable, int level) {
        Log.i("HiAd", "initLog " + enable + " level " + level);
    }
}
