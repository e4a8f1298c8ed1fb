/*
 * Shared Robolectric base for the app's tests. start builds AppActivity and brings it up, then the
 * helpers read back what happened from Robolectric's captured log. Script lines are picked out by
 * the JS bridge's tag, and every other line is searched by text. told polls that same log for
 * callbacks that arrive on other threads.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as Android does, and reads what the scripts were told and what was logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity app;

    /** Starts the launcher activity, or with a link, the activity that views it. */
    protected void start(Uri link) {
        Context context = RuntimeEnvironment.getApplication();
        // A null link takes the launcher intent; otherwise an ACTION_VIEW intent carries the link,
        // with the package set to this app.
        Intent intent = link == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, link).setPackage(context.getPackageName());
        // setup takes the activity through create, start and resume to visible, so tests begin
        // with the app in the foreground; controller is kept for a later pause, stop or destroy.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        app = controller.get();
    }

    /**
     * Script lines come back in the order they were logged; Robolectric resets ShadowLog between
     * tests, so index 0 is this test's first script.
     */
    protected static List<String> scripts() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Searches every tag and matches on substring, so a short text can match more lines than
     * intended.
     */
    protected static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Waits for a script from another thread, such as an HTTP callback. */
    protected static boolean told(String script) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds, before giving up with false.
        for (int i = 0; i < 100; i++) {
            if (scripts().stream().anyMatch(s -> s.contains(script))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
