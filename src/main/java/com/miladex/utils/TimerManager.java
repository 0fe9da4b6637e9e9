/*
 * Measures whole seconds between initTimer and getSecondsInScreen using wall-clock Date stamps;
 * initTimer must be called first.
 */
package com.miladex.utils;

import android.util.Log;

import java.util.Date;

public class TimerManager {

    private Date timeStart;
    private Date timeEnd;

    public void initTimer() {
        timeStart = new Date();
    }

    public void endTimer() {
        timeEnd = new Date();
    }

    public int getSecondsInScreen() {
        endTimer();
        // The cast applies to the millisecond difference, then integer division truncates, so 2500
        // ms gives 2.
        int time = (int) (timeEnd.getTime() - timeStart.getTime()) / 1000;
        Log.i("revival", "Timer events in seconds: " + time);
        return time;
    }
}
