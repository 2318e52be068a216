/*
 * Holds one Handler in a static field that any class in the process can read or replace.
 */
package app.weather.ui;

import android.os.Handler;

/**
 * A static holder for a handler that CityActivity tells when it opens; nothing sets it yet.
 */
public class AppState {
    public static Handler handler;
}
