/*
 * Stand-in for Huawei ID sign-in: no account server is reached. The device holds one account,
 * signed in, so the game's code runs; a test signs it out by setting it to null.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    public static AuthHuaweiId account = new AuthHuaweiId("Player", "890086000102000001");

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /** The sign-in screen's answer: the account it signed in, or an error when it gave none. */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        // Any non-null intent counts as a sign-in here and its contents go unread, whereas HMS
        // reads the account from the intent.
        AuthHuaweiId signedIn = data == null ? null : account;
        return new Task<>(signedIn, signedIn == null ? new ApiException(new Status(HuaweiIdAuthService.SIGN_IN_REQUIRED, null)) : null);
    }
}
