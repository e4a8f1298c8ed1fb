/* Stand-in for Huawei's floating game buoy: it keeps and logs whether it is shown. */
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {

    private boolean shown = false;

    public void showFloatWindow() {
        setShown(true);
    }

    public void hideFloatWindow() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.shown = shown;
        Log.i("BuoyClient", "float window shown: " + this.shown);
    }
}
