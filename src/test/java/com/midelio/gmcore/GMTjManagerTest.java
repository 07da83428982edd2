/*
 * Robolectric test that launches the game, sends three events of different shapes through
 * GMTjManager and pauses the game. It then polls the database where Umeng stores pending events
 * until the three ids appear in order.
 */
package com.midelio.gmcore;

import static org.cocos2dx.javascript.GameRun.launchGame;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Analytics events, alone in their process: Umeng keeps the first application it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class GMTjManagerTest {

    @Test
    public void analyticsEventsReachUmeng() throws InterruptedException {
        ActivityController<AppActivity> game = launchGame();

        GMTjManager.TjEvent("level_start");
        GMTjManager.TjEvent("level_end", "win");
        GMTjManager.TjEvent("shop", Collections.singletonMap("item", "coin"));
        game.pause();

        List<String> stored = new ArrayList<>();
        // Up to 100 tries 50 ms apart, about five seconds, stopping once three ids are read; fewer
        // or reordered ids then fail the assertEquals.
        for (int tries = 0; tries < 100 && stored.size() < 3; tries++) {
            Thread.sleep(50);
            stored = umengEventIds();
        }
        assertEquals(List.of("level_start", "level_end", "shop"), stored);
    }

    /** The ids of the events Umeng has stored to send; their labels and values are encrypted. */
    private static List<String> umengEventIds() {
        List<String> ids = new ArrayList<>();
        // Until Umeng has created ua.db, the helper returns an empty list rather than creating the
        // file itself.
        if (!RuntimeEnvironment.getApplication().getDatabasePath("ua.db").exists()) {
            return ids;
        }
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ua.db", 0, null);
        // Rows whose __e starts with $$ are skipped, leaving the custom event ids, and ordering by
        // id keeps them in stored order.
        try (Cursor cursor = db.rawQuery("select __e from __et where __e not like ? order by id", new String[]{"$$%"})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (RuntimeException notYetCreated) {
            // A failing query, such as one made before the table exists, counts as no events, so
            // the poll simply tries again.
            return ids;
        }
        return ids;
    }
}
