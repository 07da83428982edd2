package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game as the host does, for the tests.
 */
public class GameRun {
    /**
     * The permissions the core asks for. Granting them before launch lets ad init run at once
     * instead of waiting for a result.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Launches the game with its permissions granted and lets the ad loads answer. */
    public static ActivityController<AppActivity> launchGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the tasks posted during launch, so ad loads have answered before a test starts.
        shadowOf(getMainLooper()).idle();
        return game;
    }

    public static List<String> logs(String tag) {
        // Message texts only, oldest first. Tests check them with contains.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What reached the game's script through bridge_callback. */
    public static List<String> scriptCalls() {
        // The bridge logs each script call under this tag, so this log is the record of what the
        // script received.
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
