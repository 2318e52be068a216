/*
 * Binds each EqItem's three strings to TextViews of the given row layout, inflating a row only
 * when no recycled one is offered.
 */
package app.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.weatherclock.R;

import java.util.ArrayList;

/**
 * A row a quake: its magnitude, place and time.
 */
public class EqItemAdapter extends ArrayAdapter<EqItem> {
    public int layoutRes;

    public EqItemAdapter(Context context, int resource, ArrayList<EqItem> items) {
        super(context, resource, items);
        // Kept so that getView can inflate the same layout itself.
        layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row; the parent is passed only so
        // the row gets fitting layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        EqItem item = getItem(position);
        ((TextView) view.findViewById(R.id.eq_magnitude)).setText(item.magnitude);
        ((TextView) view.findViewById(R.id.eq_place)).setText(item.place);
        ((TextView) view.findViewById(R.id.eq_time)).setText(item.time);
        return view;
    }
}
