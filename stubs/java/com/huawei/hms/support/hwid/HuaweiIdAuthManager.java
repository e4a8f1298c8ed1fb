/*
 * Stand-in for Huawei ID sign-in: no account server is reached. The device holds one account,
 * signed in, so the game's code runs; a test signs it out by setting it to null.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    public static AuthHuaweiId account = new AuthHuaweiId("Player", "890086000102000001");

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }
}
