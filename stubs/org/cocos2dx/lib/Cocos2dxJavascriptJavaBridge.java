/*
 * Stand-in for the Cocos2d-x engine's Java-to-script bridge (org.cocos2dx.lib). No script engine
 * runs here: evalString logs the script it is given under the tag "Cocos2dxJavascriptJavaBridge",
 * so a run shows what reached the game's script.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
