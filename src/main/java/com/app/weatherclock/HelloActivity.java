/*
 * Acts as the launch screen and decides where the app goes next. On a launch state of 0 it shows a
 * spinning splash and runs a background load, which then opens the help screen. Otherwise it
 * prepares the local SQLite database and takes one of three routes: open the help screen, open
 * MainActivity, or show an update spinner and push a station refresh when the last update is older
 * than a configured number of seconds. Launch, first-run and last-update values are read and
 * written through prefs. Message 1 on the static msgHandler opens MainActivity and finishes this
 * screen, and every path that finishes sets msgHandler to null first.
 */
package com.app.weatherclock;

import android.app.ActivityManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.weather.ui.WeatherUpdater;
import app.weather.ui.NetworkUtil;
import app.weather.ui.CityRepository;
import app.weather.ui.StationStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class HelloActivity extends AppCompatActivity {

    /**
     * Accessor for persisted state and network checks. It is created once in the constructor and
     * used by every routing decision in onCreate.
     */
    public NetworkUtil prefs;


    /**
     * 0 selects the splash path in onCreate; HelpRedirectTask stores 1 after the first background
     * load.
     */
    public int launchState;
    /**
     * 0 means the help screen has not been opened yet; both paths that open HelpActivity store 7
     * before doing so.
     */
    public int firstRun;

    /**
     * Static and shared. createHandler sets it, and it is nulled before each finish, so a non-null
     * value tells sendStationUpdates that this screen is still live.
     */
    public static Handler msgHandler;

    /**
     * Replaced by StationStore's list in sendStationUpdates, where it may become null.
     */
    public ArrayList<String> stationIds;
    public ImageView spinnerImage;
    public ImageView updateSpinnerImage;
    public TextView statusText;
    public RelativeLayout splashLayout;
    public RelativeLayout logoLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout updateLayout;
    public LinearLayout progressLayout;
    public TextView lastUpdateLabel;
    public TextView lastUpdateValue;
    public TextView greetingText;


    public HelloActivity() {
        this.stationIds = new ArrayList();
        this.prefs = new NetworkUtil();
    }

    /**
     * Passes isFromHello=true. CLEAR_TOP means that if MainActivity is already in the task, the
     * activities above it are closed rather than a new copy stacked. The splash spinner is stopped
     * before this activity finishes.
     */
    public void openMainActivity() {
        this.spinnerImage.clearAnimation();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHello", true);
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtras(bundle);
        startActivityForResult(i, 0);
        msgHandler = null;
        finish();
    }


    public final void createHandler() {
        // A Handler built without a Looper binds to the thread that calls createHandler, which is
        // the main thread when called from onCreate.
        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Only what == 1 is acted on and any other message is ignored. The steps match
                    // openMainActivity, but this path also stops the update spinner started on the
                    // stale-data path.
                    if (msg.what == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromHello", true);
                        Intent mainIntent = new Intent(HelloActivity.this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.putExtras(bundle);
                        HelloActivity.this.startActivityForResult(mainIntent, 0);
                        HelloActivity.msgHandler = null;
                        HelloActivity.this.updateSpinnerImage.clearAnimation();
                        HelloActivity.this.spinnerImage.clearAnimation();
                        HelloActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Compares each running service's class name with apiService's name, asking for up to
     * Integer.MAX_VALUE entries. Any exception, such as a failed service lookup, falls through to
     * false.
     */
    public final boolean isApiServiceRunning() {
        try {
            for (ActivityManager.RunningServiceInfo info : ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                    .getRunningServices(Integer.MAX_VALUE)) {
                if (apiService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An update starts only with network access and a non-empty station list. No network, a null
     * list or an empty list each end in openMainActivity.
     */
    public void sendStationUpdates() {
        if (this.prefs.isNetworkAvailable(this)) {
            boolean success;
            this.stationIds = new StationStore().getStationIds(this);
            if (this.stationIds != null) {
                int stationCount = this.stationIds.size();
                if (!this.stationIds.isEmpty()) {
                    success = true;
                } else {
                    success = false;
                }
                if (success) {
                    String stationList = "";
                    // Joins the ids with commas and no trailing separator, so ["12","40","7"]
                    // becomes "12,40,7".
                    for (int i = 0; i < stationCount; i++) {
                        stationList = stationList + this.stationIds.get(i);
                        if (i != stationCount - 1) {
                            stationList = stationList + ",";
                        }
                    }
                    new WeatherUpdater().updateStations(this, stationList);
                    // After starting the update the method returns without leaving this screen. If
                    // the service is not running it stops here; otherwise it sends message 1 to
                    // apiService.handler, but only while msgHandler is still set.
                    if (!isApiServiceRunning() || this.prefs == null) {
                        return;
                    }
                    try {
                        if (msgHandler != null) {
                            Handler serviceHandler = apiService.handler;
                            if (serviceHandler != null) {
                                try {
                                    serviceHandler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                openMainActivity();
                return;
            }
            openMainActivity();
            return;
        }
        openMainActivity();
    }


    /**
     * Runs two one-time setups, each guarded by its own persisted state flag.
     */
    public void prepareDatabase() {
        int airAlertState = this.prefs.getAirAlertTableState(this);
        if (airAlertState == 0) {
            SQLiteDatabase msgDb = openOrCreateDatabase("weatherdb", MODE_PRIVATE, null);
            // The finally block closes the database and records state 1 even if CREATE TABLE
            // throws, so this step is not retried. The exception still propagates to the catch in
            // onCreate.
            try {
                msgDb.execSQL("CREATE TABLE IF NOT EXISTS airalert(stationid int);");
            } finally {
                msgDb.close();
                this.prefs.setAirAlertTableState(this, 1);
            }
        }
        int dbState = this.prefs.getDatabaseState(this);
        if (dbState == 0) {
            // The database is opened fresh and handed to fillDatabase; this method neither closes
            // it nor changes the database state itself.
            new CityRepository().fillDatabase(this, openOrCreateDatabase("weatherdb", MODE_PRIVATE, null));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_general_hello);
        createHandler();

        this.spinnerImage = this.findViewById(R.id.spinnerImage);
        this.updateSpinnerImage = this.findViewById(R.id.updateSpinnerImage);
        this.splashLayout = this.findViewById(R.id.splashLayout);
        this.backgroundLayout = this.findViewById(R.id.backgroundLayout);
        this.logoLayout = this.findViewById(R.id.logoLayout);
        this.updateLayout = this.findViewById(R.id.updateLayout);
        this.statusText = this.findViewById(R.id.statusText);
        this.progressLayout = this.findViewById(R.id.updateLayout);
        this.lastUpdateLabel = this.findViewById(R.id.lastUpdateLabel);
        this.lastUpdateValue = this.findViewById(R.id.lastUpdateValue);
        this.greetingText = this.findViewById(R.id.greetingText);

        // Both texts are set in code, and then all four text views switch to the yekan.ttf asset
        // font.
        this.statusText.setText("در حال به‌روزرسانی، صبر کنید...");
        this.greetingText.setText("سلام!");

        final Typeface yekanFont = Typeface.createFromAsset(getAssets(), "yekan.ttf");
        this.statusText.setTypeface(yekanFont);
        this.lastUpdateLabel.setTypeface(yekanFont);
        this.lastUpdateValue.setTypeface(yekanFont);
        this.greetingText.setTypeface(yekanFont);

        this.firstRun = this.prefs.getFirstRunState(this);
        this.launchState = this.prefs.getLaunchState(this);

        // A value of 0 takes the splash path: tinted bars, a spinning logo and HelpRedirectTask.
        // Any other value goes through database setup and the routing below.
        if (this.launchState == 0) {

            // Status and navigation bar colors can only be set from API 21 (LOLLIPOP) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.splashTint));
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.splashTint));
            }

            try {
                this.spinnerImage.setVisibility(View.VISIBLE);
                this.splashLayout.setVisibility(View.VISIBLE);
                this.logoLayout.setVisibility(View.VISIBLE);

                // Turns 20000 degrees about the view's centre over 300000 ms, roughly 55.6 turns
                // in five minutes, and keeps the final angle. Each setInterpolator call replaces
                // the previous one, so DecelerateInterpolator is the one that applies.
                final RotateAnimation rotate = new RotateAnimation(0.0f, 20000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setInterpolator(new DecelerateInterpolator());
                rotate.setInterpolator(new AccelerateDecelerateInterpolator());
                rotate.setInterpolator(new DecelerateInterpolator());
                rotate.setDuration(300000);
                rotate.setFillAfter(true);
                this.spinnerImage.startAnimation(rotate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs loadInitialData off the main thread; onPostExecute then records the launch and
            // opens HelpActivity.
            new HelpRedirectTask(this).execute(new Void[0]);
        } else {

            try {
                prepareDatabase();

                // Storing 7 before opening HelpActivity makes a later launch skip this branch.
                if (this.firstRun == 0) {
                    this.prefs.setFirstRunState(this, 7);
                    startActivityForResult(new Intent(this, HelpActivity.class), 0);
                    HelloActivity.msgHandler = null;
                    finish();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.splashTint));
                    }

                    // A value of 0 means no update has ever been recorded, so MainActivity opens
                    // without a refresh.
                    if (this.prefs.getLastUpdateTime(this) == 0) {
                        this.backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        openMainActivity();
                        HelloActivity.msgHandler = null;
                        finish();
                    } else {
                        this.backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        // getTimeInMillis returns epoch milliseconds whatever the zone, and
                        // dividing by 1000 compares seconds with the stored value. For example,
                        // now 1,000,900 and last 1,000,000 give 900, which triggers an update when
                        // v2_startup_update_time is 600.
                        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                        final long lastUpdateDate = this.prefs.getLastUpdateTime(this);
                        if (calendar.getTimeInMillis() / 1000 - lastUpdateDate > prefs.getConfigInt(this, "v2_startup_update_time")) {
                            // progressLayout was looked up with the same id as updateLayout, so
                            // both calls act on one view.
                            this.updateLayout.setVisibility(View.VISIBLE);
                            this.progressLayout.setVisibility(View.VISIBLE);
                            final RotateAnimation rotate = new RotateAnimation(0.0f, 20000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setInterpolator(new DecelerateInterpolator());
                            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
                            rotate.setInterpolator(new DecelerateInterpolator());
                            rotate.setDuration(300000);
                            rotate.setFillAfter(true);
                            this.updateSpinnerImage.startAnimation(rotate);

                            String lastUpdateTime = this.prefs.getLastUpdateText(this);
                            // The label and value are filled only when a previous update text
                            // exists.
                            if (lastUpdateTime != null) {
                                this.lastUpdateLabel.setText("آخرین زمان به‌روزرسانی شده:");
                                this.lastUpdateValue.setText(lastUpdateTime);
                            }

                            // From here the screen either moves to MainActivity or stays on the
                            // update view until message 1 reaches msgHandler.
                            sendStationUpdates();
                        } else {
                            openMainActivity();
                            HelloActivity.msgHandler = null;
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared resumeState to 0 on every resume.
        Havashenas.resumeState = 0;
    }



    /**
     * Exceptions from the load are printed and swallowed, and TRUE is always returned. So
     * onPostExecute in a subclass runs the same way whether or not loading succeeded. As an inner
     * class it needs an enclosing HelloActivity.
     */
    public class DataLoadTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                new CityRepository().loadInitialData(HelloActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.TRUE;
        }
    }
}
