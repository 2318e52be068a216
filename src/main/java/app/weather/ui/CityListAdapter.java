/*
 * Each row is an ArrayAdapter row whose default view shows City.toString, and getView adds the tap
 * logic. A tap checks mycity first, so this path never stores a city twice. A new city is stored
 * before the background work starts, so its station is already in the joined id list. All results
 * go back to CityActivity as empty messages on its static handler.
 */
package app.weather.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.weatherclock.CityActivity;

import java.util.ArrayList;

/**
 * The province's cities, a name a row. Tapping a city already chosen sends message 5 to
 * CityActivity. A new one is stored among the chosen cities and the chosen stations are fetched
 * while the progress shows (2); then the screen closes (6), or after a failure reloads (1).
 */
public class CityListAdapter extends ArrayAdapter<City> {
    public CityRepository repository = new CityRepository();

    public CityListAdapter(Context context, int resource, ArrayList<City> cities) {
        super(context, resource, cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates a row or reuses the recycled one and sets its text from toString.
        View row = super.getView(position, convertView, parent);
        final City city = getItem(position);
        // The listener is set again on every bind, which replaces the one on a reused row so a tap
        // acts on the city now shown.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context outlives the screen, so the background work keeps no
                // activity alive.
                final Context context = getContext().getApplicationContext();
                if (repository.isChosen(context, city.id)) {
                    CityActivity.messageHandler.sendEmptyMessage(5);
                    return;
                }
                repository.addCity(context, city.id);
                CityActivity.messageHandler.sendEmptyMessage(2);
                // The database read and the HTTP request run off the main thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        String stationIds = TextUtils.join(",", new StationStore().getStationIds(context));
                        boolean updated = new WeatherUpdater().fetchStations(context, stationIds);
                        Handler screen = CityActivity.messageHandler;
                        // Handler delivers the message on its own thread even when sent from this
                        // worker; nothing is sent if the handler is null at this moment.
                        if (screen != null) screen.sendEmptyMessage(updated ? 6 : 1);
                    }
                });
            }
        });
        return row;
    }
}
