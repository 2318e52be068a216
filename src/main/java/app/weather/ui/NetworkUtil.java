/*
 * Each call looks up the store named by STORE again, so values are never cached here. Start-up
 * states are stored with putInt, while shipped config values are text that getConfigInt parses.
 * Every setter uses apply, so later reads in the process see the new value at once, though the
 * disk write comes later.
 */
package app.weather.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check, and the settings and start-up states, all kept in one SharedPreferences store.
 * Settings are stored as text by CityRepository.loadInitialData; a missing one reads as null or 0.
 */
public class NetworkUtil {
    public static final String STORE = "weatherclock";

    public SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // There is no active network, for example in airplane mode, when info is null.
        return info != null && info.isConnected();
    }

    public String getConfigString(Context context, String key) {
        return store(context).getString(key, null);
    }

    public int getConfigInt(Context context, String key) {
        String value = getConfigString(context, key);
        // " 23 " gives 23; a text that is not a number throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public int getProvinceId(Context context) {
        return getConfigInt(context, "province_id");
    }

    // 0 until the first background data load is done, then 1
    public int getLaunchState(Context context) {
        return store(context).getInt("launch_state", 0);
    }

    public void setLaunchState(Context context, int state) {
        store(context).edit().putInt("launch_state", state).apply();
    }

    // 0 until the help pages have been opened once, then 7
    public int getFirstRunState(Context context) {
        return store(context).getInt("first_run", 0);
    }

    public void setFirstRunState(Context context, int state) {
        store(context).edit().putInt("first_run", state).apply();
    }

    public int getAirAlertTableState(Context context) {
        // 0 when it was never set.
        return store(context).getInt("airalert_table", 0);
    }

    public void setAirAlertTableState(Context context, int state) {
        store(context).edit().putInt("airalert_table", state).apply();
    }

    // 1 once the city data is in weatherdb
    public int getDatabaseState(Context context) {
        return store(context).getInt("database_state", 0);
    }

    public void setDatabaseState(Context context, int state) {
        store(context).edit().putInt("database_state", state).apply();
    }

    // epoch seconds of the last station update, 0 when there was none
    public long getLastUpdateTime(Context context) {
        return store(context).getLong("last_update_time", 0);
    }

    public String getLastUpdateText(Context context) {
        return store(context).getString("last_update_text", null);
    }

    public void setLastUpdate(Context context, long time, String text) {
        // Both values go in one edit, so they are applied together.
        store(context).edit().putLong("last_update_time", time).putString("last_update_text", text).apply();
    }

    /**
     * Drops a byte order mark and the white space around the text, so a valid array stays valid.
     */
    public String prepareJson(String json) {
        return json == null ? null : json.replace("\uFEFF", "").trim();
    }
}
