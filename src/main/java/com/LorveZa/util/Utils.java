package com.LorveZa.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.LorveZa.BuildConfig;
import com.LorveZa.activity.EnterPinActivity;
import com.LorveZa.activity.FingerPrintActivity;
import com.LorveZa.activity.WebViewActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.logcollection.CollectionDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Places where a su binary or a superuser app lives on rooted devices.
     */
    private static final String[] ROOT_PATHS = {"/system/app/Superuser.apk", "/system/bin/su",
            "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    public static void addExceptionLog(String tag, Exception e, String url) {
        Log.e(tag, "Exception" + (url != null ? " for " + url : ""), e);
    }

    /**
     * Re-formats a date text; gives "" when it does not parse with fromPattern.
     */
    public static String convertDateFormat(String fromPattern, String toPattern, String date) {
        Date parsed = getDateFromString(fromPattern, date);
        if (parsed == null) {
            return "";
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
    }

    /**
     * Absolute amount with thousands separators and two decimals, e.g. "-1234.5" -> "1,234.50".
     */
    public static String convertValueToDecimal(String value) {
        return formatAmount(Math.abs(Double.parseDouble(value)));
    }

    /**
     * Like convertValueToDecimal but keeps the sign.
     */
    public static String convertValueToDecimalNonAbsolute(String value) {
        return formatAmount(Double.parseDouble(value));
    }

    private static String formatAmount(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * Records when the user was last in the app (minutes since the epoch, as a String, key
     * "CurrentLoggedinTime" of the "OverLay" preferences); the lock screens skip themselves
     * within 30 minutes of it.
     */
    public static void currentTimeForEnterPin(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("OverLay", Context.MODE_PRIVATE);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        pref.edit().putString("CurrentLoggedinTime", String.valueOf(minutes)).commit();
    }

    /**
     * @return the parsed date, or null when the text is null or unparsable
     */
    public static Date getDateFromString(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getStringFromMilli(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getTwoDecimalValue(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboardForcefully(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A device counts as rooted when its build is signed with test keys or a su binary or
     * superuser app is present.
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) OFAApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Logs a screen view from startTime (epoch milliseconds as text) until now to analytics and
     * to the usage-log database (whose action id is the numeric screen id).
     */
    public static void logAnalyticsEvent(Context context, String screenId, String startTime) {
        String endTime = String.valueOf(System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putString("screen_id", screenId);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);

        Map<String, String> properties = new HashMap<>();
        properties.put("screen_id", screenId);
        properties.put("start_time", startTime);
        properties.put("end_time", endTime);
        properties.put("contact_id", String.valueOf(OFAApplication.getInstance().getContactId()));
        properties.put("app_version", BuildConfig.VERSION_NAME);
        CollectionDatabase.getLogsDatabaseInstance(context.getApplicationContext())
                .addEvent(Integer.parseInt(screenId), properties, null);
    }

    public static void makeItDropDown(Context context, Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Opens the page in WebViewActivity with the given title.
     */
    public static void openWebPage(String url, Context context, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void showAlertDialogAndExitApp(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("This app cannot be used on a rooted device.")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> activity.finishAffinity())
                .show();
    }

    /**
     * Yes/No dialog; the dialog closes before the chosen listener runs.
     */
    public static void showConfirmDialog(Activity activity, String message, final View.OnClickListener yesListener,
                                         final View.OnClickListener noListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", null)
                .setNegativeButton("No", null)
                .show();
        closeThenRun(dialog, AlertDialog.BUTTON_POSITIVE, yesListener);
        closeThenRun(dialog, AlertDialog.BUTTON_NEGATIVE, noListener);
    }

    /**
     * Message with an OK button; the dialog cannot be cancelled and closes before the listener
     * runs.
     */
    public static void showValidDialog(Activity activity, String message, View.OnClickListener okListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
        closeThenRun(dialog, AlertDialog.BUTTON_POSITIVE, okListener);
    }

    public static void showValidDialogForInvalidContact(Activity activity, String message, View.OnClickListener okListener) {
        showValidDialog(activity, message, okListener);
    }

    private static void closeThenRun(final AlertDialog dialog, int whichButton, final View.OnClickListener listener) {
        Button button = dialog.getButton(whichButton);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }

    /**
     * Splits a separated list, trimming each entry; a null text gives an empty array.
     */
    public static String[] splietString(String text, String separator) {
        if (text == null || text.trim().isEmpty()) {
            return new String[0];
        }
        String[] parts = text.split(separator);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static void vibrageMobile(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * The lock screen to show: the fingerprint screen when the device has fingerprint hardware
     * with an enrolled finger, else the PIN screen.
     */
    public static Class<? extends Activity> getLockScreenActivity(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints()) {
                return FingerPrintActivity.class;
            }
        }
        return EnterPinActivity.class;
    }
}
