/*
 * Stand-in for Huawei in-app purchases: no store or checkout is reached and nothing is paid.
 * It holds no purchase unless a test's own call puts one in with addOwnedPurchase.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's client, which works through HMS Core and the store, this stub answers at once
 * from one static list shared by every client, and that list is filled only by addOwnedPurchase.
 */
public class Iap {

    /** The checkout screen's action, and the extras of its intent and of its result. */
    public static final String ACTION_CHECKOUT = "com.huawei.hms.iap.CHECKOUT";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRICE_TYPE = "priceType";
    public static final String EXTRA_PAYLOAD = "developerPayload";
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    /** The purchases held, each as its data and its signature. */
    private static final List<String[]> owned = new ArrayList<>();

    public static synchronized void addOwnedPurchase(String purchaseData, String signature) {
        owned.add(new String[]{purchaseData, signature});
    }

    public static Iap getIapClient(Activity activity) {
        return new Iap();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent checkout = new Intent(ACTION_CHECKOUT)
                .putExtra(EXTRA_PRODUCT_ID, req.getProductId())
                .putExtra(EXTRA_PRICE_TYPE, req.getPriceType())
                .putExtra(EXTRA_PAYLOAD, req.getDeveloperPayload());
        // The stub always succeeds with status code 0 and a local checkout intent, while the SDK's
        // request can fail, for example when the product is already owned.
        return new Task<>(new PurchaseIntentResult(new Status(0, checkout)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_FAILED),
                data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (Iap.class) {
            for (String[] purchase : owned) {
                // The stub matches a held purchase to the requested price type only by the kind
                // field in its JSON.
                if (parse(purchase[0]).getKind() == req.getPriceType()) {
                    data.add(purchase[0]);
                    signatures.add(purchase[1]);
                }
            }
        }
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (Iap.class) {
            for (String[] purchase : owned) {
                if (parse(purchase[0]).getPurchaseToken().equals(req.getPurchaseToken())) {
                    owned.remove(purchase);
                    return new Task<>(new ConsumeOwnedPurchaseResult(purchase[0]), null);
                }
            }
        }
        // The stub fails only here, when no held purchase has the token, with code
        // ORDER_PRODUCT_NOT_OWNED.
        return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, null)));
    }

    private static InAppPurchaseData parse(String purchaseData) {
        try {
            return new InAppPurchaseData(purchaseData);
        } catch (JSONException e) {
            throw new IllegalStateException("a held purchase is not JSON", e);
        }
    }
}
