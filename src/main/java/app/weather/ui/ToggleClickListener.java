/*
 * The dialog is built anew on each tap, so its message and yes button follow states[0] at that
 * moment. The array itself is held, not a copy of its value, so a change made through it shows on
 * the next tap. The listener passes itself to the yes handler, so that handler can reach the
 * adapter, position, icon and states.
 */
package app.weather.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

/**
 * A tap on a topic row asks whether to turn its alert on, or off when states[0] says it is on.
 * The yes button goes to EnableAlertListener or DisableAlertListener; no does nothing.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;
    public final Boolean[] states;
    public final int position;
    public final ImageView icon;

    public ToggleClickListener(SubscriptionAdapter adapter, Boolean[] states, int position, ImageView icon) {
        this.adapter = adapter;
        this.states = states;
        this.position = position;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // The label of the topic at this row's position in the adapter's list.
        String label = adapter.topics.get(position).label;
        AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
        // The Boolean is unboxed here.
        if (states[0]) {
            dialog.setMessage("هشدار «" + label + "» غیرفعال شود؟");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, " بله ", new DisableAlertListener(this));
        } else {
            dialog.setMessage("هشدار «" + label + "» فعال شود؟");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, " بله ", new EnableAlertListener(this));
        }
        // The cast picks the setButton overload that takes a listener; with no listener the button
        // only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, " نه ", (DialogInterface.OnClickListener) null);
        dialog.show();
    }
}
