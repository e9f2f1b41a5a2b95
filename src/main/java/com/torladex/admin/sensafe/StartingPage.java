/*
 * Shows a splash layout for 2000 ms and then chooses the next screen. If the saved "user_auth"
 * value is "success", it opens LoginActivity when no employee number is stored and MainActivity
 * when one is. Otherwise it opens UserAuthenticationActivity. The splash screen then finishes so
 * back navigation does not return to it.
 */
package com.torladex.admin.sensafe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torladex.admin.sensafe.utils.MyPefDatabase;

public class StartingPage extends AppCompatActivity {

    // define the object of widgets
    String Login_empno = null;
    ImageView icon_start;
    LinearLayout start;
    private int showcase = 0;

    SharedPreferences sp;
    // Splash screen timer
    private static int SPLASH_TIME_OUT = 2000;

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // to view xml file
        setContentView(R.layout.start);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // This is read once in onCreate, so a value saved during the delay is not seen when the
        // route is chosen.
        Login_empno = sharedpreferences.getString("Login_empno",null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = StartingPage.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#142743"));
        }

        // The Runnable is posted on a Handler created on the UI thread, so it runs on the main
        // thread after SPLASH_TIME_OUT milliseconds.
        new Handler().postDelayed(new Runnable() {

            // Showing splash screen with a timer.
            @Override
            public void run() {
                String user_auth = MyPefDatabase.getFromDB(getApplication(), "user_auth");
                // The null check comes first, so a value that was never saved goes to the
                // authentication screen.
                if (user_auth != null && user_auth.equals("success")) {
                    if (Login_empno == null) {

                        // to call intent
                        Intent i = new Intent(StartingPage.this, LoginActivity.class);
                        startActivity(i);

                    } else {

                        Intent j = new Intent(StartingPage.this, MainActivity.class);
                        startActivity(j);

                    }
                } else {
                    Intent j = new Intent(StartingPage.this, UserAuthenticationActivity.class);
                    startActivity(j);
                }

                StartingPage.this.finish();
            }
        }, SPLASH_TIME_OUT);

    }
}
