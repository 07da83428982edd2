/*
 * Robolectric tests that call JavaBridge's static methods in a launched game, as the game's script
 * would. They check the results through the views added to the window, the replies logged under
 * the bridge's tag, system services and GMAdManager's state. Ad views are found by their text, and
 * each test idles or steps the main looper so that queued ad callbacks run at a chosen point.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.cocos2dx.javascript.GameRun.launchGame;
import static org.cocos2dx.javascript.GameRun.logs;
import static org.cocos2dx.javascript.GameRun.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.midelio.gmcore.GMAdManager;
import com.midelio.gmcore.GMInterCallback;
import com.midelio.gmcore.GMPrivacyActivity;
import com.midelio.gmcore.GMTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The script's calls, through JavaBridge in the running game.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaBridgeTest {
    /**
     * Replies the script gets for a rewarded video and for one that ends with no reward;
     * scriptCalls lists them in arrival order.
     */
    static final String VIDEO_SUCCESS = "bridge_callback('{\"action\":\"ad\",\"data\":\"video_success\"}')";
    static final String VIDEO_CLOSE = "bridge_callback('{\"action\":\"ad\",\"data\":\"video_close\"}')";

    /**
     * Takes the last matching view, so after an ad is shown again the most recently added one is
     * returned.
     */
    static View shownAd(Activity game, String text) {
        ArrayList<View> found = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Sleeps between idles because the banner's arrival is not driven by the looper alone. It
     * waits up to about two seconds, 100 tries of 20 ms, and returns null if the banner never
     * appears.
     */
    static View waitForBanner(Activity game) throws InterruptedException {
        View banner = null;
        for (int tries = 0; tries < 100 && banner == null; tries++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            banner = shownAd(game, "AD 100001");
        }
        return banner;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerOpensScreenWideAtBottomCentreAndCloseHidesItAndStopsTheTimer() throws Exception {
        AppActivity game = launchGame().get();
        DisplayMetrics screen = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getMetrics(screen);

        JavaBridge.openAd("banner");
        // The layout checks are made on the banner's parent container, which holds the layout
        // params, not on the ad view.
        ViewGroup container = (ViewGroup) waitForBanner(game).getParent();
        assertEquals(screen.widthPixels, container.getLayoutParams().width);
        int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(View.VISIBLE, container.getVisibility());

        JavaBridge.closeAd("banner");
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // The timer is reached by reflection through GMAdManager's bannerTimer field and that
        // object's mTimer, which must be null once close has stopped the refresh.
        Field timerField = GMAdManager.class.getDeclaredField("bannerTimer");
        timerField.setAccessible(true);
        Field running = timerField.getType().getDeclaredField("mTimer");
        running.setAccessible(true);
        assertNull(running.get(timerField.get(GMAdManager.getInstance())));
    }

    @Test
    public void bannerShowsInTheGameOnceItIsRecreated() throws Exception {
        ActivityController<AppActivity> run = launchGame();
        JavaBridge.openAd("banner");
        waitForBanner(run.get());
        JavaBridge.closeAd("banner");

        // Recreating makes a new AppActivity, and the banner has to be found in that new window,
        // not the old one.
        AppActivity recreated = run.recreate().get();
        JavaBridge.openAd("banner");
        assertNotNull(waitForBanner(recreated));
    }

    @Test
    public void interstitialRepliesSuccessOnceOnlyAfterTheAdCloses() {
        AppActivity game = launchGame().get();
        // Offline from here on, every load fails.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String success = "bridge_callback('{\"action\":\"ad\",\"data\":\"interstitialAd_success\"}')";

        JavaBridge.openAd("interstitialAd");
        // No reply is sent inside openAd itself; it comes only once the queued show and close have
        // run.
        assertTrue(scriptCalls().isEmpty());
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("gmlog").contains("Interstitial onAdShow"));
        assertEquals(List.of(success), scriptCalls());

        // The second open, made while offline, still ends with exactly one more success reply, so
        // each open answers once.
        JavaBridge.openAd("interstitialAd");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(success, success), scriptCalls());
    }

    @Test
    public void rewardVideoRepliesSuccessWhenRewardedAndCloseWithNoAd() {
        launchGame();

        JavaBridge.openAd("video");
        // Running one task lets the queued rewarded play finish and send the success reply.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(List.of(VIDEO_SUCCESS), scriptCalls());

        JavaBridge.openAd("video");
        // Without running the looper, the reload started when the first video closed has not
        // reported success, so this open answers at once with the close reply.
        assertEquals(List.of(VIDEO_SUCCESS, VIDEO_CLOSE), scriptCalls());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeAdShowsAtTheGivenHeightClosesAndShowsAFreshAdLater() {
        AppActivity game = launchGame().get();
        DisplayMetrics screen = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getMetrics(screen);

        // The first argument 0.5 puts the container's top at half the screen height, and x =
        // width/2 − 320 centres its 640 px width; on a 720 px wide screen, for example, x would be
        // 40.
        JavaBridge.openNativeAd(0.5f, 0f, 0f, 0f);
        View first = shownAd(game, "AD 100003");
        View container = (View) first.getParent();
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
        // 320x200 dp, both for the ad asked for and for its container.
        assertEquals(640, first.getMinimumWidth());
        assertEquals(400, first.getMinimumHeight());
        assertEquals(640, params.width);
        assertEquals(400, params.height);
        assertEquals(screen.widthPixels / 2 - 320, params.x);
        assertEquals(screen.heightPixels / 2, params.y);
        assertEquals(View.VISIBLE, container.getVisibility());

        JavaBridge.closeAd("nativeAd");
        assertEquals(View.INVISIBLE, container.getVisibility());

        // Idling after the first reopen lets a fresh ad load; the second reopen must then show a
        // different view object from the first.
        JavaBridge.openNativeAd(0.5f, 0f, 0f, 0f);
        shadowOf(getMainLooper()).idle();
        JavaBridge.openNativeAd(0.5f, 0f, 0f, 0f);
        View fresh = shownAd(game, "AD 100003");
        assertNotSame(first, fresh);
        assertEquals(View.VISIBLE, ((View) fresh.getParent()).getVisibility());
    }

    @Test
    public void readyChecksGiveEachAdsRealState() {
        launchGame();
        // Both ad kinds report ready straight after launch, because launchGame idles the looper.
        assertTrue(JavaBridge.isAdReady("interstitialAd"));
        assertTrue(JavaBridge.isAdReady("video"));

        JavaBridge.openAd("interstitialAd");
        // After one task, the shown interstitial is used up and not yet replaced, so it reports
        // not ready; idling lets it close and reload.
        shadowOf(getMainLooper()).runOneTask();
        assertFalse(JavaBridge.isAdReady("interstitialAd"));
        shadowOf(getMainLooper()).idle();
        assertTrue(JavaBridge.isAdReady("interstitialAd"));

        boolean[] closed = {false};
        // With no full-screen ad ready, opening one calls onClose before the call returns.
        assertFalse(GMAdManager.getInstance().isFullScreenAd());
        GMAdManager.getInstance().openFullScreenAd(new GMInterCallback() {
            public void onSkipVideo() {}
            public void onClose() { closed[0] = true; }
            public void onShowComplete() {}
            public void onError(String error) {}
            public void onClick() {}
            public void onClickDislike(String message) {}
        });
        assertTrue(closed[0]);
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboardAndReplies() {
        AppActivity game = launchGame().get();

        JavaBridge.customBridgeFunc("copyText", "ROOM-4821");

        ClipboardManager clipboard = game.getSystemService(ClipboardManager.class);
        assertEquals("ROOM-4821", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The reply carries "123" rather than the copied text.
        assertEquals(List.of("bridge_callback('{\"action\":\"custom\",\"data\":\"123\"}')"), scriptCalls());
    }

    @Test
    public void bothPrivacyCallsShowThePolicyInThePortraitGamesOrientation() {
        AppActivity game = launchGame().get();
        // Drains the splash intent started at launch, so the next two reads are the privacy
        // intents.
        shadowOf(game).getNextStartedActivity();

        JavaBridge.openUserPrivacy();
        JavaBridge.openPrivacyPolicy();

        for (Intent privacy : List.of(shadowOf(game).getNextStartedActivity(), shadowOf(game).getNextStartedActivity())) {
            assertEquals(GMPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
            Activity policy = Robolectric.buildActivity(GMPrivacyActivity.class, privacy).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, policy.getRequestedOrientation());
            // The page is the first child of the content frame, because the activity sets a bare
            // WebView as its content view.
            WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void vibrateRunsForTheGivenTimeAndShortVibrateFor25ms() {
        AppActivity game = launchGame().get();
        Vibrator vibrator = game.getSystemService(Vibrator.class);

        JavaBridge.vibrate(300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        GMTools.vibrate(120);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        // Unlike vibrate, which passes the length through, shortVibrate ignores the 500 asked and
        // vibrates for 25 ms.
        GMTools.shortVibrate(500);
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void networkTypeTellsMobileWifiOtherAndNone() {
        AppActivity game = launchGame().get();
        ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
        // Each row pairs a connection type with the value getNetworkType must return: mobile 1,
        // wifi 2, and ethernet, standing for any other connected type, -1; no active network is
        // checked after the loop and gives 0.
        int[][] typeToAnswer = {{ConnectivityManager.TYPE_MOBILE, 1}, {ConnectivityManager.TYPE_WIFI, 2}, {ConnectivityManager.TYPE_ETHERNET, -1}};

        for (int[] case_ : typeToAnswer) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    case_[0], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(case_[1], JavaBridge.getNetworkType());
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, JavaBridge.getNetworkType());
    }
}
