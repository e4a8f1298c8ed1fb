/*
 * Process-wide holder of the last Huawei account passed to updateAuthHuaweiId; each call replaces
 * the one before, null included, since nothing is checked.
 */
package org.cocos2dx.javascript;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/** Keeps the Huawei account that signed in. */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }
}
