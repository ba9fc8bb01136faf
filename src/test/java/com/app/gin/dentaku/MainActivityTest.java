/*
 * Exercises MainActivity under Robolectric by finding keys through their visible labels, clicking
 * them, and then reading the answerView text or the shadow of the activity's SoundPool. Each test
 * gets its own activity, built in the field initializers, so no display or preference state
 * carries between tests. Within a test, AC starts each new calculation. Sound tests change
 * "preference_key1" and then pause and resume the controller before pressing keys.
 */
package com.app.gin.dentaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Drives MainActivity through the keys of its real layout, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() drives the activity through create, start and resume, so its layout and menu exist
     * before the first click.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** Clicks, for each label, the key that carries exactly that label. */
    private void press(String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any case-insensitive substring, so searching "C" also
            // returns "AC", and "-" also returns "+/-".
            activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            View key = null;
            for (View view : found) {
                // The exact comparison drops those partial matches; if several keys still match,
                // the last one found is clicked.
                if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                    key = view;
                }
            }
            // performClick returns true only when a click listener ran, so a key with no handler
            // also fails here.
            assertTrue("no key " + label, key != null && key.performClick());
        }
    }

    private String answer() {
        return ((TextView) activity.findViewById(R.id.answerView)).getText().toString();
    }

    private ShadowSoundPool sounds() {
        // Reads the activity's field named sp by reflection, so renaming that field breaks every
        // sound test.
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "sp"));
    }

    @Test
    public void calculates() {
        press("1", "2", "+", "3", "=");
        // A computed result shows as a double ("15.0"), while a bare entry shows as typed ("4",
        // "-7" below).
        assertEquals("15.0", answer());
        press("AC", "7", "/", "2", "=");
        assertEquals("3.5", answer());
        press("AC", "+", "3", "=");
        assertEquals("3.0", answer());
    }

    @Test
    public void chainsPendingStepAndRepeatsLastStep() {
        // Pressing * evaluates the pending 2+3 first, showing 5.0, and 4 = then gives 5*4 = 20.0.
        press("2", "+", "3", "*");
        assertEquals("5.0", answer());
        press("4", "=");
        assertEquals("20.0", answer());
        // The - right after * replaces it, so this is 5-4 = 1.0.
        press("AC", "2", "+", "3", "*", "-", "4", "=");
        assertEquals("1.0", answer());
        // The second = repeats the last step, +3, turning 5 into 8.
        press("AC", "2", "+", "3", "=", "=");
        assertEquals("8.0", answer());
    }

    @Test
    public void clearKeepsFirstNumberAndOperatorButAllClearDoesNot() {
        // C clears only the entry, keeping 5 and +, so 4 = gives 9.0.
        press("5", "+", "3", "C");
        assertEquals("0", answer());
        press("4", "=");
        assertEquals("9.0", answer());
        // AC drops 5 and + as well, leaving 4 as a bare entry with nothing to evaluate.
        press("5", "+", "3", "AC", "4", "=");
        assertEquals("4", answer());
    }

    @Test
    public void signKeyNegatesEntryAndSecondPressEmptiesIt() {
        // Pressing +/- before any digit starts a negative entry: -5-3 = -8.0.
        press("+/-", "5", "-", "3", "=");
        assertEquals("-8.0", answer());
        press("AC", "7", "+/-");
        assertEquals("-7", answer());
        // A second press empties the entry instead of restoring 7.
        press("+/-");
        assertEquals("", answer());
        // An emptied second entry leaves the first number unchanged: 5.0.
        press("AC", "5", "+", "+/-", "=");
        assertEquals("5.0", answer());
        press("AC", "5", "+", "+/-", "4", "+/-");
        assertEquals("", answer());
        press("AC", "5", "+/-", "+", "3", "+/-", "=");
        assertEquals("-8.0", answer());
    }

    @Test
    public void eachNumberedKeyPlaysItsOwnSoundWhenOn() {
        // commit() writes synchronously, so the value is stored before resume reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_key1", true).commit();
        controller.pause().resume();
        String[] labels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "+/-", "/", "*", "-", "+", "="};
        // Each entry pairs with the label at the same index.
        int[] raw = {R.raw.zero, R.raw.ichi, R.raw.ni, R.raw.san, R.raw.yon, R.raw.go, R.raw.roku, R.raw.nana,
                R.raw.hachi, R.raw.kyuu, R.raw.mainasu, R.raw.waru, R.raw.kakeru, R.raw.hiku, R.raw.tasu, R.raw.ikouru};
        for (int i = 0; i < labels.length; i++) {
            // Clears earlier plays so that only this key's press can satisfy the check.
            sounds().clearPlayed();
            press(labels[i]);
            assertTrue(labels[i], sounds().wasResourcePlayed(raw[i]));
        }
    }

    @Test
    public void settingsMenuOpensTheCheckboxThatTurnsKeySoundsOn() {
        press("1");
        assertFalse(sounds().wasResourcePlayed(R.raw.ichi));
        // The menu item's intent is used to build the real settings screen, and checking its box
        // stores the preference.
        shadowOf(activity).clickMenuItem(R.id.setting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((CheckBoxPreference) settings.findPreference("preference_key1")).setChecked(true);
        controller.pause().resume();
        press("1");
        assertTrue(sounds().wasResourcePlayed(R.raw.ichi));
    }

    @Test
    public void hiddenScreenOpensOn629AndReturnsToAWorkingCalculator() {
        // 629= replaces the calculator layout, so answerView is no longer found.
        press("6", "2", "9", "=");
        assertNull(activity.findViewById(R.id.answerView));
        activity.findViewById(R.id.return_button).performClick();
        assertEquals("0", answer());
        press("1", "+", "2", "=");
        assertEquals("3.0", answer());
    }

    @Test
    public void startsFromTheLauncherWithABannerRequestLoaded() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The ad view shows "Ad" only after loadAd has been called on it.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }
}
