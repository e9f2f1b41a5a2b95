/*
 * Runs the employee registration screen. Typing an employee code and pressing the keyboard's
 * search action looks the code up and pre-fills the name, email and contact fields. The Signup
 * view checks the form with isValid() and, if a network is available, sends the registration with
 * the device ID and the stored push token. One ProgressDialog is shown before each request and
 * dismissed in every Retrofit callback, so the user cannot start another request while one is
 * running. The login view only closes this screen.
 */
package com.torladex.admin.sensafe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.GetRecordModal_Login;
import com.torladex.admin.sensafe.utils.Global_Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    // define the object of widget

    EditText emp_code, emp_pass, emp_conf_pass,email1,contact;
    TextView emp_name ;
    LinearLayout login;
    TextView Signup;
    /**
     * Each flag is true while its password field shows plain text; each call to the matching
     * toggle method flips it.
     */
    boolean isClick = false, isClick2 = false;
    SharedPreferences sp;
    private ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;

    /**
     * StartingPage opens the same preferences name, so both screens read one shared file.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    /**
     * deviceID is the platform ANDROID_ID; token_id is read once in onCreate and may be null if
     * "refreshedToken" was never saved.
     */
    String deviceID,token_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // to view the xml file

        setContentView(R.layout.register);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // No check is made for null here; a missing token is passed to the register request
        // unchanged.
        token_id = sharedpreferences.getString("refreshedToken",null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = RegisterActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#142743"));
        }

        // The dialog is created once and reused by both requests; it is made non-cancelable just
        // before each call.
        mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(com.torladex.admin.sensafe.remote.ApiInterface.class);

        deviceID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // define the id
        emp_code = (EditText) findViewById(R.id.emp_code);
        emp_name = (TextView) findViewById(R.id.emp_name);
        emp_pass = (EditText) findViewById(R.id.emp_pass);
        emp_conf_pass = (EditText) findViewById(R.id.emp_conf_pass);
        email1 = (EditText) findViewById(R.id.email1);
        contact = (EditText) findViewById(R.id.contact);

        Signup = (TextView)findViewById(R.id.Signup);
        Signup.setOnClickListener(this);
        login = (LinearLayout)findViewById(R.id.login);
        login.setOnClickListener(this);


        // The lookup runs only for the IME search action; returning true consumes that action,
        // while any other action returns false so the default handling still applies.
        emp_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH ) {

                    String idno  = emp_code.getText().toString().trim();

                    // With no network the lookup is skipped and only a message is shown, so the
                    // progress dialog is never opened in that path.
                    if(Global_Constant.isNetworkAvailable(RegisterActivity.this)){

                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);

                        getinfo_checkuser(idno);
                    }
                    else
                    {
                        String msg = getResources().getString(R.string.no_internet);
                        Global_Constant.showMessage("",msg,RegisterActivity.this);
                    }


                    return true;
                }
                return false;
            }
        });
    }

    // to handle the click event of the button

    public void onClick(View view) {

        // Signup and login are checked with two separate if statements, but a click comes from
        // only one view, so at most one branch runs.
        if (view == Signup) {
            if(isValid()){

            String idno  = emp_code.getText().toString().trim();
            String name  = emp_name.getText().toString().trim();
            String pass = emp_pass.getText().toString().trim();
            String email = email1.getText().toString().trim();
            String contact1 = contact.getText().toString().trim();


            // The network check comes after validation, so an invalid form shows its toast even
            // when offline.
            if(Global_Constant.isNetworkAvailable(this)){
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
                // The name goes out as it is shown; isValid() does not check it or the contact
                // number.
                getinfo_user_signup_emp(idno,name,email,contact1,pass,deviceID,token_id);
            }
            else
            {
                String msg = getResources().getString(R.string.no_internet);
                Global_Constant.showMessage("",msg,this);
            }
            }
        }
        if(view == login){
            this.finish();
        }

    }
    /**
     * Checks run in a fixed order and stop at the first failure, showing one short toast: employee
     * code, email, password, confirm password, then the match between the two passwords.
     */
    private boolean isValid() {


        if (TextUtils.isEmpty(emp_code.getText().toString().trim())) {
            Global_Constant.ToastShort(this, "Enter Employee Code");
            return false;
        } else if ((email1.getText().toString().trim().isEmpty()) || !isValidEmail(email1.getText().toString().trim())) {
            Global_Constant.ToastShort(this, "Specify your Email Id");
            return false;
        }
        else if (TextUtils.isEmpty(emp_pass.getText().toString().trim())) {
            Global_Constant.ToastShort(this, "Enter  Password");
            return false;
        } else if (TextUtils.isEmpty(emp_conf_pass.getText().toString().trim())) {
            Global_Constant.ToastShort(this, "Enter confirm Password");
            return false;
        } else if (!emp_pass.getText().toString().trim().equals(emp_conf_pass.getText().toString().trim())) {
            Global_Constant.ToastShort(this, "Password do not matched");
            return false;
        }
        return true;
    }

    /**
     * Empty input fails before the pattern is applied; Patterns.EMAIL_ADDRESS must match the whole
     * string, not just part of it.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    private void getinfo_user_signup_emp(String idno, String name, String email, String contact, String password, String device_id, String token) {


        System.out.println("info Login request=====" + idno + "," + device_id+ "," + token);

        // The API method takes its arguments in a different order from this method's own
        // parameters: id, password, device, token, name, email, contact.
        Call<GetRecordModal_Login> call = mApiInterface.getDataServer_Register(idno,password,device_id,token,name,email,contact);
        call.enqueue(new Callback<GetRecordModal_Login>() {
            @Override
            public void onResponse(Call<GetRecordModal_Login> call, Response<GetRecordModal_Login> response) {
                System.out.println("info data=====" + response);

                mProgressDialog.dismiss();

                // Retrofit leaves the body null when the HTTP response is not successful or has no
                // content, and that case is reported as a slow network.
                if (response.body() == null) {
                    Toast.makeText(RegisterActivity.this, "Network slow", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    Toast.makeText(RegisterActivity.this, "Employee registered sucessfully", Toast.LENGTH_SHORT).show();

                    emp_code.setText("");
                    emp_name.setText("");
                    email1.setText("");
                    // The qualified name is needed because the parameter named contact hides the
                    // EditText field inside this method.
                    RegisterActivity.this.contact.setText("");
                    emp_pass.setText("");
                    emp_conf_pass.setText("");
                }
                else {
                    mProgressDialog.hide();

                    // On a server-side error a custom dialog shows the server's error description
                    // instead of a toast.
                    final Dialog dialog = new Dialog(RegisterActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_);

                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    AppCompatButton retry =  dialog.findViewById(R.id.retry);

                    AppCompatTextView heading =  dialog.findViewById(R.id.heading);
                    heading.setText(response.body().getErrorDescription());

                    // The retry button closes the dialog and clears the whole form; it does not
                    // resend the request.
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            emp_code.setText("");
                            emp_name.setText("");
                            email1.setText("");
                            RegisterActivity.this.contact.setText("");
                            emp_pass.setText("");
                            emp_conf_pass.setText("");
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<GetRecordModal_Login> call, Throwable t) {

                // onFailure covers network errors and failed response parsing; the dialog must be
                // dismissed here as well, or it would stay open because it cannot be cancelled.
                mProgressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "Network slow", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Looks up an employee by code and, on success, fills the name, email and contact fields from
     * the response.
     */
    private void getinfo_checkuser(String idno) {


        System.out.println("info Login request=====" + idno);

        Call<GetRecordModal_Login> call = mApiInterface.getDataServer_CheckUser(idno);
        call.enqueue(new Callback<GetRecordModal_Login>() {
            @Override
            public void onResponse(Call<GetRecordModal_Login> call, Response<GetRecordModal_Login> response) {
                System.out.println("info data=====" + response);

                mProgressDialog.dismiss();

                // A null body is handled before any getter is called, so the later branches can
                // dereference response.body() without a check.
                if (response.body() == null) {
                    Toast.makeText(RegisterActivity.this, "Network slow", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {

                  String name = response.body().getName();
                  String email_id = response.body().getEmail_id();
                  String mob_no = response.body().getMob_no();


                  // Whatever the server returns replaces what the user had typed in these fields.
                  emp_name.setText(name);
                  email1.setText(email_id);
                  contact.setText(mob_no);

                   // Focus moves to the email field with the cursor after its last character, and
                   // the soft keyboard is hidden.
                   email1.requestFocus();
                    email1.setSelection(Integer.parseInt(String.valueOf(email1.getText().toString().length())));
                    Global_Constant.hideSoftKeyboard(RegisterActivity.this);
                }
                else {
                    mProgressDialog.hide();
                    // The error description is passed straight to the shared message helper with
                    // an empty title.
                    Global_Constant.showMessage("",response.body().getErrorDescription(),RegisterActivity.this);
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal_Login> call, Throwable t) {

                mProgressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "Network slow", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Takes a View parameter so it can be bound as a click handler from the layout; it toggles
     * plain-text display of the password field and swaps the eye icon.
     */
    public void callHideShowPassword1(View view) {
        ImageView imageView = findViewById(R.id.visible1);
        if(isClick == false){
            isClick = true;
            imageView.setImageResource(R.drawable.ic_visibility);

            // Setting the transformation changes only how the text is displayed; the cursor is
            // then moved back to the end so typing continues after the last character.
            emp_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            emp_pass.setSelection(Integer.parseInt(String.valueOf(emp_pass.getText().toString().length())));
        }
        else {
            isClick = false;
            imageView.setImageResource(R.drawable.ic_visibility_off);
            emp_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            emp_pass.setSelection(Integer.parseInt(String.valueOf(emp_pass.getText().toString().length())));
        }
    }
    /**
     * Works the same way as callHideShowPassword1, but for the confirm-password field, its own
     * icon and the isClick2 flag.
     */
    public void callHideShowPassword2(View view) {
        ImageView imageView = findViewById(R.id.visible2);
        if(isClick2 == false){
            isClick2 = true;
            imageView.setImageResource(R.drawable.ic_visibility);

            emp_conf_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            emp_conf_pass.setSelection(Integer.parseInt(String.valueOf(emp_conf_pass.getText().toString().length())));
        }
        else {
            isClick2 = false;
            imageView.setImageResource(R.drawable.ic_visibility_off);
            emp_conf_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            emp_conf_pass.setSelection(Integer.parseInt(String.valueOf(emp_conf_pass.getText().toString().length())));
        }
    }
}
