/*
 * Sets the earthquake layout and gives its ViewPager a MainPagerAdapter on the support fragment
 * manager. It also implements the listener interfaces of TopicListFragment and EqListFragment.
 */
package com.app.weatherclock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.weather.ui.EqListFragment;
import app.weather.ui.MainPagerAdapter;
import app.weather.ui.TopicListFragment;

/**
 * Earthquakes: page 0 holds the alert topics, page 1 the list of recent quakes.
 */
public class EqActivity extends AppCompatActivity
        implements TopicListFragment.TopicFragmentListener, EqListFragment.EqFragmentListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the pager is looked up, or findViewById returns null.
        setContentView(R.layout.layout_eq);
        ((ViewPager) findViewById(R.id.eq_pager)).setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }
}
