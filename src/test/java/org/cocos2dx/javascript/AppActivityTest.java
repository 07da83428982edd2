/*
 * Robolectric tests that drive AppActivity as the host would and check effects seen from outside:
 * the permission request and the ad setup that waits on it, the session calls reaching Umeng, the
 * back key ending the process, and the splash started at launch. They also check the landscape
 * privacy page and the values GMTools reports.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.cocos2dx.javascript.GameRun.PERMISSIONS;
import static org.cocos2dx.javascript.GameRun.launchGame;
import static org.cocos2dx.javascript.GameRun.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.midelio.gmcore.GMPrivacyActivity;
import com.midelio.gmcore.GMTools;
import com.midelio.oppoads.GMSplashAd;

import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The game as the host starts it: AppActivity launched, its lifecycle and keys forwarded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void withoutPermissionsAdsWaitForTheResult() {
        // Built without granting permissions first, unlike launchGame, so the core is left waiting
        // on its permission request.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(0x000C81, shadowOf(game).getLastRequestedPermission().requestCode);
        // Until the result arrives, the ad app id line has not been logged, meaning ad setup has
        // not started.
        assertFalse(logs("gmlog").contains("oppo广告AppId = 00000000"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The grants are made in the shadow before the result is delivered, because AppActivity
        // forwards only the request code and the core has to check grants itself.
        game.onRequestPermissionsResult(0x000C81, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(logs("gmlog").contains("oppo广告AppId = 00000000"));
    }

    @Test
    @Config(shadows = AppActivityTest.UmengSessions.class, instrumentedPackages = "com.umeng.analytics")
    public void lifecycleReachesUmengAndTheChannel() {
        ActivityController<AppActivity> game = launchGame();
        // Launch already produced a resume; clearing the record keeps only the calls made by the
        // steps below.
        UmengSessions.calls.clear();

        // Stop and destroy are expected to add no session calls, yet destroy must still reach the
        // channel, as shown by its log line.
        game.pause().resume().pause().stop().destroy();

        assertEquals(List.of("onPause", "onResume", "onPause"), UmengSessions.calls);
        assertTrue(logs("gmlog").contains("oppo channel onDestory"));
    }

    /** Records the session calls that reach Umeng's MobclickAgent, and lets nothing else pass. */
    @Implements(MobclickAgent.class)
    public static class UmengSessions {
        /**
         * Static, so it survives between tests; the test clears it after launch before recording.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            calls.add("onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause");
        }
    }

    @Test
    public void backKeyEndsTheGame() {
        AppActivity game = launchGame().get();

        // AppActivity looks only at the key code for back; the event is there to satisfy the
        // method signature.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(game.isFinishing());
        // The channel's exit finishes the activity and kills the process; the shadow records the
        // kill instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void splashShowsItsAdAndReturnsToTheGame() {
        // In portrait, the game starts the splash activity during launch, read here as the first
        // started intent.
        Intent splash = shadowOf(launchGame().get()).getNextStartedActivity();
        assertEquals(GMSplashAd.class.getName(), splash.getComponent().getClassName());
        assertEquals("100004", splash.getStringExtra("splashId"));

        Activity splashAd = Robolectric.buildActivity(GMSplashAd.class, splash).setup().get();
        // Idling lets the ad show while the activity stays open; three more seconds of looper time
        // let it dismiss itself, which finishes the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("gmlog").contains("splash onAdShow"));
        assertFalse(splashAd.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splashAd.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGameHasNoSplashAndALandscapePolicy() {
        AppActivity game = launchGame().get();
        // With the landscape qualifier, no splash intent is started at all.
        assertNull(shadowOf(game).getNextStartedActivity());

        JavaBridge.openPrivacyPolicy();
        Intent privacy = shadowOf(game).getNextStartedActivity();
        // Whatever value the core sends for landscape, any extra other than "portrait" makes the
        // policy activity request landscape.
        assertEquals("00000000", privacy.getStringExtra("screenOrientation"));
        Activity policy = Robolectric.buildActivity(GMPrivacyActivity.class, privacy).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, policy.getRequestedOrientation());
    }

    @Test
    public void deviceAndAppInfoComeFromTheSystem() {
        launchGame();
        // The android id is changed after launch, so the assertion shows it is read at call time
        // rather than at startup.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        assertEquals("Game", GMTools.getAppName());
        assertEquals("1.0.1", GMTools.getVersionName());
        assertEquals(2, GMTools.getVersionCode());
        assertEquals("com.midelio.pplongwuyu.nearme.gamecenter", GMTools.getPackageName());
        assertEquals("a1b2c3d4e5f60718", GMTools.getDeviceId());
        // Two calls with null must agree, since the pseudo id depends only on Build fields.
        assertEquals(GMTools.getUniquePsuedoID(null), GMTools.getUniquePsuedoID(null));
    }
}
