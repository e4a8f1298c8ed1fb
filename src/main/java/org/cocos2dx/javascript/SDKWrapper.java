/*
 * Process-wide singleton that AppActivity hands its context, GL view and each lifecycle callback.
 * Every callback only writes a debug line under the SDKWrapper tag, which the tests read back from
 * the captured log (the onPause line, for one). init and setGLSurfaceView both overwrite the held
 * context, so whichever of the two runs later decides which context is kept.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the context and GL view that AppActivity hands it, and is told each lifecycle call.
 * This channel has no further SDK to pass them on to, so each call is logged.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";
    /**
     * Built when the class loads, so getInstance never returns null and all callers share this one
     * object and its fields.
     */
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private Context context = null;
    private GLSurfaceView mGLSurfaceView = null;

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Log.d(TAG, "init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.mGLSurfaceView = view;
        this.context = context;
    }

    public void onResume() { Log.d(TAG, "onResume"); }

    public void onPause() { Log.d(TAG, "onPause"); }

    public void onDestroy() { Log.d(TAG, "onDestroy"); }

    /**
     * Only the request code reaches the log; the result code and the data are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult " + requestCode); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public void onRestart() { Log.d(TAG, "onRestart"); }

    public void onStop() { Log.d(TAG, "onStop"); }

    public void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }

    public void onRestoreInstanceState(Bundle savedInstanceState) { Log.d(TAG, "onRestoreInstanceState"); }

    public void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }

    public void onStart() { Log.d(TAG, "onStart"); }
}
