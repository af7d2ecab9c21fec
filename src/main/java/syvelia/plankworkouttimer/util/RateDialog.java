/*
 * Decides on each call whether to ask the user to rate the app. Its state lives in a private
 * preferences file named "apprater": a launch counter, the first-launch time and a dontshowagain
 * flag. rateIfNeeded updates the counter and shows the dialog once the counter reaches the
 * threshold. The dialog's buttons reuse the same editor, either to stop all future prompts or to
 * reset the counter.
 */
package syvelia.plankworkouttimer.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import syvelia.plankworkouttimer.PlankApplication;
import syvelia.plankworkouttimer.R;

public class RateDialog {

    /**
     * These values are read from the application context when the class is first loaded, so
     * PlankApplication.getAppContext() must already return a context by then.
     */
    private static final String appName = PlankApplication.getAppContext().getResources().getString(R.string.app_name);
    private static final String packageName = PlankApplication.getAppContext().getPackageName();
    private static final String rateUs = PlankApplication.getAppContext().getResources().getString(R.string.home_alert_rateus);
    private static final String defaultContinue = PlankApplication.getAppContext().getResources().getString(R.string.default_continue);
    private static final String noThanks = PlankApplication.getAppContext().getResources().getString(R.string.home_alert_no);

    public static void rateIfNeeded(final Context context) {
        final long MILLIS_UNTIL_SHOW = 0;
        final long LAUNCHES_UNTIL_SHOW = 5;

        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded, so the current time is stored now and
        // kept for later calls.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show the rate dialog if ready
        if (launch_count >= LAUNCHES_UNTIL_SHOW) {
            // With MILLIS_UNTIL_SHOW at 0, the launch count decides. The first four calls store
            // counts 1 to 4, and the fifth computes 5 and shows the dialog.
            if (System.currentTimeMillis() >= (date_firstLaunch + MILLIS_UNTIL_SHOW)) {
                showRateDialog(context, editor);
            }
        }
        // show() does not wait for a button, so this commit stores the new count before any click;
        // a later click commits again through the same editor.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(context.getString(R.string.home_alert_rateus));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.default_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store listing for this package where a store app can show it, then
                // records that the dialog must never show again.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                }
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getString(R.string.home_alert_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining restarts the count from 0, so the dialog reappears after five more
                // calls of rateIfNeeded.
                editor.putLong("launch_count", 0);
                editor.commit();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
