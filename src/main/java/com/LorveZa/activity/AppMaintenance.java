/*
 * Shows a maintenance screen with a toolbar titled "Under Maintenance", and makes the back key
 * leave the app instead of returning to an earlier screen.
 */
package com.LorveZa.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.LorveZa.R;

public class AppMaintenance extends AppCompatActivity {
    Button button;
    private Toolbar toolbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance);
        toolbar = findViewById(R.id.maintenance_toolbar);
        toolbar.setTitle("Under Maintenance");
        setSupportActionBar(toolbar);
    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the same task, so
        // nothing is left to go back to.
        finishAffinity();
    }
}
