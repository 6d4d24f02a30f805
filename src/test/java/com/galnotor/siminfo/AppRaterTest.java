/*
 * Robolectric tests of AppRater's rate prompt. They check that the prompt appears from the third
 * launch, and that the rate button stores dontshowagain in the apprater preferences, opens the
 * store page and closes the dialog. They also check that later launches show no new dialog, and
 * that in closing-form mode the activity finishes instead of prompting, and after the prompt is
 * dismissed. Robolectric resets application state for each test, so every test starts with empty
 * preferences and a zero launch count.
 */
package com.galnotor.siminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /** The dialog's buttons: 1 is rate, 2 is remind later. */
    private static void press(Dialog dialog, int button) {
        // Buttons are found by child index in the dialog's root layout, so reordering that
        // layout's children breaks these tests.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void promptsFromTheThirdLaunchUntilRated() {
        Launch.start();
        Launch.start();
        // Two launches stay below the prompt threshold.
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity third = Launch.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, 1);

        // Mode 0 is MODE_PRIVATE, the same preferences file AppRater writes to.
        SharedPreferences prefs = third.getSharedPreferences("apprater", 0);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // The rate button's intent is captured here instead of being resolved.
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galnotor.siminfo", store.getDataString());
        assertFalse(dialog.isShowing());

        Launch.start();
        // The fourth launch shows no new dialog because dontshowagain is set, so the latest dialog
        // is still the old one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The test expects the count to stay at 3, so launches stop being counted once the flag is
        // set.
        assertEquals(3, prefs.getLong("launch_count", 0));
    }

    @Test
    public void closingFormFinishesWithoutPromptOrOnDismiss() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // A launch below the threshold in closing-form mode finishes the activity at once.
        AppRater.app_launched(first, true);
        assertTrue(first.isFinishing());

        AppRater.app_launched(Robolectric.buildActivity(Activity.class).setup().get(), true);
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        AppRater.app_launched(third, true);
        assertFalse(third.isFinishing());
        press(ShadowDialog.getLatestDialog(), 2);
        // Dialog delivers its dismiss callback through a message on the main looper, so the finish
        // happens only after idling.
        ShadowLooper.idleMainLooper();
        assertTrue(third.isFinishing());
    }

    @Test
    public void rateWithNoStoreAppStillStoresAndDismisses() {
        // startActivity now throws ActivityNotFoundException for an intent nothing resolves, as on
        // a device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        AppRater.showRateDialog(activity, prefs.edit(), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, 1);
        // The flag is kept and the dialog closed even though opening the store failed.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
    }
}
