/* Stand-in for Huawei in-app purchases' consume result: the consumed purchase's data. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {

    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }

    public String getConsumePurchaseData() {
        return consumePurchaseData;
    }
}
