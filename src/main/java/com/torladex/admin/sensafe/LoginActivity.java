/*
 * Signs a user in and stores their profile for the rest of the app. A tap on the login view checks
 * that the trimmed user id and password are filled in and that the network is up. It then shows a
 * progress dialog and sends both values with the device's ANDROID_ID and the token stored under
 * "refreshedToken" in the "MyPrefs" preferences. On success the profile fields are written to
 * those preferences and through MyPefDatabase, then MainActivity opens and this screen finishes. A
 * separate handler toggles password visibility, and the back key ends the whole task and process.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.GetRecordModal_Login;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.MyPefDatabase;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextView login;
    EditText name, pass;
    LinearLayout signup, for_pass;
    /**
     * Both are set once in onCreate and sent with every login attempt; token_id is null when
     * "refreshedToken" was never stored.
     */
    String deviceID, token_id;
    private ProgressDialog mProgressDialog;
    /**
     * Same preferences file that MonthlyReport_Activity opens to read the "Login_empno" value
     * written on a successful login here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences, sp;
    private ApiInterface mApiInterface;
    /**
     * True while the password is shown as plain text; only callHideShowPassword flips it.
     */
    boolean isClick = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_test);
        login = findViewById(R.id.login);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        token_id = sharedpreferences.getString("refreshedToken", null);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#142743"));
        }
        // Shared by the login request and its callbacks: shown in onClick and closed in onResponse
        // or onFailure.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        // Read once per screen creation and reused for every login attempt made from it.
        deviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        name = findViewById(R.id.name);
        pass = findViewById(R.id.pass);
        signup = findViewById(R.id.signup);
        for_pass = findViewById(R.id.for_pass);


        // All three views route to onClick, which tells them apart by comparing the clicked view
        // against the stored fields.
        login.setOnClickListener(this);
        signup.setOnClickListener(this);
        for_pass.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == login) {
            // isValid shows its own toast for the first empty field, so nothing more is needed
            // when it fails.
            if (isValid()) {
                String userId = name.getText().toString().trim();
                String password = pass.getText().toString().trim();
                if (Global_Constant.isNetworkAvailable(this)) {
                    // The dialog is made non-cancelable so it stays up until a callback closes it,
                    // which blocks repeat taps while a request is pending.
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    getinfo_user_login(userId, password, deviceID, token_id);
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), LoginActivity.this);
                }
            }
        }
        if (view == signup) {
            Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(register);
        }
    }

    /**
     * Checks the user id before the password, so only one toast shows even when both are empty.
     * Text is trimmed first, so an id of "   " counts as empty and gives "Enter User Id".
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Global_Constant.ToastShort(LoginActivity.this, "Enter User Id");
            return false;
        } else if (TextUtils.isEmpty(pass.getText().toString().trim())) {
            Global_Constant.ToastShort(LoginActivity.this, "Enter  Password");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The password received is the trimmed one from onClick.
     */
    private void getinfo_user_login(String userName, String password, String DeviceId, String token) {
        System.out.println("info Login request=====" + userName + "," + DeviceId + "," + token);
        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // so they can touch views and start activities directly.
        mApiInterface.getDataServer_Login(userName, password, DeviceId, token)
                .enqueue(new Callback<GetRecordModal_Login>() {
                    @Override
                    public void onResponse(Call<GetRecordModal_Login> call, Response<GetRecordModal_Login> response) {
                        System.out.println("info data=====" + response);
                        // Dismissed before any branch so the dialog closes for a missing body, a
                        // success or a server error alike.
                        mProgressDialog.dismiss();
                        // getError() false means success. Otherwise the server's description is
                        // shown as both a toast and a dialog. No body (an HTTP error) is told as
                        // onFailure tells it.
                        if (response.body() == null) {
                            Toast.makeText(LoginActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                        } else if (!response.body().getError()) {
                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            String employee_number = response.body().getEmp_id();
                            response.body().getUser_id();
                            String sor_user_type = response.body().getSor_user_type();
                            String emp_name = response.body().getemp_name();
                            String country = response.body().getCOUNTRY();
                            String email_id = response.body().getEmail_id();
                            String ORGANIZATION = response.body().getORGANIZATION();
                            String mob_no = response.body().getMob_no();
                            String project_NAME = response.body().getPROJECT_NAME();
                            String total_SOR = response.body().getTOTAL_SOR();
                            String INPROCESS = response.body().getINPROCESS();
                            String REJECTED = response.body().getREJECTED();
                            String CLOSED = response.body().getCLOSED();
                            // Project and location ids and names go through MyPefDatabase; the
                            // other profile fields go into the MyPrefs editor below.
                            MyPefDatabase.saveInDB(LoginActivity.this, "project_id", response.body().getpROJECTID());
                            MyPefDatabase.saveInDB(LoginActivity.this, "project_name", response.body().getPROJECT_NAME());
                            MyPefDatabase.saveInDB(LoginActivity.this, "location_id", response.body().getlOCATIONID());
                            MyPefDatabase.saveInDB(LoginActivity.this, "location_name", response.body().getlOCATIONNAME());
                            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("Login_empno", employee_number);
                            editor.putString("sor_user_type", sor_user_type);
                            editor.putString("emp_name", emp_name);
                            editor.putString("country", country);
                            editor.putString("email_id", email_id);
                            editor.putString("organization", ORGANIZATION);
                            editor.putString("mob_no", mob_no);
                            editor.putString("project_name", project_NAME);
                            editor.putString("total_sor", total_SOR);
                            editor.putString("inprocess", INPROCESS);
                            editor.putString("rejected", REJECTED);
                            editor.putString("closed", CLOSED);
                            // Stores the device's current calendar year as a four-digit string
                            // next to the profile fields.
                            editor.putString("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so MainActivity can read these values right after
                            // it starts.
                            editor.apply();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing removes the login screen from the back stack, so back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                            Global_Constant.showMessage("", response.body().getErrorDescription(), LoginActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetRecordModal_Login> call, Throwable t) {
                        // Reached for network errors and for replies that could not be converted
                        // into GetRecordModal_Login.
                        mProgressDialog.hide();
                        Toast.makeText(LoginActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each call switches between masked and plain display. When isClick is false the password is
     * currently masked, so the call shows it and sets the open-eye icon.
     */
    public void callHideShowPassword(View view) {
        ImageView hideIcon = findViewById(R.id.visible);
        if (!isClick) {
            isClick = true;
            hideIcon.setImageResource(R.drawable.ic_visibility);
            pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The cursor is moved to the end of the text after the display mode changes; the parse
            // round trip yields the length unchanged, e.g. 8 for an 8-character password.
            pass.setSelection(Integer.parseInt(String.valueOf(pass.getText().toString().length())));
        } else {
            isClick = false;
            hideIcon.setImageResource(R.drawable.ic_visibility_off);
            pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pass.setSelection(Integer.parseInt(String.valueOf(pass.getText().toString().length())));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity is available on Activity only from API 16; ActivityCompat covers older
        // versions.
        if (Build.VERSION.SDK_INT >= 16) {
            finishAffinity();
        } else {
            ActivityCompat.finishAffinity(LoginActivity.this);
        }
        // After finishing every activity in the task, the task is sent to the background and the
        // process is ended, so nothing of the app stays in memory.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
