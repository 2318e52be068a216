/*
 * Wraps the shipped asset files, the SQLite database weatherdb and the shared settings store. Each
 * database method opens the database, does one thing and closes it in finally, so no handle is
 * kept between calls. fillDatabase creates both tables, so it must have run before getCities,
 * isChosen or addCity; the database state records that it worked. Alert switches are booleans
 * stored under alert_ plus the topic key.
 */
package app.weather.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The data shipped in assets: settings.json goes into the settings store, the cities of data.json
 * into weatherdb, and its topics are read as they are. The chosen cities (table mycity) and the
 * alert state of each topic are stored, so they survive a restart.
 */
public class CityRepository {
    /**
     * Gives access to the settings store and the database state flag.
     */
    public NetworkUtil settings = new NetworkUtil();

    public JSONObject readAsset(Context context, String name) throws IOException, JSONException {
        // The whole asset is read as text; a missing asset throws IOException and malformed JSON
        // throws JSONException.
        return new JSONObject(HttpRequest.readAll(context.getAssets().open(name)));
    }

    public SQLiteDatabase open(Context context) {
        // The file is created on first use; MODE_PRIVATE keeps it in the app's own storage.
        return context.openOrCreateDatabase("weatherdb", Context.MODE_PRIVATE, null);
    }

    /**
     * First launch, in the background: stores the shipped settings, then fills the city data.
     */
    public void loadInitialData(Context context) throws IOException, JSONException {
        JSONObject shipped = readAsset(context, "settings.json");
        // getString turns numbers into text, so "province_id": 23 is stored as "23" and
        // getConfigInt later reads back 23.
        SharedPreferences.Editor editor = settings.store(context).edit();
        for (Iterator<String> keys = shipped.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, shipped.getString(key));
        }
        // apply changes the in-memory store at once and writes to disk later.
        editor.apply();
        // fillDatabase closes this handle itself.
        fillDatabase(context, open(context));
    }

    /**
     * Creates the city tables and fills them from data.json, then closes the given handle. The
     * database state becomes 1 only when that worked, so a failure is tried again on the next start.
     */
    public void fillDatabase(Context context, SQLiteDatabase db) {
        try {
            JSONArray cities = readAsset(context, "data.json").getJSONArray("cities");
            // IF NOT EXISTS lets a rerun after an earlier failure go on without an error.
            db.execSQL("CREATE TABLE IF NOT EXISTS city(id INTEGER PRIMARY KEY, province INTEGER, name TEXT, station TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS mycity(id INTEGER);");
            // Emptying city first lets a rerun insert every id again without primary key clashes;
            // mycity is left alone, so the chosen cities stay.
            db.execSQL("DELETE FROM city;");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                // The values are bound, so names with quotes need no escaping; an id that appears
                // twice in data.json throws SQLException, which this catch does not take.
                db.execSQL("INSERT INTO city VALUES(?, ?, ?, ?);", new Object[]{city.getInt("id"),
                        city.getInt("province"), city.getString("name"), city.getString("station")});
            }
            // Reached only after every row is in.
            settings.setDatabaseState(context, 1);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public ArrayList<City> getCities(Context context, int provinceId) {
        ArrayList<City> cities = new ArrayList<>();
        SQLiteDatabase db = open(context);
        // The province is bound as text; the column's integer affinity converts "23" for the
        // comparison, so it matches 23.
        try (Cursor cursor = db.rawQuery("SELECT id, name FROM city WHERE province = ? ORDER BY id;",
                new String[]{String.valueOf(provinceId)})) {
            // No matching rows gives an empty list.
            while (cursor.moveToNext()) {
                cities.add(new City(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            db.close();
        }
        return cities;
    }

    public boolean isChosen(Context context, int cityId) {
        SQLiteDatabase db = open(context);
        try {
            // Counts the matching rows, so any count above zero means the city is chosen.
            return DatabaseUtils.queryNumEntries(db, "mycity", "id = ?", new String[]{String.valueOf(cityId)}) > 0;
        } finally {
            db.close();
        }
    }

    public void addCity(Context context, int cityId) {
        SQLiteDatabase db = open(context);
        try {
            // mycity has no unique key, so callers check isChosen before this.
            db.execSQL("INSERT INTO mycity VALUES(?);", new Object[]{cityId});
        } finally {
            db.close();
        }
    }

    /**
     * The topics of data.json; an unreadable file gives none.
     */
    public ArrayList<Topic> loadTopics(Context context) {
        ArrayList<Topic> topics = new ArrayList<>();
        try {
            JSONArray shipped = readAsset(context, "data.json").getJSONArray("topics");
            for (int i = 0; i < shipped.length(); i++) {
                JSONObject topic = shipped.getJSONObject(i);
                topics.add(new Topic(topic.getString("key"), topic.getString("label")));
            }
        } catch (IOException | JSONException e) {
            // Topics parsed before the failing item stay in the list.
            e.printStackTrace();
        }
        return topics;
    }

    public boolean isEnabled(Context context, String key) {
        // A topic never switched reads as off.
        return settings.store(context).getBoolean("alert_" + key, false);
    }

    public void enableAlert(Context context, String key) {
        settings.store(context).edit().putBoolean("alert_" + key, true).apply();
    }

    public void disableAlert(Context context, String key) {
        settings.store(context).edit().putBoolean("alert_" + key, false).apply();
    }
}
