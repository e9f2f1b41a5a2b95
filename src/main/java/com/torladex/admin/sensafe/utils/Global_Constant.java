/*
 * Static Android helpers that wrap logging, toasts, front-camera lookup, keyboard hiding,
 * connectivity checks, clearing notifications, date picking and a message dialog. None of them
 * keep state; each call takes the Context, Activity or View it needs, and showSoftKeyboard is the
 * only instance method. Date input follows one path: setDatePicker opens a dialog, its listener
 * builds a d/M/yyyy string, and compareDate parses it, applies the future-date rule and writes
 * yyyy-MM-dd into the TextView. GMTtoLocalFormat on its own turns a server date string into
 * display text. The toast and dialog helpers touch views, so callers run them on the main thread.
 */
package com.torladex.admin.sensafe.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Global_Constant {

    /**
     * Writes to standard output, not to logcat; any exception is printed, never rethrown.
     */
    public static void Sop(String data) {
        try {
            System.out.println(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from Toast, such as a call from a thread without a Looper, are caught and printed
     * so the caller keeps running.
     */
    public static void ToastShort(Context mContext, String data) {
        try {
            Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ToastLong(Context mContext, String data) {
        try {
            Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug-level logcat line; the static method shares its name with android.util.Log, and the
     * call inside resolves to the Android class.
     */
    public static void Log(String tag, String mes) {
        try {
            Log.d(tag, mes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first camera facing front, or -1 when none does; with two cameras
     * where index 1 faces front, the loop stops there and returns 1.
     */
    public static int findFrontFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Log("No of Camera", "" + numberOfCameras);
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * The view's window token decides which window loses the keyboard, so the view must be
     * attached for this to have an effect.
     */
    public static void hidekeyboard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftKeyboard(View view) {
        view.requestFocus();
    }

    /**
     * True only when an active network exists and is both available and connected; no active
     * network gives false rather than an exception.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkStatus = false;
        if (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isAvailable() && conn.getActiveNetworkInfo().isConnected()) {
            networkStatus = true;
        } else {
            networkStatus = false;
        }
        return networkStatus;
    }

    /**
     * Clears every notification this app has posted, not just one ID.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * The picker opens on today's date. DatePicker months are zero-based, so picking 5 March 2024
     * gives monthOfYear 2 and the string "5/3/2024"; value goes through unchanged as compareDate's
     * isFrom.
     */
    public static void setDatePicker(final Context context, final TextView textView, final String value) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String data = dayOfMonth + "/" + ((monthOfYear + 1)) + "/" + year;
                        compareDate(context, textView, data, value);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * isFrom must not be null, since equalsIgnoreCase is called on it. Both dates are parsed with
     * the same pattern, so each stands at midnight and only the day is compared.
     */
    public static void compareDate(Context context, TextView textView, String selectedDate, String isFrom) {
        try {
            Calendar c = Calendar.getInstance();
            // Built as text and parsed back so today's time of day drops out; comparing against
            // new Date() would reject today itself after midnight.
            String cur_date = c.get(Calendar.DAY_OF_MONTH) + "/" + ((c.get(Calendar.MONTH) + 1)) + "/" + c.get(Calendar.YEAR);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date selectedDay = new Date();
            Date today = new Date();
            selectedDay = sdf.parse(selectedDate);
            today = sdf.parse(cur_date);


            Log("Current Date", cur_date + "Selected Date" + selectedDate + "Convert Date" + today.after(selectedDay));

            // Only "new" in any letter case applies the future-date rule; any other value accepts
            // every date, e.g. "5/3/2024" becomes "2024-03-05".
            if (isFrom.equalsIgnoreCase("new")) {
                // today's date is allowed, only later dates are rejected
                if (!today.before(selectedDay)) {
                    SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
                    textView.setText(dateFormate.format(selectedDay));
                } else {
                    ToastShort(context, "You cannot select future date.");
                    textView.setText("");
                }
            } else {
                SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(dateFormate.format(selectedDay));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizing runs after show(). The layout dialog_ must contain views with IDs retry and heading,
     * or findViewById returns null and the next line throws.
     */
    public static void showMessage(String message, String heading, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatButton action_button = (AppCompatButton) dialog.findViewById(R.id.retry);
        AppCompatTextView dialog_heading = (AppCompatTextView) dialog.findViewById(R.id.heading);
        // A message, when given, shows on the line below the heading.
        dialog_heading.setText(TextUtils.isEmpty(message) ? heading : heading + "\n" + message);

        // The button only closes the dialog; it runs no other callback.
        action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }


    /**
     * Scans every network the system reports and returns true at the first CONNECTED one; a null
     * ConnectivityManager or null array gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {

                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

            }
        }


        return false;
    }


    /**
     * Input containing ':' is read as "dd-MM-yyyy hh:mm aa"; anything else is read as a date only.
     * Both formats use the device default zone, so the clock time passes through unchanged and
     * only the separator becomes a comma. A date-only input gets a literal ",00:00". Input that
     * does not parse gives null.
     */
    public static String GMTtoLocalFormat(String str) {

        String formatted = null;

        SimpleDateFormat formatter=null,outputFormat=null;


        // From Android M the formats are pinned to Locale.US so "AM"/"PM" parse whatever the
        // device language is; older versions use the default locale. For example "05-03-2024 02:30
        // PM" becomes "05-03-2024,02:30 PM" and "05-03-2024" becomes "05-03-2024,00:00".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             // A null str throws here, before any parsing.
             if (str.contains(":")) {
                 formatter= new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.US);
                 outputFormat = new SimpleDateFormat("dd-MM-yyyy,hh:mm aa", Locale.US);
            } else {
                formatter= new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                outputFormat = new SimpleDateFormat("dd-MM-yyyy,00:00", Locale.US);
            }
        }
        else
        {
            if (str.contains(":")) {
                formatter= new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                outputFormat = new SimpleDateFormat("dd-MM-yyyy,hh:mm a");
            } else {
                formatter= new SimpleDateFormat("dd-MM-yyyy");
                outputFormat = new SimpleDateFormat("dd-MM-yyyy,00:00");
            }

        }

        Date date = null;
        outputFormat.setTimeZone(TimeZone.getDefault());

        try {

            // hh reads a 1 to 12 hour, so the AM/PM marker must be present for a time to parse.
            date = formatter.parse(str);
            formatted = outputFormat.format(date);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return formatted;
    }

    /**
     * Uses the focused view's token; with no focus or no input service nothing happens.
     */
    public static void hideSoftKeyboard(Activity context) {
        if (context != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);


            if (context.getCurrentFocus() != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
                        .getWindowToken(), 0);
                inputManager.hideSoftInputFromInputMethod(context
                        .getCurrentFocus().getWindowToken(), 0);

            }
        }
    }

    /**
     * Works from any view by taking the input service from that view's own Context; a null view is
     * ignored.
     */
    public static void hideSoftKeyboard(View view) {
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
