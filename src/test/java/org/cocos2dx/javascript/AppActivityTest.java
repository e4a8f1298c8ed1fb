/*
 * Robolectric tests of AppActivity's screen setup and its static bridge entry points. Each test
 * starts the app through AppTestBase, then checks the window, view tree, clipboard, files, dialogs
 * and started intents, or the script lines and log text the app produced. Dialog clicks are
 * followed by idling the main looper, so the work they post has run before the asserts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.youyou.star.huawei.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startLaysOutGameAndBannerAndTellsSdkWrapper() {
        start(null);
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The GL view's parent is the frame that also holds the ad container, and the banner is
        // the container's first child.
        ViewGroup frame = (ViewGroup) app.getGLSurfaceView().getParent();
        ViewGroup container = app.findViewById(R.id.express_container);
        assertSame(frame, container.getParent());
        assertSame(app.bannerView, container.getChildAt(0));
        // Under the stubbed SDK the update check fails and is only logged, and the float window is
        // shown once the app has started.
        assertTrue(logged("huawei sdk check update failed"));
        assertTrue(logged("float window shown: true"));

        // Pausing must hide the float window and pass onPause on to SDKWrapper, which logs it.
        controller.pause();
        assertTrue(logged("float window shown: false"));
        assertTrue(logged("onPause"));
    }

    @Test
    public void copyTextPutsItOnTheClipboard() {
        start(null);
        AppActivity.CopyText("id-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("id-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy is confirmed with a toast carrying this text.
        assertEquals("ID已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portraitPathIsTheFileWhenItExists() throws Exception {
        start(null);
        // Before the file exists the path is the empty string; the file is the uid plus .png in
        // the external cache dir.
        assertEquals("", AppActivity.getPortraitPath("u1"));
        File portrait = new File(app.getExternalCacheDir(), "u1.png");
        assertTrue(portrait.createNewFile());
        assertEquals(portrait.getPath(), AppActivity.getPortraitPath("u1"));
    }

    @Test
    public void backKeyAsksBeforeExiting() {
        start(null);
        app.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button only dismisses, so once the posted work has run the dialog is gone
        // and the activity is still alive.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());

        // The script-side exit shows the same dialog; its positive button finishes the activity
        // and starts a home-category intent.
        AppActivity.AndroidExitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // JSExitGame shows no dialog; it hands the message to the scripts inside single quotes.
        AppActivity.JSExitGame("bye");
        assertTrue(scripts().get(0).endsWith("ask_exit_game('bye');"));
    }

    @Test
    public void channelAndImageFolder() {
        start(null);
        // Fixed channel values: the name, an empty ad channel, and the code.
        assertEquals("huawei", AppActivity.getChannelName());
        assertEquals("", AppActivity.getADChannel());
        assertEquals("915", AppActivity.getChannelCode());
        // The returned path ends in /image/, and the folder exists once the call returns.
        String path = app.getImagePath(app);
        assertTrue(path.endsWith("/image/"));
        assertTrue(new File(path).isDirectory());
    }
}
