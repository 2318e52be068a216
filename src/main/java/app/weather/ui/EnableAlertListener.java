/*
 * Turns on alerts for one topic when the user confirms a dialog. Before subscribing, it checks
 * that Google Play services can deliver messages. On success it records the topic as enabled,
 * subscribes to its Firebase Cloud Messaging topic, sets the shared state to true and shows the
 * "on" icon.
 */
package app.weather.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.app.weatherclock.Havashenas;
import com.app.weatherclock.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

public class EnableAlertListener implements DialogInterface.OnClickListener {
    public final ToggleClickListener toggle;

    public EnableAlertListener(ToggleClickListener t){
        toggle=t;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //enable the alert of this topic
        if (toggle.adapter.settings.isNetworkAvailable(toggle.adapter.context)) {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(toggle.adapter.context.getApplicationContext());
            // Any result other than SUCCESS stops the enable. If the user can fix the problem, the
            // adapter's install dialog is shown. Otherwise a long toast is shown. In both cases
            // the stored state and the icon are left unchanged.
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    toggle.adapter.showPlayServicesDialog();
                    Havashenas.getInstance().trackEvent("Eq_Activity", "Alert Error-Resolveable", "");
                } else {
                    Toast.makeText(toggle.adapter.context, "کاربر گرامی، دستگاه شما قابلیت دریافت هشدارها را ندارد!", Toast.LENGTH_LONG).show();
                    Havashenas.getInstance().trackEvent("Air_Activity", "Alert Error-Not Resolveable", "");
                }

            } else {
                toggle.adapter.topicStore.enableAlert(toggle.adapter.context, toggle.adapter.topics.get(toggle.position).key);
                FirebaseMessaging.getInstance().subscribeToTopic(toggle.adapter.topics.get(toggle.position).key);
                // The state is set only after the subscribe call has been issued, so a later tap
                // on the row sees the topic as enabled.
                toggle.states[0] = true;
                toggle.icon.setImageResource(R.drawable.alert_on_icon);

                Havashenas.getInstance().trackEvent("Air_Activity", "Alert Enabled", "");
            }
        }
    }
}
