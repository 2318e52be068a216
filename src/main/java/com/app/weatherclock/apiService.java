/*
 * A started, unbound Service that publishes a Handler in a static field from onCreate until
 * onDestroy. The handler is built on the main thread, so it uses the main looper. On message 1 it
 * reads the chosen station ids there, and WeatherUpdater then fetches in the background. Other
 * message codes are ignored.
 */
package com.app.weatherclock;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import app.weather.ui.StationStore;
import app.weather.ui.WeatherUpdater;

/**
 * Runs beside the main screen. While it runs, message 1 to its static handler refreshes the
 * chosen stations.
 */
public class apiService extends Service {
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    new WeatherUpdater().updateStations(apiService.this,
                            TextUtils.join(",", new StationStore().getStationIds(apiService.this)));
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cleared so that senders who check for null stop sending to a destroyed service.
        handler = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }
}
