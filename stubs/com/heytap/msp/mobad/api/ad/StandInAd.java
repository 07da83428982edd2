/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): what its ads share here. Like the
 * SDK, every answer comes later through the listener, posted to the main looper; a destroyed ad
 * answers no more. An ad with an empty id, or loaded with no network, fails. Ad views are plain
 * coloured text views.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

abstract class StandInAd {
    static final int ERROR_CODE = -1;

    final Activity activity;
    final String posId;
    private boolean destroyed = false;

    StandInAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void destroyAd() {
        destroyed = true;
    }

    /** Why a load fails, or null when it is filled. */
    String loadError() {
        if (posId == null || posId.length() == 0) {
            return "posId is empty";
        }
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network == null || !network.isConnected() ? "no network" : null;
    }

    void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                answer.run();
            }
        }, delayMillis);
    }

    View placeholder(String text, int colour) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
