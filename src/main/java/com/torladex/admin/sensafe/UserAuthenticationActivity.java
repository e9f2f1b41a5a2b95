/*
 * Asks for a unique ID and a key and accepts them only when the key equals a value derived from
 * the ID. The key field is forced to upper case as the user types, which matches the upper-case
 * derived value. On success three entries are saved through MyPefDatabase, and StartingPage later
 * reads "user_auth" to skip this screen. The screen then moves on to LoginActivity.
 */
package com.torladex.admin.sensafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torladex.admin.sensafe.utils.MyPefDatabase;

public class UserAuthenticationActivity extends AppCompatActivity {


    boolean isClick = false;
    EditText mEtUniqueId, mEtKey;

    /**
     * These hold the last submitted values; callAuthentication overwrites both before any check.
     */
    String uniqueId = "";
    String key = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_authentication);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = UserAuthenticationActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#142743"));
        }

        mEtUniqueId = findViewById(R.id.name);
        mEtKey = findViewById(R.id.pass);

        mEtKey.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                String key = s.toString();

                // After setText, afterTextChanged runs again, but by then the text equals its
                // upper-case form, so the condition is false and the loop ends after one rewrite.
                if (key.length() > 0 && !key.equals(key.toUpperCase())) {
                    String kID = key.toUpperCase();
                    mEtKey.setText(kID);
                    // Rewriting the text would otherwise disturb the caret, so it is moved back to
                    // the end of the field.
                    mEtKey.setSelection(Integer.parseInt(String.valueOf(mEtKey.getText().toString().length())));


                }

            }


            public void  beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            public void  onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
    }

    public void callAuthentication(View view) {
        // The ID is not trimmed, but the key is, so spaces in the ID count toward its length and
        // reach the parsing step.
        uniqueId = mEtUniqueId.getText().toString();
        key = mEtKey.getText().toString().trim();

        // The ID needs at least four characters and the key at least five; the first failing check
        // shows its own toast and nothing more happens.
        if (uniqueId.length() < 4) {
            Toast.makeText(UserAuthenticationActivity.this, "Please enter valid unique id", Toast.LENGTH_LONG).show();
        } else if (key.length() < 5) {
            Toast.makeText(UserAuthenticationActivity.this, "Please enter valid key", Toast.LENGTH_LONG).show();
        } else {
            int curr_year = Integer.parseInt(uniqueId);
            // Takes the numeric value of the ID's last three characters.
            int expected = Integer.parseInt(uniqueId.substring(uniqueId.length() - 3));
            // The derived number is 121, plus the whole ID, plus three times the value of its last
            // three characters.
            int total = 121 + (curr_year + (expected * 3));
            try {
                String originalString = total + "";

                byte[] data = originalString.getBytes("UTF-8");
                // Base64.DEFAULT adds a trailing newline; trim and the letter-only filter below
                // remove it together with the digits and padding.
                String base64_key = Base64.encodeToString(data, Base64.DEFAULT);
                // Only the letters of the encoded text are kept and upper-cased, so the key must
                // hold exactly those letters in order.
                if (base64_key.trim().replaceAll("[^A-Za-z]+", "").toUpperCase().equals(key)) {
                    MyPefDatabase.saveInDB(UserAuthenticationActivity.this, "uniqueId", uniqueId);
                    MyPefDatabase.saveInDB(UserAuthenticationActivity.this, "key", key);
                    // "user_auth" = "success" is the flag StartingPage checks to decide whether
                    // this screen is needed.
                    MyPefDatabase.saveInDB(UserAuthenticationActivity.this, "user_auth", "success");
                    startActivity(new Intent(UserAuthenticationActivity.this, LoginActivity.class));
                    UserAuthenticationActivity.this.finish();
                } else {
                    Toast.makeText(UserAuthenticationActivity.this, "Your unique id or key is invalid", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }
    }
    /**
     * Toggles the key field between masked and plain display and swaps the eye icon, using isClick
     * to track which state is shown.
     */
    public void callHideShowPassword(View view) {
        ImageView imageView = findViewById(R.id.visible);
        if(isClick == false){
            isClick = true;
            imageView.setImageResource(R.drawable.ic_visibility);

            mEtKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtKey.setSelection(Integer.parseInt(String.valueOf(mEtKey.getText().toString().length())));
        }
        else {
            isClick = false;
            imageView.setImageResource(R.drawable.ic_visibility_off);
            mEtKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtKey.setSelection(Integer.parseInt(String.valueOf(mEtKey.getText().toString().length())));
        }
    }

}
