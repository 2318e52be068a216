/*
 * Lists the cities of the province stored in settings, loaded through CityRepository into a
 * CityListAdapter. Other code drives the screen by posting to the static messageHandler, whose
 * codes show or hide the progress layout, rebuild the list, stop the header animation, show a
 * toast or close the activity. onCreate installs that handler first and then sends message 1 to
 * AppState.handler when one exists.
 */
package com.app.weatherclock;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.weather.ui.AppState;
import app.weather.ui.CityListAdapter;
import app.weather.ui.CityRepository;
import app.weather.ui.NetworkUtil;

public class CityActivity extends Activity{


    public RelativeLayout progressLayout;
    public ListView cityList;
    public CityListAdapter cityAdapter;

    public TextView titleText;
    public ImageView topImage;
    public ImageView bottomImage;
    /**
     * This is static so messages can be posted without a reference to the activity. Each
     * initHandler call replaces it, so only the newest instance receives messages, and onDestroy
     * clears it.
     */
    public static Handler messageHandler;
    public NetworkUtil settings;
    public CityRepository repository;

    /**
     * Helpers are created in the constructor, so they exist before onCreate reads the province id.
     */
    public CityActivity() {

        settings = new NetworkUtil();
        repository = new CityRepository();
    }

    /**
     * Hides the progress layout and shows a long failure toast; unlike hideProgress it leaves the
     * bottom image animation running.
     */
    public  void onLoadFailed() {
        progressLayout.setVisibility(View.INVISIBLE);

        Toast.makeText(
                CityActivity.this,
                "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();

    }public  void closeActivity() {
        finish();

    }

    public final void initHandler (){


        // Handler() with no looper binds to the thread calling initHandler, the main thread during
        // onCreate, so posted messages are handled only after onCreate returns and the views have
        // been found.
        messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        CityActivity.this.showProgress();

                        break;

                    // Code 1 reports a failure but still rebuilds the list from whatever the
                    // repository now returns for the stored province.
                    case 1:

                        CityActivity.this.onLoadFailed();
                        // The old adapter is cleared before a new one replaces it, and the
                        // province id is read again, so a changed selection shows up here.
                        if (cityAdapter != null) cityAdapter.clear();
                        cityAdapter = new CityListAdapter(CityActivity.this,
                                R.layout.city_list_row, repository.getCities(CityActivity.this, settings.getProvinceId(CityActivity.this)));
                        cityList.setAdapter(cityAdapter);

                        break;

                    // Code 3 hides progress, stops the bottom image animation and rebuilds the
                    // list the same way as code 1.
                    case 3:

                        CityActivity.this.hideProgress();
                        if (cityAdapter != null) cityAdapter.clear();
                        cityAdapter = new CityListAdapter(CityActivity.this,
                                R.layout.city_list_row, repository.getCities(CityActivity.this, settings.getProvinceId(CityActivity.this)));
                        cityList.setAdapter(cityAdapter);

                        break;

                    case 4:

                        CityActivity.this.stopTopAnimation();
                        break;

                    // Code 5 only shows a long toast; code 6 finishes the activity.
                    case 5:

                        Toast.makeText(
                                CityActivity.this,
                                "شهر مورد نظر قبلا انتخاب شده است", Toast.LENGTH_LONG).show();
                        break;

                    case 6:
                        CityActivity.this.closeActivity();
                        break;
                }
            }
        };
    }


    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);


    }

    public void hideProgress() {
        progressLayout.setVisibility(View.INVISIBLE);

        bottomImage.clearAnimation();

    }

    public void stopTopAnimation() {

        topImage.clearAnimation();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_city);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.dark));
        }


        Typeface thin_font = Typeface.createFromAsset(getAssets(), "yekan.ttf");
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "iransansblack.ttf");

        initHandler();



        // The messageHandler check always passes right after initHandler, so only AppState.handler
        // decides whether message 1 is sent; any exception from sending is printed and ignored.
        if (AppState.handler != null&& CityActivity.messageHandler!= null) {
            try {
                AppState.handler.sendEmptyMessage(1);

            }catch(Exception ex1) {
                ex1.printStackTrace();

            }

        }

        topImage = findViewById(R.id.city_header_logo_image_view);
        titleText = findViewById(R.id.city_header_title_text);
        cityList = findViewById(R.id.city_list_view);
        titleText.setTypeface(bold_font);
        progressLayout = findViewById(R.id.city_progress_layout);
        bottomImage = findViewById(R.id.city_progress_bottom_image);

        titleText.setText("انتخاب شهرستان ");


        int provinceId = settings.getProvinceId(this);

        // If the query throws SQLiteException, cityAdapter stays null and the list stays empty
        // until a handler message rebuilds it.
        try {

            cityAdapter = new CityListAdapter(CityActivity.this,
                    R.layout.city_list_row, repository.getCities(CityActivity.this, provinceId));
            cityList.setAdapter(cityAdapter);

        } catch (SQLiteException ecx) {
            ecx.printStackTrace();
        }
        // The divider height is given in pixels.
        cityList.setDividerHeight(15);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops its reference to this activity, so messages posted later
        // no longer reach this destroyed screen.
        messageHandler = null;
    }
}
