/*
 * Inflates activity_main and, from two public handlers taking a View (the signature a layout's
 * android:onClick needs), starts CustomThemeActivity or PremiumFeaturesActivity. Neither handler
 * finishes this screen, so Back returns here.
 */
package com.quariren.fast.typing.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen after onboarding. It opens the custom theme and premium features screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onCustomThemeClicked(View v) {
        startActivity(new Intent(this, CustomThemeActivity.class));
    }

    public void onPremiumFeaturesClicked(View v) {
        startActivity(new Intent(this, PremiumFeaturesActivity.class));
    }
}
