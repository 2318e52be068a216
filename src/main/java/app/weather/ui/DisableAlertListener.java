/*
 * Turns off alerts for one topic when the user confirms a dialog. If the network is up, it records
 * the topic as disabled, unsubscribes from its Firebase Cloud Messaging topic, sets the shared
 * state to false and switches the row icon.
 */
package app.weather.ui;

import android.content.DialogInterface;

import com.app.weatherclock.Havashenas;
import com.app.weatherclock.R;
import com.google.firebase.messaging.FirebaseMessaging;

public class DisableAlertListener implements DialogInterface.OnClickListener {
    public final ToggleClickListener toggle;

    public DisableAlertListener(ToggleClickListener t){
        toggle=t;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no network the listener does nothing at all: the stored state, the subscription and
        // the icon stay as they were, and no message is shown.
        if (toggle.adapter.settings.isNetworkAvailable(toggle.adapter.context)){
            toggle.adapter.topicStore.disableAlert(toggle.adapter.context,toggle.adapter.topics.get(toggle.position).key);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(toggle.adapter.topics.get(toggle.position).key);
            toggle.states[0] =false;
            toggle.icon.setImageResource(R.drawable.alert_off_icon);
            Havashenas.getInstance().trackEvent("Eq_Activity","Alert Disabled","");
        }
    }
}
