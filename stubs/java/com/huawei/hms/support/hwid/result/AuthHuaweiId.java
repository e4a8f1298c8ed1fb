/* Stand-in for a signed-in Huawei ID account. */
package com.huawei.hms.support.hwid.result;

/**
 * The stub holds only a name and an open ID, unlike the SDK's fuller account.
 */
public class AuthHuaweiId {

    private final String displayName;
    private final String openId;

    public AuthHuaweiId(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
