/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): a loaded native template ad.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();
}
