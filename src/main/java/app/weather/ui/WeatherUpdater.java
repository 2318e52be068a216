/*
 * fetchStations does the request and storage on the calling thread. updateStations runs the same
 * work on the thread pool and then wakes the splash.
 */
package app.weather.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.app.weatherclock.HelloActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fetches the weather of the given stations from the station server named in the settings.
 */
public class WeatherUpdater {
    public NetworkUtil settings = new NetworkUtil();

    /**
     * True when the server answered. The answer is stored with the time of the update in epoch
     * seconds and as text.
     */
    public boolean fetchStations(Context context, String stationIds) {
        HttpRequest request = new HttpRequest(settings.getConfigString(context, "station_url") + stationIds);
        try {
            // The status code is ignored; success is judged only by whether a body was kept.
            request.send(HttpRequest.Method.GET);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (request.getResponse() == null) {
            return false;
        }
        // The raw body replaces any earlier station_data.
        settings.store(context).edit().putString("station_data", request.getResponse()).apply();
        Date now = new Date();
        // Milliseconds become whole seconds: 90,500 ms gives 90.
        settings.setLastUpdate(context, now.getTime() / 1000,
                new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(now));
        return true;
    }

    /**
     * Fetches in the background, then sends message 1 to a waiting splash whether or not it worked,
     * so the splash moves on.
     */
    public void updateStations(final Context context, final String stationIds) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetchStations(context, stationIds);
                // Read when the fetch ends, so a splash that appeared meanwhile still gets the
                // message.
                Handler splash = HelloActivity.msgHandler;
                if (splash != null) {
                    splash.sendEmptyMessage(1);
                }
            }
        });
    }
}
