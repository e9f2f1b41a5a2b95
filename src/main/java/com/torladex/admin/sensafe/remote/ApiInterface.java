/*
 * Declares the Retrofit HTTP endpoints the app calls. A Retrofit instance turns this interface
 * into an implementation, and each method returns a Call that must be executed or enqueued before
 * any request is sent. Relative paths such as api/v1/sor/... resolve against that instance's base
 * URL, while methods that take @Url go to the address passed in. Form-encoded methods send each
 * @Field argument as a text name/value pair, multipart methods send separate parts, and @Body
 * methods send a body the caller builds. Responses are converted into the named model classes,
 * except ResponseBody, which is kept as raw bytes.
 */
package com.torladex.admin.sensafe.remote;

import com.torladex.admin.sensafe.model.EmployeeWiseListData;
import com.torladex.admin.sensafe.model.MonthlyWiseReportsListData;
import com.torladex.admin.sensafe.model.ObservationListModel;
import com.torladex.admin.sensafe.model.ProfileDetailsModel;
import com.torladex.admin.sensafe.model.ProfileModel;
import com.torladex.admin.sensafe.model.StackGraphData;
import com.torladex.admin.sensafe.model.StackGraphData2;
import com.torladex.admin.sensafe.model.StackGraphData3;
import com.torladex.admin.sensafe.model.StackGraphData4;
import com.torladex.admin.sensafe.model.ViewSORData;
import com.torladex.admin.sensafe.utils.GetRecordModal;
import com.torladex.admin.sensafe.utils.GetRecordModal1;
import com.torladex.admin.sensafe.utils.GetRecordModal1_images;
import com.torladex.admin.sensafe.utils.GetRecordModal1_remark;
import com.torladex.admin.sensafe.utils.GetRecordModal_Login;
import com.torladex.admin.sensafe.utils.ObservationDetailsModel;
import com.torladex.admin.sensafe.utils.PunchInModal;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Sends a single employee_id form field. GetRecordModal is also the response type of
     * getData_forward and getData_chart, so one model has to cover all three replies.
     */
    @POST("api/v1/sor/Employee_info.get")
    @FormUrlEncoded
    Call<GetRecordModal> getData(@Field("employee_id") String employeeno
    );

    @Multipart
    @POST("api/v1/method/UploadRecord.set")
    Call<PunchInModal> uploadZipFile(
            @Part MultipartBody.Part zipFile,
            @Part("device_id") RequestBody deviceId,
            @Part("total_records") RequestBody totalRecords,
            @Part("created_on") RequestBody createdOn
    );

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Uses the same dynamic-URL mechanism as downloadFile, but the reply is converted into
     * MonthlyWiseReportsListData instead of being returned raw.
     */
    @GET
    Call<MonthlyWiseReportsListData> getMonthlyWiseReports(@Url String fileUrl);

    @POST("api/v1/sor/Userlogin.set")
    @FormUrlEncoded
    Call<GetRecordModal_Login> getDataServer_Login(@Field("employee_id") String email_id,
                                                   @Field("pswd") String password,
                                                   @Field("device_id") String device_id,
                                                   @Field("device_token") String device_token
    );

    /**
     * Posts to the same login endpoint as getDataServer_Login with a fifth field, check_access.
     * Both methods share the GetRecordModal_Login response type.
     */
    @POST("api/v1/sor/Userlogin.set")
    @FormUrlEncoded
    Call<GetRecordModal_Login> getDataServer_Login_Main(@Field("employee_id") String email_id,
                                                   @Field("pswd") String password,
                                                   @Field("device_id") String device_id,
                                                   @Field("device_token") String device_token,
                                                   @Field("check_access") String send_an_mob);

    /**
     * Sends only employee_id. The reply shares GetRecordModal_Login with the login and register
     * calls.
     */
    @POST("api/v1/sor/Employee_reg_info.get")
    @FormUrlEncoded
    Call<GetRecordModal_Login> getDataServer_CheckUser(@Field("employee_id") String employee_id
    );
    @POST("api/v1/sor/Emp_Register.set")
    @FormUrlEncoded
    Call<GetRecordModal_Login> getDataServer_Register(@Field("employee_id") String emp_id,
                                                      @Field("pswd") String emp_pass,
                                                      @Field("device_id") String device_id,
                                                      @Field("device_token") String device_token,
                                                      @Field("name") String emp_name,
                                                      @Field("email_id") String emp_email,
                                                      @Field("mob_no") String emp_mob);
    //  add remark
    @POST("api/v1/sor/SorActionTaken.Set")
    @FormUrlEncoded
    Call<GetRecordModal1> getDataServer_ActionTaken(@Field("CREATED_BY") String emp_id,
                                                       @Field("SOR_ID") String sor_id,
                                                       @Field("ACTION_TYPE") String action_type,
                                                       @Field("CREATED_AT") String created_at,
                                                       @Field("REMARKS") String remarks,
                                                     @Field("FORWARD_TO") String forward_to);

    /**
     * Sends employee_id to Forward_to.get and reads the reply as GetRecordModal.
     */
    @POST("api/v1/sor/Forward_to.get")
    @FormUrlEncoded
    Call<GetRecordModal> getData_forward(@Field("employee_id") String employee_id
    );
    /**
     * last_id is sent as a String here, while the listing calls further down pass an int. Both
     * reach the server as decimal text; for example, 25 is encoded as last_id=25.
     */
    @POST("api/v1/sor/ViewSor.get")
    @FormUrlEncoded
    Call<GetRecordModal1> getDataServer(@Field("employee_id") String employee_id,
                                     @Field("sor_user_type") String sor_user_type,
                                     @Field("last_id") String last_id
    );
    //call image
    @POST("api/v1/sor/SorImage.get")
    @FormUrlEncoded
    Call<GetRecordModal1_images> getDataServer_images(@Field("SOR_ID") String sor_id
    );
    //call remark
    @POST("api/v1/sor/SorRemarks.get")
    @FormUrlEncoded
    Call<GetRecordModal1_remark> getDataServer_remark(@Field("SOR_ID") String sor_id
    );
    /**
     * The reply is read as GetRecordModal1_images, the same type as the SOR image call, even
     * though this endpoint returns types.
     */
    @POST("api/v1/sor/SorType.get")
    @FormUrlEncoded
    Call<GetRecordModal1_images> getDataObsevation(@Field("device_id") String device_id,
                                                   @Field("device_token") String device_token
    );

    /**
     * year and month travel as strings, so the caller decides their format, such as zero padding.
     */
    @POST("api/v1/sor/ViewSorMonthwise.get")
    @FormUrlEncoded
    Call<GetRecordModal> getData_chart(@Field("employee_id") String employee_id,
                                       @Field("year") String year,
                                       @Field("month") String month
    );

    /**
     * Sends the same three fields as getDataServer plus project_id, department_id and
     * forwarded_by, and the reply shares the GetRecordModal1 type.
     */
    @POST("api/v1/sor/FilterViewSor.get")
    @FormUrlEncoded
    Call<GetRecordModal1> getDataServer_FilterList(@Field("employee_id") String employee_id,
                                            @Field("sor_user_type") String sor_user_type,
                                            @Field("last_id") String last_id,
                                      @Field("project_id") String project_id,
                                      @Field("department_id") String department_id,
                                                   @Field("forwarded_by") String forwarded_by
    );

    /**
     * From here on the paths end in .php, and records are keyed by enroll_id rather than
     * employee_id.
     */
    @POST("api/v1/sor/DashboardOverview.set.php")
    @FormUrlEncoded
    Call<ObservationDetailsModel>getObservationData(@Field("enroll_id") String enroll_id);

    /**
     * Sends enroll_id and reads the reply as ProfileDetailsModel.
     */
    @POST("api/v1/sor/UserProfileDetails.get.php")
    @FormUrlEncoded
    Call<ProfileDetailsModel>getProfileDetails(@Field("enroll_id") String enroll_id);

    /**
     * Three listing endpoints share ObservationListModel as their reply type. This one pages with
     * last_id and narrows results with filter_type and action_type.
     */
    @POST("api/v1/sor/CommonSorList.get.php")
    @FormUrlEncoded
    Call<ObservationListModel> getObservationListing(@Field("last_id") int lastid,
                                                     @Field("filter_type") String filter_type,
                                                     @Field("action_type") String action_type,
                                                     @Field("enroll_id") String enroll_id);
    /**
     * Same inputs as getObservationListing except that action_type is not sent.
     */
    @POST("api/v1/sor/CurrentWeekSor.get.php")
    @FormUrlEncoded
    Call<ObservationListModel> getObservationListing_currentweek(@Field("last_id") int lastid,
                                                                 @Field("filter_type") String filter_type,
                                                                 @Field("enroll_id") String enroll_id);

    /**
     * Pages by page_no rather than last_id, and also filters by observation_status and
     * action_type.
     */
    @POST("api/v1/sor/EmployeeWiseSorListDetails.get.php")
    @FormUrlEncoded
    Call<ObservationListModel>getObservationDetailsListing(@Field("page_no") int pageno,
                                                           @Field("enroll_id") String enroll_id,
                                                           @Field("observation_status") String observation_status,
                                                           @Field("action_type") String action_type);

    /**
     * The key here is lowercase sor_id, unlike the SOR_ID key used by the image and remark calls.
     */
    @POST("api/v1/sor/SorDetails.get.php")
    @FormUrlEncoded
    Call<ViewSORData>getViewSORDetails(@Field("sor_id") String sor_id);

    /**
     * This and the next three graph endpoints each take only a year, and each reply maps to its
     * own StackGraphData type.
     */
    @POST("api/v1/sor/ProjectWiseSorGraphNew.get.php")
    @FormUrlEncoded
    Call<StackGraphData3>getStackGraphData3(@Field("year") String year);

    @POST("api/v1/sor/CategoryWiseSorGraphNew.get.php")
    @FormUrlEncoded
    Call<StackGraphData4>getStackGraphData4(@Field("year") String year);

    @POST("api/v1/sor/MonthWiseSorGraph.get.php")
    @FormUrlEncoded
    Call<StackGraphData>getStackGraphData(@Field("year") String year);

    @POST("api/v1/sor/ProjectWiseSorGraphTableData.get.php")
    @FormUrlEncoded
    Call<StackGraphData2>getStackGraphData2(@Field("year") String year);

    @POST("api/v1/sor/UserProfileImageChanges.set.php")
    Call<ProfileModel>uploadProfilImage(@Body RequestBody requestBody);

    /**
     * Same shape as downloadFile: a dynamic URL returning raw bytes that the caller reads and
     * closes.
     */
    @GET
    Call<ResponseBody> getDayWiseReports(@Url String fileUrl);

    /**
     * Takes only page_no and converts the reply into EmployeeWiseListData.
     */
    @POST("api/v1/sor/EmployeeWiseSor.get.php")
    @FormUrlEncoded
    Call<EmployeeWiseListData>getEmployeeWise(@Field("page_no") int pageno);
}
