/*
 * Robolectric tests of sign-in, player sessions and the update check, steered by static fields of
 * the Huawei stubs that each test restores in finally. A signed-in account goes straight to the
 * scripts, while a missing one goes through a sign-in screen first. A session begun at login is
 * ended with a second player event when the activity stops.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class SignInTest extends AppTestBase {

    @Test
    public void loginTellsScriptsThePlayerAndBeginsSessionThatStopEnds() {
        start(null);
        // The stub account is signed in, so login sends its open id to the scripts at once and
        // submits a player event carrying a transaction id.
        AppActivity.loginADChannel();
        String playerId = HuaweiIdAuthManager.account.getOpenId();
        assertEquals("cc.find('Canvas').getComponent('mainLoading').AndroidSetUserInfo('" + playerId + "');", scripts().get(0));
        assertTrue(logged("submitPlayerEvent traceId: {\"transactionId\""));

        app.gamePlayExtra();
        // gamePlayExtra logs the real-name and adult flags with the player id and a duration of 0.
        assertTrue(logged("IsRealName: true, IsAdult: true, PlayerId: " + playerId + ", PlayerDuration: 0"));

        // Stopping submits a second player event, ending the session begun at login.
        controller.pause().stop();
        assertEquals(2, ShadowLog.getLogs().stream().filter(item -> item.msg.contains("submitPlayerEvent traceId")).count());
    }

    @Test
    public void signedOutSignsInOnScreenThenTellsScriptsThePlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.account;
        // The field is static, so it is put back in finally; otherwise later tests would start
        // signed out.
        HuaweiIdAuthManager.account = null;
        try {
            start(null);
            AppActivity.loginADChannel();
            ShadowActivity.IntentForResult signIn = shadowOf(app).getNextStartedActivityForResult();
            // 3000 is the sign-in request code, and nothing reaches the scripts until its result
            // arrives.
            assertEquals(3000, signIn.requestCode);
            assertTrue(scripts().isEmpty());

            HuaweiIdAuthManager.account = account;
            // The result handler reads the account again, now present, and sends its open id.
            app.onActivityResult(3000, Activity.RESULT_OK, new Intent());
            assertEquals("cc.find('Canvas').getComponent('mainLoading').AndroidSetUserInfo('" + account.getOpenId() + "');", scripts().get(0));
        } finally {
            HuaweiIdAuthManager.account = account;
        }
    }

    @Test
    public void stopWithoutSessionSubmitsNothing() {
        start(null);
        // gameEnd runs with no session begun, so the stop that follows submits no player event.
        app.gameEnd();
        controller.pause().stop();
        assertFalse(logged("submitPlayerEvent"));
    }

    @Test
    public void newerVersionAsksForUpdateDialog() {
        // Offering version 2 makes start log that the update dialog is shown.
        AppUpdateClient.offered = new ApkUpgradeInfo(2);
        try {
            start(null);
            assertTrue(logged("showUpdateDialog version 2"));
        } finally {
            AppUpdateClient.offered = null;
        }
    }
}
