/*
 * Checks storage or media read permissions at startup and then hands off to the next screen.
 * Before Android 6.0, or when every needed permission is already granted, it opens that screen and
 * finishes at once. Otherwise it shows a prompt whose OK button requests the permissions with code
 * 200 and whose cancel button just finishes. onRequestPermissionsResult moves on only when every
 * requested permission comes back granted. openNextScreen picks LoginActivity or MainActivity from
 * stored settings.
 */
package com.dradavik.divorceplanning.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;

import app.divorce.model.AppSettings;

import androidx.core.content.ContextCompat;

public class PermissionActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public final void openNextScreen() {
        AppSettings appSettings = new AppSettings(getApplicationContext());

        // LoginActivity is chosen only when appDate is non-null and non-empty and securityEnabled
        // is true. For example, a null appDate opens MainActivity even when securityEnabled is
        // true.
        String lastDate = appSettings.appDate;
        boolean pinEnabled = (lastDate != null && lastDate.length() > 0);
        boolean active = pinEnabled && appSettings.securityEnabled;

        Intent intent;
        if (active) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Pre-Android6
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openNextScreen();
            // finish removes this screen, so Back from the next screen does not return here.
            finish();
            return;
        }

        // Android6
        boolean allValidated = true;
        // From TIRAMISU on, the three READ_MEDIA permissions replace the two external-storage
        // ones. The set checked here must match the set requested in the OK listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasImagesPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            int hasVideoPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
            int hasAudioPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
            allValidated = hasImagesPermission == PackageManager.PERMISSION_GRANTED &&
                    hasVideoPermission == PackageManager.PERMISSION_GRANTED &&
                    hasAudioPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            int hasWritePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            allValidated = hasWritePermission == PackageManager.PERMISSION_GRANTED && hasReadPermission == PackageManager.PERMISSION_GRANTED;
        }
        if (allValidated) {
            openNextScreen();
            finish();
        } else {
            setContentView(R.layout.activity_permission);
            TextView okButton = findViewById(R.id.textOk);
            okButton.setOnClickListener(view -> {
                String[] permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
                } else {
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                }
                // The result arrives in onRequestPermissionsResult, which acts only on code 200.
                requestPermissions(permissions, 200);
            });
            TextView cancelButton = findViewById(R.id.textCancel);
            // Cancel closes the activity without opening any next screen.
            cancelButton.setOnClickListener(view -> finish());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The flag starts false, so a different request code or an empty result array leaves the
        // user on the prompt.
        boolean allValidated = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == 200 && grantResults.length > 0) {
                // Results are read by position, in the order of the array passed to
                // requestPermissions: images, video, then audio.
                boolean value1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean value2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean value3 = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                allValidated = value1 && value2 && value3;
            }
        } else {
            if (requestCode == 200 && grantResults.length > 0) {
                boolean value1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean value2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                allValidated = value1 && value2;
            }
        }
        // If any permission is denied nothing happens, and the prompt stays up for another OK or a
        // cancel.
        if (allValidated) {
            openNextScreen();
            finish();
        }

    }

}
