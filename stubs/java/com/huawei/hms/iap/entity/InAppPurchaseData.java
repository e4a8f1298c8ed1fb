/* Stand-in for Huawei in-app purchases' purchase data, parsed from its JSON. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

    private final String purchaseToken;
    private final int purchaseState;
    private final int kind;

    /**
     * The stub reads only the token, state and kind, while the SDK's class parses many more
     * fields.
     */
    public InAppPurchaseData(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        purchaseToken = data.optString("purchaseToken");
        purchaseState = data.optInt("purchaseState", -1);
        kind = data.optInt("kind");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getKind() {
        return kind;
    }
}
