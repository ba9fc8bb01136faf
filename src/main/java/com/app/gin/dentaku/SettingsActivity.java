package com.app.gin.dentaku;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened from MainActivity's menu: the key-sound checkbox "preference_key1",
 * which MainActivity rereads in every onResume.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
