/*
 * Stand-in for the Cocos2d-x script engine's bridge: no script engine runs here, so each script
 * handed to it is logged under the tag "Cocos2dxJS", where a run or a test reads what the game was told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    /**
     * Only logs the script; the engine's native evalString runs it.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
