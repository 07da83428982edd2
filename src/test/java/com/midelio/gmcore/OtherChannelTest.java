/*
 * Runs the game under another package name, which is registered as installed and as the current
 * process. It checks which channel class and analytics channel name the core picks for that
 * package. It then checks that both ad opens answer their callbacks at once when no ad class
 * exists for the package.
 */
package com.midelio.gmcore;

import static org.cocos2dx.javascript.GameRun.PERMISSIONS;
import static org.cocos2dx.javascript.GameRun.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game built for a package whose channel and ad classes this project does not hold, in its own
 * process, as such an app would be.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherChannelTest {
    static final String ALIGAMES = "com.midelio.pplongwuyu.aligames";

    /**
     * Overrides only getPackageName, so the core sees the other package while running the same
     * AppActivity code.
     */
    public static class AligamesActivity extends AppActivity {
        @Override
        public String getPackageName() {
            return ALIGAMES;
        }
    }

    @Test
    public void aligamesPackageReportsJGameAndAdsAnswerAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions first lets startup go on without waiting for a permission
        // result.
        shadowOf(app).grantPermissions(PERMISSIONS);
        PackageInfo aligames = new PackageInfo();
        aligames.packageName = ALIGAMES;
        shadowOf(app.getPackageManager()).installPackage(aligames);
        // The process list names the other package under this process's pid, so a process-name
        // lookup agrees with the package the activity reports.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo(ALIGAMES, android.os.Process.myPid(), null)));

        AligamesActivity game = Robolectric.buildActivity(AligamesActivity.class).setup().get();
        assertTrue(logs("gmlog").contains("channel path = com.midelio.jgamechannel.GMJGameChannel"));
        assertTrue(logs("gmlog").contains("UMeng Channel Name = GMJGAME"));

        GMAdManager.getInstance().initAdSdk(game);
        // This log line confirms that no ad class was found, which is the state the two callbacks
        // below are checked in.
        assertTrue(logs("gmlog").contains("baseAds = null 没有找到对应的广告"));
        List<String> answers = new ArrayList<>();
        GMAdManager.getInstance().openRewardVideo(new GMRewardCallback() {
            public void onVideoClose(boolean isReward) { answers.add("video reward " + isReward); }
            public void onVideoShowComplete() {}
            public void onVideoError(String error) {}
            public void onVideoClick() {}
        });
        GMAdManager.getInstance().openInterstitialAd(new GMInterCallback() {
            public void onSkipVideo() {}
            public void onClose() { answers.add("interstitial close"); }
            public void onShowComplete() {}
            public void onError(String error) {}
            public void onClick() {}
            public void onClickDislike(String message) {}
        });
        // Both callbacks must already have run inside the open calls, with no looper idling in
        // between: the reward video closes unrewarded and the interstitial closes.
        assertEquals(List.of("video reward false", "interstitial close"), answers);
    }
}
