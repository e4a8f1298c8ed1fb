/* Stand-in for Huawei's game services (JOS) entry: no Huawei service runs on this device. */
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class JosApps {

    public static JosApps getJosAppsClient(Activity activity) {
        return new JosApps();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }

    /**
     * This only logs here, whereas HMS initializes its game services.
     */
    public void init() {
        Log.i("JosApps", "init");
    }
}
