/*
 * Installs the splash screen, ModernSplash on Android 12 (S) and newer and LegacySplash before
 * that, then opens PermissionActivity at once and finishes itself so it leaves the back stack.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import splash.LegacySplash;
import splash.ModernSplash;

public class SplashActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new ModernSplash(this)
                : new LegacySplash(this)).install();
        super.onCreate(savedInstanceState);

        startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
        finish();
    }
}
