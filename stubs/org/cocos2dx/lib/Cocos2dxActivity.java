package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos2d-x engine's activity: no renderer and no native library, only the
 * start hook and a single render thread that queued work runs on.
 */
public class Cocos2dxActivity extends Activity {
    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    /** The engine loads the game's native library here; the stand-in has none to load. */
    protected void onLoadNativeLibraries() {
    }

    public void runOnGLThread(Runnable action) {
        mGLThread.execute(action);
    }
}
