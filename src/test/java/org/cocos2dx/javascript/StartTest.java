/*
 * Launches the game under Robolectric with Umeng logging on, then checks the messages logged under
 * several tags and that the shared ad manager has an interstitial and a reward video ready.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameRun.launchGame;
import static org.cocos2dx.javascript.GameRun.logs;
import static org.junit.Assert.assertTrue;

import com.midelio.gmcore.GMAdManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, alone in its process: Umeng initialises once a process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsOppoChannelAdsAndUmeng() {
        // Umeng logging is turned on before the launch, so its init message can reach the UMLog
        // tag checked last.
        UMConfigure.setLogEnabled(true);
        launchGame();

        // List.contains needs an entry equal to the whole string, spacing included.
        List<String> gmlog = logs("gmlog");
        assertTrue(gmlog.contains("Game 1.0.1  2  com.midelio.pplongwuyu.nearme.gamecenter"));
        assertTrue(gmlog.contains("oppo channel initSDK"));
        assertTrue(logs("MobAdManager").contains("init appId = 00000000 debug = false"));
        assertTrue(GMAdManager.getInstance().isInterstitialAdReady());
        assertTrue(GMAdManager.getInstance().isRewardVideoReady());
        assertTrue(gmlog.contains("UMeng Channel Name = GMOPPO"));
        assertTrue(logs("UMLog").contains("统计SDK初始化成功"));
    }
}
