/*
 * Runs one repeating TimerTask at a time. startTimer first cancels and drops any current timer and
 * task, so each call needs a fresh TimerTask, because a cancelled task cannot be scheduled again.
 */
package com.midelio.gmcore;

import java.util.Timer;
import java.util.TimerTask;

public class GMTimer {
    //定时器
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    public void startTimer(int intervalTime, TimerTask timerTask){
        stopTimer();
        mTimerTask = timerTask;
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, intervalTime);
    }

    public void stopTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
