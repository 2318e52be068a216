package com.app.weatherclock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The map screen, opened from the drawer. What it shows beyond its name is not in this code.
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
