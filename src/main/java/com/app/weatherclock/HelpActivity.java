/*
 * Fills the help layout's ViewPager with an ImagePagerAdapter built on this activity and wires the
 * button that leaves.
 */
package com.app.weatherclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.weather.ui.ImagePagerAdapter;

/**
 * The help pages: a pager of the banner images, and a button that goes on to MainActivity.
 */
public class HelpActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_help);
        ((ViewPager) findViewById(R.id.help_pager)).setAdapter(new ImagePagerAdapter(this));
        findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpActivity.this, MainActivity.class));
                // finish takes this screen off the back stack, so Back from MainActivity does not
                // come back to the help pages.
                finish();
            }
        });
    }
}
