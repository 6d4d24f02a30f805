/*
 * A JUnit class that doubles as the start command. printPages starts MainActivity and prints each
 * action-bar tab's title and then its rows, while the static start and rows helpers are shared
 * with the other tests. rows finds a page by the fragment tag that FragmentPagerAdapter gives each
 * position, so it relies on the pager using that adapter.
 */
package com.galnotor.siminfo;

import android.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): launches MainActivity as Android does, selects each tab in turn
 * and prints its title and the rows of its page, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void printPages() {
        MainActivity activity = start();
        ActionBar actionBar = activity.getActionBar();
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            // The == prefix sets tab titles apart from row lines in the output.
            System.out.println("== " + actionBar.getTabAt(i).getText());
            for (String row : rows(activity, i)) {
                System.out.println(row);
            }
        }
    }

    /** Starts MainActivity as Android does. */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab i and returns the texts of its page's rows: header, value, header, value … */
    static List<String> rows(MainActivity activity, int tab) {
        activity.getActionBar().getTabAt(tab).select();
        // Lets the tab-to-pager switch and the page's fragment creation run before the lookup
        // below.
        ShadowLooper.idleMainLooper();
        // Throws NullPointerException if no fragment has this tag or its view has no such layout.
        ViewGroup layout = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(R.id.linearLayout);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < layout.getChildCount(); r++) {
            // Every child must be a TextView, or the cast throws.
            rows.add(((TextView) layout.getChildAt(r)).getText().toString());
        }
        return rows;
    }
}
