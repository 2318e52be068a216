package com.app.weatherclock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The map screen, opened from the drawer. Its own job is not in this code, so it shows its name.
 */
public class MapActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText("نقشه");
        setContentView(name);
    }
}
