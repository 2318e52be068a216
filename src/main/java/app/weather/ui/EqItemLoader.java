/*
 * Any JSONException ends parsing and returns the items read so far. A text that is not a JSON
 * array gives an empty list. An array whose third object lacks time gives two items. getString
 * turns a number into text, so magnitude 4.5 becomes "4.5".
 */
package app.weather.ui;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the earthquakes of a JSON array of objects with magnitude, place and time. Reading stops
 * at the first item that is not such an object.
 */
public class EqItemLoader {
    public ArrayList<EqItem> load(Context context, String json) {
        ArrayList<EqItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new EqItem(item.getString("magnitude"), item.getString("place"), item.getString("time")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
