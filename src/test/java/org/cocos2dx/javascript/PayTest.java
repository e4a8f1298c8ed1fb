/*
 * Robolectric tests of the payment bridge against the Iap stub. Pay must start checkout for a
 * result, and checkout results must become shop events for the scripts. A consumed purchase must
 * be posted to a mock pay server, and SupplementPay must depend on the link the app was started
 * from. The pay.url system property sends the app's post to the mock server.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PayTest extends AppTestBase {

    /**
     * Prefix of every shop event script; the assertions append the event name and the closing
     * text.
     */
    private static final String SHOPS = "cc.find('Canvas').getComponent('shops').node.dispatchEvent( new cc.Event.EventCustom('";

    @Test
    public void payStartsCheckoutForTheProductAndOrder() {
        start(null);
        // With these arguments checkout starts with request code 8708 and product D2, and carries
        // the order id as its payload.
        AppActivity.Pay(500, 2, "order-1", "account", "6");
        ShadowActivity.IntentForResult checkout = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(8708, checkout.requestCode);
        assertEquals("D2", checkout.intent.getStringExtra(Iap.EXTRA_PRODUCT_ID));
        assertEquals("order-1", checkout.intent.getStringExtra(Iap.EXTRA_PAYLOAD));
    }

    @Test
    public void checkoutResultsTellScripts() {
        start(null);
        // RESULT_OK with no data sends nothing to the scripts.
        app.onActivityResult(8708, Activity.RESULT_OK, null);
        assertTrue(scripts().isEmpty());
        // Only the cancel code gives AndroidPayCancel; the failed, already-owned and success
        // results below each give AndroidPayFailed, including the success result that carries
        // purchase data and a signature.
        app.onActivityResult(8708, Activity.RESULT_CANCELED, result(OrderStatusCode.ORDER_STATE_CANCEL));
        app.onActivityResult(8708, Activity.RESULT_OK, result(OrderStatusCode.ORDER_STATE_FAILED));
        app.onActivityResult(8708, Activity.RESULT_OK, result(OrderStatusCode.ORDER_PRODUCT_OWNED));
        app.onActivityResult(8708, Activity.RESULT_OK, result(OrderStatusCode.ORDER_STATE_SUCCESS)
                .putExtra(Iap.EXTRA_PURCHASE_DATA, "{\"purchaseToken\":\"t1\"}").putExtra(Iap.EXTRA_SIGNATURE, "AAAA"));
        assertEquals(SHOPS + "AndroidPayCancel', true) );", scripts().get(0));
        for (int i = 1; i < 4; i++) {
            assertEquals(SHOPS + "AndroidPayFailed', true) );", scripts().get(i));
        }
    }

    @Test
    public void consumedPurchaseIsPostedEncodedToPayServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            // Set before start so that the app's pay post goes to this server.
            System.setProperty("pay.url", server.url("/pay").toString());
            start(null);
            String purchase = "{\"purchaseToken\":\"t2\",\"kind\":0,\"purchaseState\":0}";
            // A purchase with kind 0 and token t2, which the stub holds until a consume names that
            // token.
            Iap.addOwnedPurchase(purchase, "AAAA");
            // No held purchase has this token, so the consume fails and the app logs the status
            // code.
            app.OwnedPurchase("unknown");
            assertTrue(logged("apiException:" + OrderStatusCode.ORDER_PRODUCT_NOT_OWNED));

            app.OwnedPurchase("t2");
            RecordedRequest posted = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/pay", posted.getPath());
            // The body is the purchase data XOR-encoded with the key, and decoding it with the
            // same key gives the data back unchanged.
            assertEquals(purchase, AppActivity.xorDecode(posted.getBody().readUtf8(), "XOR_KEY_PLACEHOLDER"));
            // Exactly one post arrived, so the failed consume above posted nothing.
            assertEquals(1, server.getRequestCount());
        }
    }

    @Test
    public void supplementPayFromGiftLinkAsksForGift() {
        start(null);
        AppActivity.SupplementPay(1, "name");
        assertTrue(scripts().isEmpty());

        // Started from a gift link, the same call asks the scripts for a gift; started plainly, it
        // sent nothing.
        start(Uri.parse("gift://share"));
        AppActivity.SupplementPay(1, "name");
        assertTrue(scripts().get(0).contains("AndroidRequestGift"));
    }

    /**
     * Builds a checkout result that carries only a return code.
     */
    private static Intent result(int returnCode) {
        return new Intent().putExtra(Iap.EXTRA_RETURN_CODE, returnCode);
    }
}
