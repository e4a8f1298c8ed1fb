/*
 * Stand-in for the app store's update check: no store is reached. It offers only an update
 * that a test has given it, and only when that is newer than the installed app.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    public static ApkUpgradeInfo offered = null;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (offered != null && offered.getVersionCode() > installed) {
                intent.putExtra("updatesdk_update_info", offered);
            }
        } catch (PackageManager.NameNotFoundException e) {
            callback.onUpdateStoreError(-1);
            return;
        }
        callback.onUpdateInfo(intent);
    }

    /**
     * This only logs here, whereas HMS shows the store's update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Log.i("AppUpdateClient", "showUpdateDialog version " + info.getVersionCode());
    }
}
