/*
 * Stand-in for the Cocos2d-x engine's activity: the engine itself (native code, GL renderer,
 * script engine) is not rebuilt. It lays out the frame layout with the game's GL view, as the
 * engine does, and runs GL-thread tasks at once, since no GL thread renders here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout = null;
    private Cocos2dxGLSurfaceView mGLSurfaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sActivity = this;

        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * Runs the task at once on the calling thread, where the engine queues it for its GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
