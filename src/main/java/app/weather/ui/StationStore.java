/*
 * Joins mycity to city to read each chosen city's station, ordered by mycity's rowid, which grows
 * as rows are inserted.
 */
package app.weather.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The station ids of the chosen cities, in the order they were chosen.
 */
public class StationStore {
    public ArrayList<String> getStationIds(Context context) {
        ArrayList<String> stationIds = new ArrayList<>();
        // A CityRepository is used only to open the same weatherdb file.
        SQLiteDatabase db = new CityRepository().open(context);
        try (Cursor cursor = db.rawQuery(
                "SELECT city.station FROM mycity JOIN city ON city.id = mycity.id ORDER BY mycity.rowid;", null)) {
            while (cursor.moveToNext()) {
                stationIds.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return stationIds;
    }
}
