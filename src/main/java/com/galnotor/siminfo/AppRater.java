/*
 * Decides on each launch whether to ask the user to rate the app, and builds that prompt.
 * app_launched counts launches and records the first launch time in the "apprater"
 * SharedPreferences file. Once both thresholds are met it calls showRateDialog and passes the same
 * editor along. The dialog's Rate button stores "dontshowagain" and opens the store page, which
 * stops all later prompts, while "Remind later" only dismisses the dialog. When isToClose is true
 * the given Context must be an Activity, because it is cast and finished on the early return,
 * before the launch threshold, or when the dialog is dismissed.
 */
package com.galnotor.siminfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to rate the app once it has been launched often enough.
 * <p/>
 * Call AppRater.app_launched(mContext) in the onCreate method of the main Activity, or
 * AppRater.app_launched(mContext, true/false) to indicate whether the activity should finish
 * when the dialog is dismissed.
 */
public class AppRater {
    /**
     * With 0 days the time check reduces to now >= first launch time, so only the launch count
     * gates the prompt.
     */
    private final static int DAYS_UNTIL_PROMPT = 0;
    /**
     * Launches 1 and 2 never prompt. From the third launch on, every launch prompts until Rate is
     * tapped, because the counter is never reset.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * Java package of this class, used as the id in the store link.
     */
    private static final String APP_PNAME = AppRater.class.getPackage().getName(); // Package Name

    public static void app_launched(Context mContext) {
        app_launched(mContext, false);
    }

    public static void app_launched(Context mContext, boolean isToClose) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false) ) {
            if (isToClose) ((Activity) mContext).finish();
            return ;
        }

        // One editor gathers the counter and first-launch writes. It is handed to the dialog so
        // the Rate button can add "dontshowagain" to the same file.
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no launch has been recorded yet, so the current time is stored only on the first
        // launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor, isToClose);
            }
        } else if (isToClose) ((Activity) mContext).finish();

        // Runs as soon as show() returns, before the user picks a button, so the new count is
        // saved whatever they choose. The Rate handler commits a second time for its own flag.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, boolean isToClose) {
        final String APP_TITLE = mContext.getString(R.string.app_name);
        String RATE = mContext.getString(R.string.rate);
        String GREET_TEXT_1 = mContext.getString(R.string.greet_text_one);
        String GREET_TEXT_2 = mContext.getString(R.string.greet_text_two);
        String REMIND_LATER = mContext.getString(R.string.remind_later);

        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(RATE + " " + APP_TITLE);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);

        tv.setTextColor(Color.WHITE);
        tv.setText(GREET_TEXT_1 + " " + APP_TITLE + GREET_TEXT_2);
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText(RATE + " " + APP_TITLE);

        b1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null editor is accepted: the store link still opens, but the prompt is not
                // switched off.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    // No store app is installed: the dialog still closes.
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText(REMIND_LATER);
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        dialog.setContentView(ll);

        // Finishing on dismiss covers both buttons, since each one ends by calling dismiss.
        if (isToClose)
            dialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((Activity) mContext).finish();
                }
            });
        dialog.show();
    }
}
