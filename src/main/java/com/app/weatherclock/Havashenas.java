/*
 * The Application subclass records itself in a static field when it is created and starts Firebase
 * there. Event reporting writes one info line to the log.
 */
package com.app.weatherclock;

import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/**
 * The Application, reachable from anywhere through getInstance. Events go to the platform log, as
 * analytics services are not rebuilt here.
 */
public class Havashenas extends Application {
    public static Havashenas instance;
    // Set to 0 each time the splash resumes.
    public static int resumeState;

    public static Havashenas getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public void trackEvent(String category, String action, String label) {
        // Category eq, action open and label list log "eq / open / list" under the tag Havashenas.
        Log.i("Havashenas", category + " / " + action + " / " + label);
    }

    public void logEvent(String category, String action, String label) {
        // Gives the same log line as trackEvent.
        trackEvent(category, action, label);
    }
}
