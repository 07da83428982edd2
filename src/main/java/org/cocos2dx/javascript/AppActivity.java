/*
 * Cocos game activity that stores itself as a static instance and hands startup, resume, pause,
 * destroy and permission results to GMCoreManager, each after the framework's own handling. The
 * back key goes to GMCoreManager too, and the activity consumes it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.KeyEvent;

import com.midelio.gmcore.GMCoreManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the core and forwards its lifecycle, permission results and the back
 * key to GMCoreManager.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity mInstance = null;

    public static AppActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before GMCoreManager.Init runs, so getInstance already returns this activity during
        // Init; onDestroy leaves it set.
        mInstance = this;
        GMCoreManager.Init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GMCoreManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GMCoreManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GMCoreManager.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the activity and request code are passed on; the permission names and grant results
        // are not.
        GMCoreManager.onRequestPermissionsResult(this, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GMCoreManager.ExitGame(this);
            // Returning true consumes the key, so the framework's default back handling does not
            // also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
