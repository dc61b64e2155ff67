/*
 * Shows the static activity_hakkimizda layout with no further logic; MainActivity opens it from
 * the drawer.
 */
package com.talmetia.randomsohbet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HakkimizdaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hakkimizda);
    }
}
