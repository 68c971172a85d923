package com.cisco.jabber.guest.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.util.Log;
import com.cisco.jabber.guest.sdk.util.PermissionUtils;

/**
 * Base class for all Activities providing styling and some static initialization
 */
public abstract class BaseActivity extends Activity {
    // the action bar title TextView
    protected TextView mTitle;

    protected AlertDialog mErrorDialog = null;

    // the action bar subtitle Chronometer
    private Chronometer mSubtitle;

    /**
     * Flag used for one time initialization code. Once set to true, the
     * initialization code will not be executed.
     */
    private static boolean initialized = false;

    /**
     * styleActionBar() must run before anything calls setTitle() or setSubtitle(), because those
     * overrides use mTitle and mSubtitle, which are only assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 

        styleActionBar();

        // check if the required permissions are granted, and request them if not
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtils.ensureAllMustPermissionsGrant(this)) {
                // Request code 2 must match the check in onRequestPermissionsResult, or a denial
                // would not close the activity.
                PermissionUtils.requestPermissions(this,
                        2,
                        PermissionUtils.getUnGrantPermissions(this).toArray(new String[0]));
            }
        }

        // The flag is static, so the log levels are read from preferences once per process, by
        // whichever activity is created first. Preference changes made later are not picked up by
        // this block.
        if (!initialized) {
            // Read the log level from shared preferences and inform the SDK
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key falls back to "Warning". The same applies to the two keys below.
            String current_level_str = sp.getString("LOGLEVEL", "Warning");
            int current_level = Log.convertLogLevelString(current_level_str);
            Log.setLogLevel(current_level);

            String current_jcf_level_str = sp.getString("JCF_LOGLEVEL", "Warning");
            int current_jcf_level = Log.convertLogLevelString(current_jcf_level_str);
            Log.setJcfLogLevel(current_jcf_level);

            String current_cpve_level_str = sp.getString("CPVE_LOGLEVEL", "Warning");
            int current_cpve_level = Log.convertLogLevelString(current_cpve_level_str);
            Log.setCpveLogLevel(current_cpve_level);

            initialized = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any required permission is still missing after the user answers, the activity
        // finishes.
        if (2 == requestCode){
            if(!PermissionUtils.ensureAllMustPermissionsGrant(this)) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any showing dialog is dismissed on pause, and the reference is cleared so the next error
        // builds a new dialog.
        if(mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        mErrorDialog = null;
    }

    /*
     * Returns a resource ID for the custom view.
     */
    protected int getActionBarCustomView() {
        return R.layout.jgsdk_actionbar_custom_view;
    }

    /**
     * Tweak ActionBar styling and extract the title TextView for later
     */
    private void styleActionBar() {

        // The theme must provide an action bar. A custom layout from getActionBarCustomView() must
        // contain a TextView with id text1 and a Chronometer with id text2.
        ActionBar ab = getActionBar();

        if (!ab.isShowing()) {
            ab.show();
        }

        // Set the custom view on the ActionBar.
        ab.setCustomView(getActionBarCustomView());

        // Extract the Title and Subtitle TextViews from the custom view.
        View v = ab.getCustomView();
        mTitle = v.findViewById(android.R.id.text1);
        mTitle.setText(getTitle());
        mSubtitle = v.findViewById(android.R.id.text2);
        // The subtitle line starts hidden.
        setSubtitle(null);
    }

    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        mTitle.setText(getTitle());
    }

    @Override
    public void setTitle(CharSequence s) {
        super.setTitle(s);
        mTitle.setText(getTitle());
    }

    /**
     * Set the subtitle text or clear the subtitle line
     *
     * @param s the subtitle text or null to clear
     */
    public void setSubtitle(CharSequence s) {
        // A null or empty value hides the line. stop() keeps a running stopwatch from overwriting
        // the new text.
        mSubtitle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        mSubtitle.stop();
        mSubtitle.setText(s);
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        mTitle.setTextColor(textColor);
        mSubtitle.setTextColor(textColor);
    }

    /**
     * Starts the subtitle in stop watch mode. The elapsed time will be displayed along with a user
     * supplied message.
     *
     * @param base this is the base time in milliseconds as measured via SystemClock.elapsedRealTime()
     */
    public void startChronometer(long base) {
        // This shows the line even if setSubtitle() hid it.
        mSubtitle.setVisibility(View.VISIBLE);
        mSubtitle.setBase(base);
        mSubtitle.start();
    }

    /**
     * Sets the subtitle size: large as the title while it names the far end before a call, small
     * under the title while it runs the call's stop watch.
     *
     * @param large true for the title's size, false for the small size
     */
    public void makeSubtitleLarge(boolean large) {
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, large ? 18 : 14);
    }

    protected String getErrorMessage(Bundle bundle) {
        String message = null;

        if (bundle != null && bundle.containsKey(JabberGuestCall.ARG_USER_MESSAGE_LABEL)) {
            // The extra holds a string resource id, not the text itself.
            message = getString(bundle.getInt(JabberGuestCall.ARG_USER_MESSAGE_LABEL));
        }

        return message;
    }

    protected String getErrorTitle(Bundle bundle) {
        String title = null;

        if (bundle != null && bundle.containsKey(JabberGuestCall.ARG_USER_TITLE_LABEL)) {
            title = getString(bundle.getInt(JabberGuestCall.ARG_USER_TITLE_LABEL));
        }

        return title;
    }

    /**
     * Displays an error dialog with {@link Intent} extras.
     *
     * @param intent Intent with the extras userTitle and userMessage
     */
    protected void displayCallErrorDialog(Intent intent, DialogInterface.OnClickListener positiveListener) {
        String message = getErrorMessage(intent.getExtras());
        String title = getErrorTitle(intent.getExtras());

        // Both title and message are required. If either is missing, nothing is shown.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }

        // Only one error dialog shows at a time. An error that arrives while one is showing is
        // dropped.
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = new AlertDialog.Builder(this, R.style.jgsdk_dialog_theme)
                    .setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(android.R.string.ok, positiveListener)
                    .setCancelable(false)
                    .create();

            mErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mErrorDialog.show();
            // This call must be made after show(), to ensure that the Buttons have been created for customization.
            final Button button = mErrorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setBackgroundResource(R.drawable.jgsdk_error_dialog_btn_background);
        }
    }

}
