/*
 * Loads the logged-in employee's profile from the server and lets the user replace the profile
 * photo. onCreate reads the employee number from the "MyPrefs" preferences and wires the back and
 * change-photo taps. When online, it calls getProfileDetails, whose callback fills the text views
 * and hands the photo URL to loadProfileImage. The change-photo tap opens a content picker;
 * onActivityResult passes the chosen Uri to uploadProfileImage. That method reads the image into
 * memory, posts it as a multipart form and, on success, reloads the photo from the URL the server
 * returns. Both network calls share one progress dialog, which each callback dismisses.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torladex.admin.sensafe.model.ProfileDetailsModel;
import com.torladex.admin.sensafe.model.ProfileModel;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shows the logged-in user's profile and lets them replace the profile photo.
public class ProfileActivity extends AppCompatActivity {

    /**
     * Request code for the photo picker; onActivityResult acts only on results carrying this code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Preferences file holding the logged-in employee number under "Login_empno";
     * ViewSor_Activity_Option reads the same file.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private ApiInterface mApiInterface;
    /**
     * One dialog is shared by the profile fetch and the photo upload; it is shown before each
     * request and dismissed in every callback path.
     */
    ProgressDialog mProgressDialog;
    SharedPreferences sharedpreferences;
    /**
     * Read once in onCreate and null when the preference is absent; it is sent as is as the
     * employee id of the profile fetch and as the enroll_id field of the upload.
     */
    String Login_empno;
    ImageView back, iv_profile;
    TextView tv_change_photo, tv_name, tv_emp_id, tv_email, tv_mobile, tv_designation, tv_organization, tv_project, tv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        mApiInterface = ApiClient.getClient(ApiInterface.class);
        mProgressDialog = new ProgressDialog(ProfileActivity.this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Login_empno = sharedpreferences.getString("Login_empno", null);

        back = findViewById(R.id.back);
        iv_profile = findViewById(R.id.iv_profile);
        tv_change_photo = findViewById(R.id.tv_change_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_email = findViewById(R.id.tv_email);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_designation = findViewById(R.id.tv_designation);
        tv_organization = findViewById(R.id.tv_organization);
        tv_project = findViewById(R.id.tv_project);
        tv_location = findViewById(R.id.tv_location);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_change_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        // The dialog is made non-cancelable so it can't be dismissed while the fetch is in flight;
        // offline, only the no-internet message appears and the fields stay unfilled.
        if (Global_Constant.isNetworkAvailable(ProfileActivity.this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getProfileDetails();
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ProfileActivity.this);
        }
    }

    private void getProfileDetails() {
        mApiInterface.getProfileDetails(Login_empno).enqueue(new Callback<ProfileDetailsModel>() {
            @Override
            public void onResponse(Call<ProfileDetailsModel> call, Response<ProfileDetailsModel> response) {
                // The dialog is dismissed first, so every outcome below leaves the screen usable;
                // Retrofit gives a null body for a non-2xx reply, and then nothing else happens.
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    // getError() is the server's own failure flag inside a successful HTTP reply;
                    // when it is set, its error description is toasted instead of filling the
                    // fields.
                    if (!response.body().getError()) {
                        ProfileDetailsModel profile = response.body();
                        tv_name.setText(profile.getEmpName());
                        tv_emp_id.setText(profile.getEmpId());
                        tv_email.setText(profile.getEmailId());
                        tv_mobile.setText(profile.getMOBILENO());
                        tv_designation.setText(profile.getDesignation());
                        tv_organization.setText(profile.getORGANIZATION());
                        tv_project.setText(profile.getPROJECTNAME());
                        tv_location.setText(profile.getLOCATIONNAME());
                        loadProfileImage(profile.getProfileImg());
                    } else {
                        Toast.makeText(ProfileActivity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDetailsModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ProfileActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Glide circle-crops the image and shows user_listing while loading and when the load fails,
     * so a bad URL still leaves a default avatar.
     */
    private void loadProfileImage(String url) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.user_listing)
                .error(R.drawable.user_listing);
        Glide.with(ProfileActivity.this).load(url).apply(RequestOptions.circleCropTransform())
                .apply(requestOptions).into(iv_profile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri is handled; a cancelled picker returns
        // RESULT_CANCELED and is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (Global_Constant.isNetworkAvailable(ProfileActivity.this)) {
                uploadProfileImage(data.getData());
            } else {
                Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ProfileActivity.this);
            }
        }
    }

    private void uploadProfileImage(Uri uri) {
        byte[] bytes;
        try {
            // Copies the whole image into memory in 8 KB chunks. A null stream or an IOException
            // ends the upload with no message, only a printed stack trace, and no dialog is shown,
            // since the dialog appears only after the bytes are read.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            bytes = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The MIME type comes from the provider and defaults to image/jpeg; its extension then
        // names the file part. For example, image/png gives "png" and the name "profile_img.png",
        // while a type with no known extension falls back to "jpg".
        String mimeType = getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = "jpg";
        }

        // A FORM multipart body with two parts: enroll_id carries the employee number and
        // profile_img carries the raw bytes under the resolved MIME type.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("enroll_id", Login_empno);
        builder.addFormDataPart("profile_img", "profile_img." + extension, RequestBody.create(MediaType.parse(mimeType), bytes));
        MultipartBody body = builder.build();

        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mApiInterface.uploadProfilImage(body).enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        // The new photo is shown from the URL in the upload reply rather than from
                        // the local bytes, so the screen reflects what the server stored.
                        loadProfileImage(response.body().getProfileImg());
                        Toast.makeText(ProfileActivity.this, "Profile photo updated", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileActivity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                // A transport failure, as opposed to a server-reported error: the dialog is
                // dismissed and a generic toast is shown.
                mProgressDialog.dismiss();
                Toast.makeText(ProfileActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
