/*
 * Declares a second Retrofit interface for sending observation records and files. The
 * uploadMultiFile name is overloaded: the three-part multipart upload and the CreateSor body
 * upload are told apart by their parameter types. Paths starting with a slash resolve from the
 * host root and drop any path in the base URL, whereas api/v1/... paths are appended to it.
 */
package com.torladex.admin.sensafe.remote;

import com.torladex.admin.sensafe.utils.CheckDeleteRegisterDeviceModal;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface UploadService {

   /**
    * Sends three file parts in one multipart request. Each MultipartBody.Part carries its own form
    * name and filename.
    */
   @Multipart
   @POST("/upload_multi_files/MultiPartUpload.php")
   Call<UploadObject> uploadMultiFile(@Part MultipartBody.Part file1,
                                      @Part MultipartBody.Part file2,
                                      @Part MultipartBody.Part file3);

    /**
     * The caller assembles the full body, typically a MultipartBody with fields and images. The
     * reply's error flag and OBSERVATION_ID are read through CheckDeleteRegisterDeviceModal.
     */
    @POST("api/v1/sor/CreateSor.set")
    Call<CheckDeleteRegisterDeviceModal> uploadMultiFile(@Body RequestBody body);

    /**
     * Same body contract and reply type as the CreateSor call, posted to UpdateSor instead.
     */
    @POST("api/v1/sor/UpdateSor.set")
    Call<CheckDeleteRegisterDeviceModal> uploadMultiFile1(@Body RequestBody body);

    @Multipart
    @POST("/upload_multi_files/fileUpload.php")
    Call<UploadObject> uploadSingleFile(@Part MultipartBody.Part file,
                                        @Part("name") RequestBody name
    );

    /**
     * Sends twelve form fields with PUT to a root-relative path and returns the reply unconverted.
     */
    @PUT("/api/register")
    @FormUrlEncoded
    Call<ResponseBody> getStatus(@Field("username") String username,
                                 @Field("email") String email,
                                 @Field("password") String pw,
                                 @Field("fbID") String fb_id,
                                 @Field("gmailID") String gmail_id,
                                 @Field("twitID") String twitter_id,
                                 @Field("gender") String gender,
                                 @Field("birthDate") String birth_date,
                                 @Field("location") String location,
                                 @Field("longitude") String longitude,
                                 @Field("latitude") String latitude,
                                 @Field("profileImage") String image
    );
}
