/*
 * Finishes the first-launch path once DataLoadTask's background load returns. On the main thread
 * it stores launch state 1 and first-run state 7, opens HelpActivity, stops the splash spinner and
 * finishes the activity.
 */
package com.app.weatherclock;

import android.content.Intent;

public class HelpRedirectTask extends HelloActivity.DataLoadTask {
    public final HelloActivity activity;

    public HelpRedirectTask(HelloActivity activity) {
        // The qualified super call binds the inner DataLoadTask to the given activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean result) {
        try {
            this.activity.prefs.setLaunchState(this.activity, 1);
            this.activity.prefs.setFirstRunState(this.activity, 7);
            this.activity.startActivityForResult(new Intent(this.activity, HelpActivity.class), 0);
            HelloActivity.msgHandler = null;
            this.activity.spinnerImage.clearAnimation();
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
