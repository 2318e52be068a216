/*
 * Drives the earthquake screen opened from the drawer. On the topic page, each row's icon follows
 * the stored alert state. Tapping a row and confirming turns an alert on or off: it stores the
 * choice, queues a topic subscribe or unsubscribe, and swaps the icon. Play Services is shadowed
 * only in the test that needs it, so the other tests see it as missing. The quake page is checked
 * for its rows, for an answer that is not an array, and for being offline.
 */
package com.app.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.weather.ui.CityRepository;
import app.weather.ui.EqListFragment;
import app.weather.ui.TopicListFragment;

/**
 * The earthquake screen, opened from MainActivity's drawer: the alert topics, turning an alert on
 * or off, and the list of quakes.
 */
public class EqScreenTest extends AppTest {

    /** Play Services as on a phone that has them; Robolectric alone answers SERVICE_INVALID. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        /**
         * Answering SUCCESS lets the toggle go on to store and subscribe instead of offering the
         * install dialog.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Before
    public void load() throws Exception {
        loadShippedData();
    }

    public EqActivity open() {
        return Robolectric.buildActivity(EqActivity.class, openFromDrawer(R.id.eq_panel_layout)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type; an AssertionError fails the test when
     * that page is not among them.
     */
    public <T extends Fragment> T page(EqActivity eq, Class<T> type) {
        for (Fragment fragment : eq.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    public ListView topics(EqActivity eq) {
        ListView list = page(eq, TopicListFragment.class).listView;
        // The adapter is set only after the topics load, so reading it at once could give null.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    public int icon(View row) {
        // Gives the resource id the drawable was inflated from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    public View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row and answers yes. */
    public void toggle(View row) {
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirmation posted to the main thread before the test reads the
        // result.
        ShadowLooper.idleMainLooper();
    }

    public String topicQueue() {
        // The messaging library keeps its pending topic operations in these preferences. The tests
        // look here for the S!eq_all and U!eq_all entries, and get an empty string when nothing
        // was queued.
        return context.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
    }

    @Test
    public void topicsAreListedWithTheirStoredState() {
        // Only eq_tehran is enabled, so row 1 shows the on icon and row 0, eq_all, shows the off
        // icon.
        new CityRepository().enableAlert(context, "eq_tehran");
        ListView list = topics(open());
        assertEquals(3, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("زلزله در استان تهران", ((TextView) row.findViewById(R.id.listItem)).getText().toString());
        assertEquals(R.drawable.alert_on_icon, icon(row));
        assertEquals(R.drawable.alert_off_icon, icon(row(list, 0)));
    }

    /**
     * A shadow only takes effect on instrumented classes, so the package of GoogleApiAvailability
     * is listed as well.
     */
    @Test
    @Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void turningAnAlertOnAndOffStoresSubscribesAndSwapsTheIcon() {
        ListView list = topics(open());
        View row = row(list, 0);
        toggle(row);
        assertTrue(new CityRepository().isEnabled(context, "eq_all"));
        assertEquals(R.drawable.alert_on_icon, icon(row));
        assertTrue(topicQueue().contains("S!eq_all"));

        toggle(row);
        assertFalse(new CityRepository().isEnabled(context, "eq_all"));
        assertEquals(R.drawable.alert_off_icon, icon(row));
        assertTrue(topicQueue().contains("U!eq_all"));
    }

    @Test
    public void offlineNothingChanges() {
        ListView list = topics(open());
        // Going offline after the list has loaded means only the toggle sees the lost connection.
        goOffline();
        View row = row(list, 0);
        toggle(row);
        assertFalse(new CityRepository().isEnabled(context, "eq_all"));
        assertEquals(R.drawable.alert_off_icon, icon(row));
    }

    @Test
    public void withoutPlayServicesTheInstallDialogShows() {
        // Without the shadow, Play Services counts as missing, so confirming shows the install
        // dialog in place of storing the alert.
        ListView list = topics(open());
        toggle(row(list, 0));
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertEquals(" نصب کن ", install.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(new CityRepository().isEnabled(context, "eq_all"));
    }

    public EqListFragment quakes() {
        EqListFragment quakes = page(open(), EqListFragment.class);
        // Returns once the loading layout is hidden, which happens when the load ends, whether it
        // succeeded or failed.
        waitUntil(() -> quakes.loadingLayout.getVisibility() != View.VISIBLE);
        return quakes;
    }

    @Test
    public void theQuakeListShowsARowPerItem() {
        ListView list = quakes().listView;
        assertEquals(3, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("4.6", ((TextView) row.findViewById(R.id.eq_magnitude)).getText().toString());
        assertEquals("۱۲ کیلومتری دماوند، تهران", ((TextView) row.findViewById(R.id.eq_place)).getText().toString());
    }

    @Test
    public void anAnswerThatIsNoArrayShowsTheFailure() {
        // Points the quake list at the stations answer, which is not a JSON array, so the list
        // gets no adapter and a failure toast shows.
        prefs.store(context).edit().putString("eq_list_url", serverUrl("/stations.json")).commit();
        assertNull(quakes().listView.getAdapter());
        assertEquals("مشکلی پیش آمده است، دوباره سعی کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheListSaysSo() {
        goOffline();
        EqListFragment quakes = page(open(), EqListFragment.class);
        // Idling runs the list's posted start-up work; while offline it ends without any request
        // reaching the server.
        ShadowLooper.idleMainLooper();
        assertEquals("اتصال اینترنتی یافت نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, quakes.loadingLayout.getVisibility());
        assertTrue(requests.isEmpty());
    }
}
