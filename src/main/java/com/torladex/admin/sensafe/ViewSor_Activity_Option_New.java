/*
 * Shows one safety observation record in one of two modes, chosen by the value_dialog extra. One
 * mode is an editable local draft that can be saved back to SQLite or submitted; the other is a
 * read-only view whose photos are fetched from the server. On first use it downloads category,
 * project, location, department and observation-type lookups through a chain of Volley and
 * Retrofit calls that runs one step at a time, rewrites them into local tables, sets the Getdata
 * preference and returns to MainActivity. Later launches read those tables into in-memory ListData
 * lists instead. Picker dialogs share the value field, which records which input the chosen row
 * fills, and either filter local lookups or search employees on the server. Submitting validates
 * the chosen ids, posts a multipart form with the attached image files, and deletes the draft row
 * when the server reports success.
 */
package com.torladex.admin.sensafe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.torladex.admin.sensafe.image_edit.EditImageActivity;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.remote.UploadService;
import com.torladex.admin.sensafe.utils.CheckDeleteRegisterDeviceModal;
import com.torladex.admin.sensafe.utils.Constant_All_Details;
import com.torladex.admin.sensafe.utils.ExpandableHeightGridView;
import com.torladex.admin.sensafe.utils.GetRecordModal;
import com.torladex.admin.sensafe.utils.GetRecordModal1_images;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.ListData;
import com.torladex.admin.sensafe.utils.ListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ViewSor_Activity_Option_New extends AppCompatActivity {
    /**
     * Name of the private preferences file holding the refreshed token, user type, logged-in
     * employee number and the Getdata flag; onCreate reads all four and SaveToDatabase writes
     * Getdata.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Base URL for the Retrofit upload service built in onCreate. Retrofit rejects a base URL that
     * does not end in a slash, so the trailing slash must stay.
     */
    private static final String SERVER_PATH = "https://db.safety-portal.example/";
    String token_id;
    DrawerLayout drawer;
    String mode = "";
    LinearLayout view, create, logout, about, about_osha, action, help1;
    TextView title;
    ListView listViewPicker;
    ImageView home, back, add_photo, map, search_project, search_location, search_category, search_observ, search_depart;
    TextView save;
    Button submit;
    EditText emp, involveperson, Immediate, Forward, observation_status, Project, location_txt, manualocation, category_txt, actiontake, observdetail;
    ListViewAdapter personAdapter;
    ListViewAdapter1 adapter1;
    ListItem person;
    List<ListItem> dataModels;
    private ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;
    String search_text;
    ImageView img;
    EditText department;
    String SOR_ID;
    Dialog dialog1, imageDialog, databaseDialog;
    SharedPreferences sp;
    /**
     * In-memory lookup rows for the pickers. category1, project1, location1, department1 and
     * Observation_list are loaded from the lookup database, while ob_status is rebuilt with fixed
     * labels each time the status picker opens.
     */
    List<ListData> ob_status, category1, project1, location1, department1, Observation_list;
    private static final int TAG_CODE_PERMISSION_LOCATION = 3447;
    String manual_location = "";
    String corrective_server = "";
    String immidiate_server = "";
    String forward_server = "";
    String observestatus_server = "";
    String craetedby_server = "";
    String initaiteat_server = "";
    String back_open = "";
    String Observno_server = "";
    String projectid_server = "";
    String locationid_server = "";
    String lat_server = "";
    String lon_server = "";
    String observdetail_server = "";
    String involveid_server = "";
    String categoryid_server = "";
    String department_server = "";
    String Login_empno;

    /**
     * Copy of the Getdata preference. Zero means the lookup tables have never been stored, so
     * onCreate downloads them instead of reading them.
     */
    int key_Getdata = 0;
    String deviceID;
    String sor_user_type;
    SharedPreferences sharedpreferences;
    LinearLayout linear_remark;
    ImageView back1;
    ImageView search_involve,search_immidiate,search_forward;
    /**
     * mDatabase holds the draft table employees, which save updates and a successful submit
     * deletes from. mDatabase2 holds the five lookup tables rebuilt by createLookupTables and read
     * by GetvaluefromDatbase.
     */
    SQLiteDatabase mDatabase, mDatabase1, mDatabase2;
    public static final String DATABASE_NAME = "myemployeedatabase";
    public static final String DATABASE_NAME1 = "myemployeedatabase1";
    public static final String DATABASE_NAME2 = "myemployee";
    int Pos = 0;
    /**
     * Adapter over mArrayUri. It exists only after local images were shown, either by the editable
     * branch of bindViews finding stored photos or by onStart adding one; the delete action in
     * dialog_for_image notifies it.
     */
    GalleryAdapter galleryAdapter;
    GalleryAdapter_Images galleryAdapter_img;
    final int PICK_IMAGE_MULTIPLE = 1;
    LinearLayout linear_Forward;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBarDrawerToggle actionBarDrawerSubToggle;
    Uri newuri;
    String image_path;
    /**
     * Working list of picker rows. The same list object is handed to ListViewAdapter1, so clearing
     * and refilling it in dialog_person_database and filter changes what the adapter shows once it
     * is notified.
     */
    ArrayList<ListData> filterdNames = new ArrayList<>();
    Bundle extras;
    TextView remark_txtview;
    TextView viewall;
    NavigationView navigationView;

    /**
     * Which field the open picker fills: 1 involved person, 2 immediate in-charge, 3 forward-to, 4
     * project, 5 location, 6 category, 7 observation status, 8 department. A search icon sets it
     * just before a dialog opens, and the row-click handler reads it again.
     */
    int value = 0;
    String yourRealPath;
    Uri selectedImageURI;
    /**
     * Comma-joined image URI list built by the save handler and written to the draft row's
     * images11 column.
     */
    String  select_dummyuri = "";
    /**
     * Absolute file paths sent as multipart file parts. The submit handler clears and rebuilds it
     * from mArrayUri before each upload.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Local image URIs shown in the gallery for an editable draft. It stays empty in read-only
     * mode, which is how dialog_for_image tells the two galleries apart.
     */
    ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
    /**
     * Server images, each an id and URL, shown in read-only mode and filled by getinfo_sor_images.
     */
    ArrayList<ListItem> mArrayUri_img = new ArrayList<ListItem>();

    private Uri imageUri;
    String imageEncoded;
    List<String> imagesEncodedList;
    ArrayList<Uri> imagesPathList;
    ExpandableHeightGridView gvGallery;
    private UploadService uploadService;
    /**
     * Mode from the launching intent: 1 opens the editable draft form, and any other value opens
     * the read-only view. onStart also records a returned photo's raw path in filePaths when it is
     * 2.
     */
    private int  value_dialog = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#000000"));
        }
        mProgressDialog = new ProgressDialog(ViewSor_Activity_Option_New.this);
        mProgressDialog.setMessage(this.getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        // Session values are read from preferences; a missing key yields null, and a null
        // Login_empno later stops submission at the first check in isValidToSubmit.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        token_id = sharedpreferences.getString("refreshedToken", null);
        // The device id is sent together with the stored token in the observation-type request
        // made by Observation_Api.
        deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        sor_user_type = sharedpreferences.getString("sor_user_type", null);
        Login_empno = sharedpreferences.getString("Login_empno", null);
        key_Getdata = sharedpreferences.getInt("Getdata",0);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        dataModels = new ArrayList<>();
        category1 = new ArrayList<>();
        project1 = new ArrayList<>();
        location1 = new ArrayList<>();
        department1 = new ArrayList<>();
        Observation_list = new ArrayList<>();
        imagesPathList = new ArrayList<Uri>();
        ob_status = new ArrayList<>();
        imagesPathList = new ArrayList<Uri>();
        // The databases are opened before the Getdata branch because GetvaluefromDatbase and the
        // download chain both use mDatabase2, and the save and submit handlers use mDatabase.
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase1 = openOrCreateDatabase(DATABASE_NAME1, MODE_PRIVATE, null);
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, Context.MODE_PRIVATE, null);
        // BASIC logging records each upload request line and its response status.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        uploadService = retrofit.create(UploadService.class);
        // When lookups are stored, the pickers are filled synchronously. Otherwise the download
        // chain starts, and because it ends by opening MainActivity and finishing, the form can
        // only be used once the lookups exist.
        if(key_Getdata != 0)
        {
            GetvaluefromDatbase();
        }
        else
        {
            Download_Data();
        }
        // bindViews runs on both paths, so the form is filled while the download chain may still
        // be running in the background.
        bindViews();
    }

    /**
     * Reads every draft or record value from the intent extras, fills and locks the form according
     * to value_dialog, and attaches all click handlers. The extras bundle must be non-null, and
     * the string extras whose length or equality is tested below must be present; otherwise
     * binding stops with an exception.
     */
    private void bindViews() {
        extras = getIntent().getExtras();

        value_dialog = extras.getInt("value_dialog",0);
        // Row id of the draft in the employees table. The save handler updates this row, and
        // uploadMultiFile deletes it after a successful submit by reading the same id extra again.
        int draftId = extras.getInt("id",0);
        String id_image = extras.getString("id_image", null);
        String joiningDate = extras.getString("date", null);
         String obsrno = extras.getString("obsrno", null);
        String remoarks = extras.getString("empno11", null);
        String observaction = extras.getString("Observ_action", null);
         String project = extras.getString("project11", null);
         String location1 = extras.getString("location11", null);
        String man_location1 = extras.getString("man_location", null);
         String categorycode1 = extras.getString("categorycode11", null);
         String corectaction1 = extras.getString("corectaction", null);
          String forwardto1 =  extras.getString("forwardto11", null);
         String incharge1 =  extras.getString("incharge11", null);
         String involvedperson1 = extras.getString("involvedperson11", null);
         String observdetails = extras.getString("observdetails", null);
        String images11 = extras.getString("image", null);
         String forwardtoid = extras.getString("forwardtoid", null);
         // These ids, not the visible text, are what isValidToSubmit checks and uploadMultiFile
         // sends. The pickers overwrite them when the user chooses a different row.
         projectid_server = extras.getString("projectid_server", null);
         locationid_server = extras.getString("locationid_server", null);
         categoryid_server = extras.getString("categoryid_server", null);
         involveid_server = extras.getString("involveid_server", null);
         immidiate_server = extras.getString("immidiate_server", null);
         forward_server = extras.getString("forward_server", null);
         // The department id defaults to an empty string, unlike the other ids, which default to
         // null. It is also not among the fields that isValidToSubmit requires.
         department_server = extras.getString("department_server", "");
         Pos = extras.getInt("Pos", 0);
         back = (ImageView) findViewById(R.id.back);
        linear_remark = (LinearLayout)findViewById(R.id.linear_remark);
        involveperson = (EditText) findViewById(R.id.involveperson);
        Immediate = (EditText) findViewById(R.id.Immediate);
        Forward = (EditText) findViewById(R.id.Forward);
        observation_status = (EditText) findViewById(R.id.observation_status);
        Project = (EditText) findViewById(R.id.Project);
        location_txt = (EditText) findViewById(R.id.location);
        manualocation = (EditText) findViewById(R.id.manualocation);
        category_txt = (EditText) findViewById(R.id.category);
        remark_txtview = (TextView) findViewById(R.id.remark_txtview);
        viewall = (TextView) findViewById(R.id.viewall);
        save = (TextView) findViewById(R.id.save);
        submit = (Button) findViewById(R.id.submit);
        search_observ = (ImageView) findViewById(R.id.search_observ1);
        observdetail = (EditText) findViewById(R.id.observdetail);
        actiontake = (EditText) findViewById(R.id.actiontake);
        img = (ImageView) findViewById(R.id.image);
        department = (EditText) findViewById(R.id.department);
        add_photo = (ImageView) findViewById(R.id.add_photo);
        map = (ImageView) findViewById(R.id.map);
        gvGallery = (ExpandableHeightGridView) findViewById(R.id.gv);
        gvGallery.setExpanded(true);
        search_involve = (ImageView)findViewById(R.id.search_involve);
        search_immidiate = (ImageView) findViewById(R.id.search_immidiate);
        search_forward = (ImageView) findViewById(R.id.search_forward);
        search_project = (ImageView) findViewById(R.id.search_project);
        search_category = (ImageView) findViewById(R.id.search_category);
        search_depart = (ImageView) findViewById(R.id.search_depart);
        search_location = (ImageView) findViewById(R.id.map);

        // Set Data at Text
        involveperson.setText(involvedperson1);
        Immediate.setText(incharge1);
        involveperson.setText(involvedperson1);
        Forward.setText(forwardto1);
        Project.setText(project);
        category_txt.setText(categorycode1);
        location_txt.setText(location1);
        department.setText(extras.getString("department11", ""));
        manualocation.setText(man_location1);
        observdetail.setText(observdetails);
        // Moves the cursor to the end of the restored text. observdetails must be non-null here,
        // as must corectaction1 two lines below.
        observdetail.setSelection(observdetails.length());
        actiontake.setText(corectaction1);
        actiontake.setSelection(corectaction1.length());
        // The remark row, which holds the empno11 extra, shows only for a non-empty value. The
        // editable branch below hides it again whatever the value.
        if(!remoarks.equalsIgnoreCase(""))
        {
            linear_remark.setVisibility(View.VISIBLE);
            remark_txtview.setText(remoarks);
        }
        else {
            linear_remark.setVisibility(View.GONE);
        }

        // The observation number and creator come only from the extras. No input edits them, so
        // submit sends exactly what the caller passed.
        Observno_server = obsrno;
        craetedby_server = remoarks;

        // Read-only view: every input and picker icon is disabled, save and submit are hidden, and
        // the photos come from the server rather than from the draft.
        if(value_dialog != 1)
        {
            submit.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            search_observ.setEnabled(false);
            observation_status.setVisibility(View.VISIBLE);
            observdetail.setEnabled(false);
            actiontake.setEnabled(false);
            search_project.setEnabled(false);
            search_location.setEnabled(false);
            search_category.setEnabled(false);
            search_involve.setEnabled(false);
            search_immidiate.setEnabled(false);
            search_forward.setEnabled(false);
            search_depart.setEnabled(false);
            add_photo.setEnabled(false);
            Project.setEnabled(false);
            department.setEnabled(false);
            location_txt.setEnabled(false);
            manualocation.setEnabled(false);
            category_txt.setEnabled(false);
            involveperson.setEnabled(false);
            Immediate.setEnabled(false);
            Forward.setEnabled(false);
            observation_status.setEnabled(false);
            // get Images
            getinfo_sor_images(id_image);
            // In this mode the status field shows the forwardtoid extra instead of Observ_action.
            observation_status.setText(forwardtoid);
        }
        else
        {
            observation_status.setEnabled(false);
            observation_status.setText(observaction);
            mArrayUri.clear();
            Project.setEnabled(false);
            location_txt.setEnabled(false);
            category_txt.setEnabled(false);
            linear_remark.setVisibility(View.GONE);
            involveperson.setEnabled(false);
            Immediate.setEnabled(false);
            Forward.setEnabled(false);
            // images11 must be non-null. An empty string means the draft has no photos, and the
            // gallery keeps its layout visibility.
            if(!images11.equalsIgnoreCase("")) {
                List<String> imageList = Arrays.asList(images11.split(","));
                for (String name : imageList) {
                    System.out.println("name==" + name);
                    newuri = Uri.parse(name);
                    // A stored list starts with a comma, so splitting ",u1,u2" gives an empty
                    // first piece, which this check drops, leaving two URIs.
                    if (!name.equalsIgnoreCase("")) {
                        mArrayUri.add(newuri);
                    }
                }
                System.out.println("mArrayUri==" + mArrayUri);
                gvGallery.setVisibility(View.VISIBLE);
                galleryAdapter = new GalleryAdapter(this, mArrayUri);
                gvGallery.setAdapter(galleryAdapter);
            }
        }

        // If the download chain is running, its Volley handlers append to whichever list these
        // fields hold when each response arrives, so they fill these new lists.
        categoryIds = new ArrayList<>();
        categoryNames = new ArrayList<>();
        projectIds = new ArrayList<>();
        projectNames = new ArrayList<>();
        locationIds = new ArrayList<>();
        locationNames = new ArrayList<>();
        projectNumbers = new ArrayList<>();

        // OnClick Action Start
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewSor_Activity_Option_New.this, ViewSor_Activity_Option.class);
                startActivity(intent);
                finish();
            }
        });

        //All Remarks
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewSor_Activity_Option_New.this,All_Remarks.class);
                intent.putExtra("EXTRA_SESSION_ID", id_image);
                startActivity(intent);
            }
        });
        //on image click
        gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // custom dialog
                dialog_for_image(position);
            }
        });
        // Action for submit at data
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths are recomputed from the current URIs on every press, so photos deleted
                // from the gallery are not uploaded and repeated presses do not duplicate file
                // parts.
                filePaths.clear();
                if (mArrayUri.size() != 0) {
                    for (int i = 0; i < mArrayUri.size(); i++) {
                        Uri uri = mArrayUri.get(i);
                        yourRealPath = getRealPathFromURI(uri);
                        System.out.println("your realpath==" + yourRealPath);
                        filePaths.add(yourRealPath);
                    }
                }
                // Form values are copied into the *_server fields only when online, because
                // isValidToSubmit and uploadMultiFile read those fields rather than the views.
                if(Global_Constant.isNetworkAvailable(getApplicationContext())) {
                    observdetail_server = observdetail.getText().toString().trim();
                    observestatus_server = observation_status.getText().toString().trim();
                    // The initiated date is the draft's date extra; the form has no input for it.
                    initaiteat_server = joiningDate;
                    corrective_server = actiontake.getText().toString().trim();
                    manual_location = manualocation.getText().toString().trim();
                    // The progress dialog is made non-cancelable, so nothing else can be tapped
                    // until a callback in uploadMultiFile hides it.
                    if(isValidToSubmit()) {
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                        uploadMultiFile();
                    }
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ViewSor_Activity_Option_New.this);
                }
            }
        });

        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared static path first means onStart adds only a path that was
                // set while the editing screen was open.
                Constant_All_Details.imagepath=null;
              Intent intent = new Intent(ViewSor_Activity_Option_New.this, EditImageActivity.class);
                startActivity(intent);
                }
        });

        search_observ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 7;
                ob_status.clear();
                // Observation statuses are five fixed labels rather than the downloaded
                // observation table. Each label goes in the third ListData argument, the position
                // that receives a lookup row's name column in GetvaluefromDatbase, so getName
                // returns it.
                ob_status.add(new ListData(1,"","Close call","" ));
                ob_status.add(new ListData(2,"","Unsafe Act","" ));
                ob_status.add(new ListData(3,"","Unsafe Condition","" ));
                ob_status.add(new ListData(4,"","Positive Observation","" ));
                ob_status.add(new ListData(5,"","LSR","" ));
                dialog_person_database();
            }
        });

        // Each icon records which field the shared picker will fill by setting value before
        // opening it. Codes 4 to 8 use the local lookup dialog.
        search_depart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 8;
                dialog_person_database();
            }
        });

        search_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 4;
                dialog_person_database();
            }
        });

        search_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 5;
                dialog_person_database();
            }
        });

        search_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 6;
                dialog_person_database();
            }
        });

        // Codes 1 to 3 use the employee search dialog, which queries the server instead of the
        // local tables.
        search_involve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 1;
                dialog_person();
            }
        });

        search_immidiate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 2;
                dialog_person();
            }
        });

        search_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 3;
                dialog_person();
            }
        });

        // Writes the current form back into the draft row without contacting the server. It runs
        // even when required fields are empty.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empno is the logged-in user's number, not the creator extra shown in the remark
                // row.
                String empno = Login_empno;
                String observaction  = observation_status.getText().toString();
                // project1 and department1 here are local strings that shadow the lookup-list
                // fields of the same names inside this handler.
                String project1  = Project.getText().toString().trim();
                String location2  = location_txt.getText().toString().trim();
                String man_location1  = manualocation.getText().toString().trim();
                String categorycode  = category_txt.getText().toString().trim();
                String involvedperson  = involveperson.getText().toString().trim();
                String incharge  = Immediate.getText().toString().trim();
                String forwardto  = Forward.getText().toString().trim();
                String department1  = department.getText().toString().trim();
                String observdetails  = observdetail.getText().toString();
                String corectaction1  = actiontake.getText().toString().trim();
                String joiningdate = joiningDate;
                select_dummyuri = "";
                for (int i =0;i<mArrayUri.size();i++)
                {
                    // Each URI is prefixed with a comma, so URIs u1 and u2 give ",u1,u2", and no
                    // photos give an empty string.
                    select_dummyuri += ","+String.valueOf(mArrayUri.get(i));
                }

                System.out.println("IMAGE URILIST====="+select_dummyuri);

                // Twenty-two SET placeholders plus the WHERE id make twenty-three bind values. The
                // array below must keep exactly this column order, with draftId converted to a
                // string last.
                mDatabase.execSQL(
                        "UPDATE employees \n" +
                                "SET " +"joiningdate "+ "=?, \n" +
                                ""+"observno "+ "=?, \n" +
                                ""+"empno "+ "=?, \n" +
                                " "+"observaction "+ "=?, \n" +
                                " "+"project "+ "=?, \n" +
                                " "+"location1 "+ "=?, \n" +
                                " "+"man_location "+ "=?, \n" +
                                " "+"categorycode "+ "=?, \n" +
                                " "+"observdetails "+ "=?, \n" +
                                " "+"images11 "+ "=?, \n" +
                                " "+"involvedperson "+ "=?, \n" +
                                " "+"correctaction "+ "=?, \n" +
                                " "+"incharge "+ "=?, \n" +
                                " "+"forwardto "+ "=?, \n" +
                                " "+"project_id "+ "=?, \n" +
                                " "+"location_id "+ "=?, \n" +
                                " "+"cat_id "+ "=?, \n" +
                                " "+"involve_id "+ "=?, \n" +
                                " "+"immediate_id "+ "=?, \n" +
                                " "+"forwardto_id "+ "=?, \n" +
                                " "+"department "+ "=?, \n" +
                                " "+"department_id "+ "=? \n" +
                                "WHERE id = ?;\n",
                        new String[]{joiningdate, obsrno, empno, observaction, project1, location2,man_location1,categorycode,observdetails,
                                select_dummyuri,
                                involvedperson, corectaction1,incharge, forwardto,projectid_server,
                                locationid_server,categoryid_server,involveid_server,
                                immidiate_server,forward_server,department1,department_server,draftId+""});
                // The toast appears whether or not any row matched draftId, since execSQL reports
                // no row count.
                Toast.makeText(ViewSor_Activity_Option_New.this, "SOR Updated", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the record's images by id and replaces the gallery adapter with one over server
     * URLs. mArrayUri_img is cleared before the call, so the gallery holds only this response. On
     * an error flag or a failure only a toast appears, and the gallery keeps its previous adapter.
     */
    private void getinfo_sor_images(String id)
    {
        mArrayUri_img.clear();
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getDataServer_images(id).enqueue(new retrofit2.Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(retrofit2.Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                System.out.println("info data====="+response);
                // A null body, which Retrofit gives for a non-2xx reply, takes the same branch as
                // an error flag.
                if (response.body() != null && !response.body().getError()){
                    for (int i = 0; i<response.body().getList().size();i++){
                        String ID = response.body().getList().get(i).getID();
                        String IMG_URL = response.body().getList().get(i).getIMG_URL();

                        System.out.println("info img====="+IMG_URL);
                        final ListItem sorImage = new ListItem();
                        // Each ID must be a decimal integer string, or Integer.valueOf throws
                        // inside the callback.
                        sorImage.setImageId(Integer.valueOf(ID));
                        sorImage.setImageUrl(IMG_URL);
                        mArrayUri_img.add(sorImage);
                    }
                    gvGallery.setVisibility(View.VISIBLE);
                    System.out.println("info mArrayUri_img====="+mArrayUri_img);
                    galleryAdapter_img = new GalleryAdapter_Images(ViewSor_Activity_Option_New.this, mArrayUri_img);
                    gvGallery.setAdapter(galleryAdapter_img);

                } else {
                    Toast.makeText(getApplicationContext(),"Error true!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetRecordModal1_images> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Network slow !",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns a content URI into a filesystem path. With no cursor it falls back to the URI's own
     * path; otherwise it reads the MediaStore DATA column from the first row and closes the
     * cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String finalpath = "";
        if (cursor == null) {
            finalpath = contentUri.getPath();
        } else {
            // The first row is expected to exist and to carry the DATA column; getColumnIndex
            // returns -1 when that column is absent.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            finalpath = cursor.getString(idx);
            cursor.close();
        }
        return finalpath;
    }

    /// dialog_person

    private void dialog_person() {
        // Opens the full-screen employee search used for codes 1 to 3. Searching by button or
        // keyboard clears dataModels and calls getinfo_user, or getinfo_user_forward for the
        // forward-to field. Picking a row copies that employee's number into the matching *_server
        // id and shows Name(EmpNo) in the field.
        final Dialog dialog = new Dialog(ViewSor_Activity_Option_New.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_person_description);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText emp = (EditText) dialog.findViewById(R.id.editname);
        // listViewPicker is a field, so the request callbacks fill the picker of whichever dialog
        // opened most recently.
        listViewPicker = (ListView) dialog.findViewById(R.id.id_listview);
        ImageView back = (ImageView) dialog.findViewById(R.id.back);
        ImageView search_button = (ImageView) dialog.findViewById(R.id.search_button);
        //Get Info of user
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_text = emp.getText().toString().trim();
                if (Global_Constant.isNetworkAvailable(ViewSor_Activity_Option_New.this)) {
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    dataModels.clear();
                    // Only the forward-to field, code 3, uses the separate forward endpoint.
                    if (value != 3) {
                        getinfo_user(search_text);
                    } else {
                        getinfo_user_forward(search_text);
                    }
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ViewSor_Activity_Option_New.this);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Handles only the keyboard search action; returning false for other actions lets the
        // editor's default handling run.
        emp.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = emp.getText().toString().trim();
                    if (Global_Constant.isNetworkAvailable(ViewSor_Activity_Option_New.this)) {
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                        dataModels.clear();
                        if (value != 3) {
                            getinfo_user(search_text);
                        } else {
                            getinfo_user_forward(search_text);
                        }
                    } else {
                        Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ViewSor_Activity_Option_New.this);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is hidden rather than dismissed before the field is filled.
                dialog.hide();

                // value still holds the code set when the dialog opened. For example, code 2
                // writes the chosen employee number to immidiate_server and shows Name(EmpNo) in
                // Immediate.
                if (value == 1) {
                    String product_name = dataModels.get(position).getName();
                    involveid_server = dataModels.get(position).getEmpNo();
                    involveperson.setText(product_name + "(" + involveid_server + ")");

                } else if (value == 2) {
                    String product_name = dataModels.get(position).getName();
                    immidiate_server = dataModels.get(position).getEmpNo();
                    Immediate.setText(product_name + "(" + immidiate_server + ")");

                } else {
                    String product_name = dataModels.get(position).getName();
                    forward_server = dataModels.get(position).getEmpNo();
                    Forward.setText(product_name + "(" + forward_server + ")");
                }
            }
        });
    }


    /**
     * Queries employees matching the search text and rebuilds the picker list from the response. A
     * null body only hides the progress dialog; an error flag hides the list and reports that no
     * records were found.
     */
    private void getinfo_user(String id) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getData(id).enqueue(new retrofit2.Callback<GetRecordModal>() {
            @Override
            public void onResponse(retrofit2.Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String username = response.body().getList().get(i).getName();
                            String username_id = response.body().getList().get(i).getemp_no();
                            String username_personid = response.body().getList().get(i).getperson_id();

                            System.out.println("info data=====" + username);
                            person = new ListItem();
                            person.setName(username);
                            person.setEmpNo(username_id);
                            dataModels.add(person);

                        }
                        // A new adapter over dataModels is attached on each response, so the list
                        // always reflects the latest search.
                        personAdapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();
                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", ViewSor_Activity_Option_New.this);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetRecordModal> call, Throwable t) {
                // A failure only hides the progress dialog and shows no message, unlike
                // getinfo_user_forward.
                mProgressDialog.hide();

            }
        });
    }

    /// dialog_person_database
    private void dialog_person_database() {
        // Opens the local lookup picker for codes 4 to 8. It loads the whole source list for the
        // current code into filterdNames, shows it through a fresh ListViewAdapter1 and narrows it
        // on every keystroke through filter. A click copies the row's code into the matching
        // *_server id and its name into the field.
        databaseDialog = new Dialog(ViewSor_Activity_Option_New.this);
        databaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        databaseDialog.setContentView(R.layout.dialog_for_person_description_database);
        databaseDialog.show();
        Window window = databaseDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // emp is the activity field, which each new dialog replaces with its own search box.
        emp = (EditText) databaseDialog.findViewById(R.id.editname);
        ImageView back = (ImageView) databaseDialog.findViewById(R.id.back);
        listViewPicker = (ListView) databaseDialog.findViewById(R.id.id_listview);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseDialog.dismiss();
            }
        });

        // position indexes filterdNames, the list the adapter currently shows, so clicks map to
        // the right row even after filtering.
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                databaseDialog.dismiss();
                if (value == 4) {
                    String product_name = filterdNames.get(position).getName();
                    projectid_server  = filterdNames.get(position).getCode();
                    Project.setText(product_name);

                } else if (value == 5) {
                    String product_name = filterdNames.get(position).getName();
                    locationid_server  = filterdNames.get(position).getCode();
                    location_txt.setText(product_name);

                } else if (value == 6) {
                    String product_name = filterdNames.get(position).getName();
                    categoryid_server  = filterdNames.get(position).getCode();
                    category_txt.setText(product_name);
                } else if (value == 8) {
                    String product_name = filterdNames.get(position).getName();
                    department_server = filterdNames.get(position).getCode();
                    department.setText(product_name);

                } else {
                    String product_name = filterdNames.get(position).getName();
                    observation_status.setText(product_name);
                }
            }
        });

        // Filtering runs after every edit, including deletions, so clearing the box restores the
        // full list.
        emp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                filter(text);
            }
        });

        // The source list is copied rather than assigned, so filtering never removes rows from
        // project1 or the other lookup lists.
        if (value == 4) {
            filterdNames.clear();
            for (ListData sp : project1) {
                filterdNames.add(sp);
            }
            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        } else if (value == 5) {
            filterdNames.clear();
            for (ListData sp : location1) {
                filterdNames.add(sp);
            }
            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        } else if (value == 6) {
            filterdNames.clear();
            for (ListData sp : category1) {
                filterdNames.add(sp);
            }
            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        } else {
            filterdNames.clear();
            // Code 8 lists departments; any other code reaching this branch, which from the icons
            // is 7, lists the fixed observation statuses.
            for (ListData sp : value == 8 ? department1 : ob_status) {
                filterdNames.add(sp);
            }
            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        }
    }

    /**
     * Rebuilds filterdNames from the current code's source list by a case-insensitive substring
     * match on the name, then asks adapter1 to redraw. Project rows also match on their number,
     * case-sensitively, so typing 12 keeps a project whose number contains 12 even when its name
     * does not. adapter1 must already exist, which dialog_person_database ensures before the user
     * can type.
     */
    private void filter(String text) {
        if (value == 4) {
            //looping through existing elements
            filterdNames.clear();
            for (ListData s : project1) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase()) || (s.getNumber().contains(text))) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
        }  else if (value == 5) {
            //looping through existing elements
            filterdNames.clear();
            for (ListData s : location1) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
        } else if (value == 6) {
            //looping through existing elements
            filterdNames.clear();
            for (ListData s : category1) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
        } else {
            //looping through existing elements
            filterdNames.clear();
            for (ListData s : value == 8 ? department1 : ob_status) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            }
        }
        //calling a method of the adapter class and passing the filtered list

        adapter1.filterList(filterdNames);
    }

    /**
     * Offers delete and full-screen zoom for the tapped gallery item. An empty mArrayUri means the
     * read-only server gallery is showing, so delete is refused and zoom loads the URL from
     * mArrayUri_img with Glide. Otherwise both actions use the local URI at the same position.
     */
    private void dialog_for_image(final int position) {
        imageDialog = new Dialog(ViewSor_Activity_Option_New.this);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.dialog_for_image);
        imageDialog.show();
        Window window = imageDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatButton retry=(AppCompatButton)imageDialog.findViewById(R.id.retry);
        TextView delete=(TextView)imageDialog.findViewById(R.id.delete);
        TextView screen=(TextView)imageDialog.findViewById(R.id.screen);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only local draft photos can be removed. Removing one shifts later items down one
                // index, and the adapter is notified so gallery positions match the list again.
                if(mArrayUri.size()!=0)
                {
                    mArrayUri.remove(position);
                    galleryAdapter.notifyDataSetChanged();
                    imageDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(),"You can't delete this photo", Toast.LENGTH_LONG).show();
                    imageDialog.dismiss();
                }

            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog zoomDialog = new Dialog(ViewSor_Activity_Option_New.this);
                zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                zoomDialog.setContentView(R.layout.dialog_zoomimages);
                zoomDialog.show();
                Window window_new = zoomDialog.getWindow();
                window_new.setBackgroundDrawableResource(android.R.color.transparent);
                window_new.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView  cancel=(ImageView) zoomDialog.findViewById(R.id.cancel);
                PhotoView image =(PhotoView)zoomDialog.findViewById(R.id.images);
                if(mArrayUri.size() != 0) {
                    image.setImageURI(mArrayUri.get(position));
                }
                else {
                    Glide.with(ViewSor_Activity_Option_New.this).
                            load(mArrayUri_img.get(position).getImageUrl()).into(image);
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the zoom view also closes the action dialog beneath it.
                        imageDialog.dismiss();
                        zoomDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * List adapter for lookup rows, drawing each as Name(Id) in single_row_item. It shows the list
     * it was given by reference, so changes to that list appear after notifyDataSetChanged, and
     * filterList swaps in another list.
     */
    public class ListViewAdapter1 extends BaseAdapter {
        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<ListData> lookupList = null;
        private ArrayList<ListData> arraylist;

        public ListViewAdapter1(Context context, List<ListData> lookupList) {
            mContext = context;
            this.lookupList = lookupList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(lookupList);
        }

        public class ViewHolder {
            TextView acc_no;

        }

        @Override
        public int getCount() {
            return lookupList.size();
        }

        @Override
        public ListData getItem(int position) {
            return lookupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder tag, so a recycled view
            // only has its text replaced.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.single_row_item, null);
                // Locate the TextView in single_row_item.xml
                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Set the results into TextViews
            holder.acc_no.setText(lookupList.get(position).getName() + "(" + lookupList.get(position).getId() + ")");

            return view;
        }

        /**
         * filter passes filterdNames, which is already this adapter's list, so the call mainly
         * triggers the redraw.
         */
        public void filterList(List<ListData> filterdNames) {
            this.lookupList = filterdNames;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for employee search results, using the same row layout and drawing each ListItem as
     * Name(EmpNo).
     */
    public class ListViewAdapter extends BaseAdapter {
        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<ListItem> personList = null;
        private ArrayList<ListItem> arraylist;

        public ListViewAdapter(Context context, List<ListItem> personList) {
            mContext = context;
            this.personList = personList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<ListItem>();
            this.arraylist.addAll(personList);
        }

        public class ViewHolder {
            TextView acc_no;

        }

        @Override
        public int getCount() {
            return personList.size();
        }

        @Override
        public ListItem getItem(int position) {
            return personList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.single_row_item, null);
                // Locate the TextView in single_row_item.xml
                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Set the results into TextViews
            holder.acc_no.setText(personList.get(position).getName() + "(" + personList.get(position).getEmpNo() + ")");
            return view;
        }
    }

    /**
     * Sends the observation as one multipart form through the Retrofit upload service. Text parts
     * come from the *_server fields set by the submit handler and the pickers, and each entry in
     * filePaths becomes a file part. When the server reports success, the draft row is deleted and
     * the returned observation id is shown; otherwise the progress dialog is hidden and a toast
     * appears.
     */
    private void uploadMultiFile() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        System.out.println("data send to Observno_server=="+Observno_server);
        System.out.println("data send to projectid_server=="+projectid_server);
        System.out.println("data send to locationid_server=="+locationid_server);
        System.out.println("data send to manual_locationid_server=="+manual_location);
        System.out.println("data send to categoryid_server=="+categoryid_server);
        System.out.println("data send to observdetail_server=="+observdetail_server);
        System.out.println("data send to involveid_server=="+involveid_server);
        System.out.println("data send to corrective_server=="+corrective_server);
        System.out.println("data send to immidiate_server=="+immidiate_server);
        System.out.println("data send to forward_server=="+forward_server);
        System.out.println("data send to observestatus_server=="+observestatus_server);
        System.out.println("data send to Login_empno=="+Login_empno);
        System.out.println("data send to initaiteat_server=="+initaiteat_server);
        // Text parts need non-null values. The submit handler has already run isValidToSubmit,
        // which rejects null or empty required ids.
        builder.addFormDataPart("OBSERVATION_NO", Observno_server );
        builder.addFormDataPart("PROJECT_ID", projectid_server );
        builder.addFormDataPart("LOCATION_ID", locationid_server );
        builder.addFormDataPart("MANUAL_LOCATION", manual_location );
        builder.addFormDataPart("DEPARTMENT_ID", department_server);
        // Latitude and longitude are fixed literal strings; no input on this screen supplies them.
        builder.addFormDataPart("LATITUDE", "78.0000456" );
        builder.addFormDataPart("LONGITUDE", "24.000445" );
        builder.addFormDataPart("CATEGORY_ID",categoryid_server);
        builder.addFormDataPart("OBSERVATION_DETAIL", observdetail_server );
        builder.addFormDataPart("INVOLVED_EMP_ID", involveid_server);
        builder.addFormDataPart("CORRECTIVE_PREVENTIVE_ACTION", corrective_server );
        builder.addFormDataPart("IMMEDIATE_INCHARGE_EMP_ID", immidiate_server );
        builder.addFormDataPart("FORWARD_TO_EMP_ID", forward_server );
        builder.addFormDataPart("OBSERVATION_STATUS", observestatus_server);
        // CREATED_BY is the logged-in employee number, not the creator extra.
        builder.addFormDataPart("CREATED_BY", Login_empno);
        builder.addFormDataPart("INITIATED_AT", initaiteat_server);
        // The update time is the device clock in epoch milliseconds at the moment the form is
        // built.
        builder.addFormDataPart("UPDATED_BY_TIME", String.valueOf(System.currentTimeMillis()));

            if (filePaths.size() != 0) {
                for (int i = 0; i < filePaths.size(); i++) {
                    File file = new File(filePaths.get(i));
                    // All file parts share the array-style name uploaded_record[], so the server
                    // receives them as one list. Each part's filename is the file's last path
                    // segment, and the file is read when the request body is written.
                    builder.addFormDataPart("uploaded_record[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));}
            }
            String path = "";
            File new_file = new File(path);

        MultipartBody requestBody = builder.build();
        System.out.println("json request===" + requestBody);
        Call<CheckDeleteRegisterDeviceModal> call = uploadService.uploadMultiFile(requestBody);
        call.enqueue(new retrofit2.Callback<CheckDeleteRegisterDeviceModal>() {
            @Override
            public void onResponse(Call<CheckDeleteRegisterDeviceModal> call, Response<CheckDeleteRegisterDeviceModal> response) {
                // A null body, as for a non-2xx reply, takes the error branch together with an
                // error flag.
                if (response.body() != null && !response.body().getError()) {
                    Constant_All_Details.imagepath = null;
                    // Remove the submitted record from the local drafts
                    mDatabase.execSQL("DELETE FROM employees WHERE id = ?", new Integer[]{extras.getInt("id", 0)});
                    // The new observation id from the server is shown in the confirmation dialog,
                    // whose button returns to MainActivity and finishes this screen.
                    final String  OBSERVATION_ID = response.body().getOBSERVATION_ID();
                    mProgressDialog.hide();
                    final Dialog dialog = new Dialog(ViewSor_Activity_Option_New.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.example1);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView observ_id = (TextView) dialog.findViewById(R.id.observ_id);
                    TextView retry = (TextView) dialog.findViewById(R.id.retry);
                    observ_id.setText(OBSERVATION_ID);
                    Constant_All_Details.imagepath = null;

                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    mProgressDialog.hide();
                    Toast.makeText(getApplicationContext(), "Error true ", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<CheckDeleteRegisterDeviceModal> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing a single toast;
     * TextUtils.isEmpty treats null and an empty string alike. For example, with a project chosen
     * but no location, it shows Enter Location and returns false. The department id and manual
     * location are not checked.
     */
    private boolean isValidToSubmit() {
        if (TextUtils.isEmpty(Login_empno)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;
        } else if (TextUtils.isEmpty(initaiteat_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Date");
            return false;
        } else if (TextUtils.isEmpty(Observno_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation no");
            return false;
        } else if (TextUtils.isEmpty(projectid_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Project");
            return false;
        } else if (TextUtils.isEmpty(locationid_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Location");
            return false;
        } else if (TextUtils.isEmpty(categoryid_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Category");
            return false;
        } else if (TextUtils.isEmpty(observdetail_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation Detail");
            return false;
        } else if (TextUtils.isEmpty(involveid_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  involved person");
            return false;
        } else if (TextUtils.isEmpty(corrective_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Corrective Action");
            return false;
        } else if (TextUtils.isEmpty(immidiate_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Immediate Incharge");
            return false;
        } else if (TextUtils.isEmpty(forward_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Forward To");
            return false;
        } else if (TextUtils.isEmpty(observestatus_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Action");
            return false;
        }
        return true;
    }

    /**
     * Picks up a photo path left in the shared static field while the user was away from this
     * screen. It appends the path to the local gallery under a new adapter and clears the field,
     * so the same photo is not added again on the next start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(Constant_All_Details.imagepath != null)
        {
            Uri uri = Uri.parse(new File(Constant_All_Details.imagepath).toString());
            mArrayUri.add(uri);
            // Only mode 2 also records the raw path in filePaths at this point.
            if(value_dialog == 2) {
                filePaths.add(Constant_All_Details.imagepath);
            }
            galleryAdapter = new GalleryAdapter(ViewSor_Activity_Option_New.this, mArrayUri);
            gvGallery.setAdapter(galleryAdapter);
            Constant_All_Details.imagepath=null;
        }
    }

    /**
     * Discards any pending photo path, always opens MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constant_All_Details.imagepath=null;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * requestQueue exists only when the lookup download ran, so it is stopped only then; stopping
     * it keeps queued Volley requests from being dispatched.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Follows the same flow as getinfo_user but uses the forward-to endpoint, and a failure also
     * shows a toast.
     */
    private void getinfo_user_forward(String id) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getData_forward(id).enqueue(new retrofit2.Callback<GetRecordModal>() {
            @Override
            public void onResponse(retrofit2.Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String username = response.body().getList().get(i).getName();
                            String username_id = response.body().getList().get(i).getemp_no();
                            String username_personid = response.body().getList().get(i).getperson_id();

                            System.out.println("info data=====" + username);
                            person = new ListItem();
                            person.setName(username);
                            person.setEmpNo(username_id);
                            dataModels.add(person);

                        }

                        ListViewAdapter personAdapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();
                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", ViewSor_Activity_Option_New.this);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetRecordModal> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(),"Network slow",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Parallel lists filled by the download chain. Index i of an id list and of its name list (and
     * projectNumbers for projects) describe the same row, which SaveToDatabase relies on.
     */
    ArrayList<String> categoryIds;
    ArrayList<String> categoryNames;
    ArrayList<String> projectIds;
    ArrayList<String> projectNames;
    ArrayList<String> locationIds;
    ArrayList<String> locationNames;
    ArrayList<String> projectNumbers;
    ArrayList<String> departmentIds;
    ArrayList<String> departmentNames;
    ArrayList<String> sorTypeIds;
    ArrayList<String> sorTypes;
    ArrayList<String> sorIcons;
    /**
     * Volley queue for the first four lookup requests, created only in Download_Data.
     */
    com.android.volley.RequestQueue requestQueue;


    /**
     * Starts the lookup download. The steps run strictly one after another: Category_Api,
     * Project_Api, Location_Api, Department_Api, Observation_Api, then createLookupTables and
     * SaveToDatabase. When offline nothing starts and Getdata stays 0, so the next onCreate tries
     * again.
     */
    private void Download_Data() {
        categoryIds = new ArrayList<>();
        categoryNames = new ArrayList<>();
        projectIds = new ArrayList<>();
        projectNames = new ArrayList<>();
        locationIds = new ArrayList<>();
        locationNames = new ArrayList<>();
        projectNumbers = new ArrayList<>();
        departmentIds = new ArrayList<>();
        departmentNames = new ArrayList<>();
        sorTypeIds = new ArrayList<>();
        sorTypes = new ArrayList<>();
        sorIcons = new ArrayList<>();
        if (Global_Constant.isNetworkAvailable(ViewSor_Activity_Option_New.this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            Category_Api();
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ViewSor_Activity_Option_New.this);
        }
    }

    // Request to volly
    private void Category_Api() {
        // First download step. A JSON error or network error stops the chain, hides the progress
        // dialog and leaves Getdata unchanged. A non-200 error_code shows the server message but
        // still moves on to Project_Api with no categories.
        final JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET,
                "http://db.safety-portal.example/api/v1/sor/Categories.get", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Global_Constant.Log("response Category_Api", "" + response);
                try {
                    // error_code is read with getString, which also turns a numeric 200 in the
                    // JSON into the string 200, so either form passes.
                    if (response.getString("error_code").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject new_jsonobject = jsonArray.getJSONObject(i);
                            String CATEGORY_ID = new_jsonobject.getString("CATEGORY_ID");
                            String CATEGORY_DESCRIPTION = new_jsonobject.getString("CATEGORY_DESCRIPTION");
                            categoryIds.add(CATEGORY_ID);
                            categoryNames.add(CATEGORY_DESCRIPTION);
                        }
                    } else {
                        Global_Constant.showMessage("", response.getString("error_msg"), ViewSor_Activity_Option_New.this);
                    }
                    // The next step is called inside the try, so a parse failure earlier in the
                    // response prevents it.
                    Project_Api();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request1);
    }

    private void Project_Api() {
        final JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET,
                "http://db.safety-portal.example/api/v1/sor/Project.get", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Global_Constant.Log("response Project", "" + response);
                try {
                    if (response.getString("error_code").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        // An empty project list shows a toast but, like a filled one, continues to
                        // Location_Api.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject new_jsonobject = jsonArray.getJSONObject(i);
                                String PROJECT_ID = new_jsonobject.getString("PROJECT_ID");
                                String PROJECT_NUMBER = new_jsonobject.getString("PROJECT_NUMBER");
                                String PROJECT_NAME = new_jsonobject.getString("PROJECT_NAME");
                                projectIds.add(PROJECT_ID);
                                projectNames.add(PROJECT_NAME);
                                projectNumbers.add(PROJECT_NUMBER);
                            }
                        } else {
                            Global_Constant.ToastShort(getApplicationContext(), "Enter Oservation details");
                        }


                    } else {
                        Global_Constant.showMessage("", response.getString("error_msg"), ViewSor_Activity_Option_New.this);
                    }
                    Location_Api();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request1);
    }

    private void Location_Api() {
        final JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET,
                "http://db.safety-portal.example/api/v1/sor/Location.get", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Global_Constant.Log("response Location", "" + response);

                try {
                    if (response.getString("error_code").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject new_jsonobject = jsonArray.getJSONObject(i);
                            String LOCATION_ID = new_jsonobject.getString("LOCATION_ID");
                            String LOCATION_NAME = new_jsonobject.getString("LOCATION_NAME");
                            locationIds.add(LOCATION_ID);
                            locationNames.add(LOCATION_NAME);
                        }
                    } else {
                        Global_Constant.showMessage("", response.getString("error_msg"), ViewSor_Activity_Option_New.this);
                    }
                    Department_Api();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request1);
    }

    private void Department_Api() {
        final JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET,
                "http://db.safety-portal.example/api/v1/sor/Department.get", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Global_Constant.Log("response Department_Api", "" + response);
                try {
                    if (response.getString("error_code").equalsIgnoreCase("200")) {
                        // Department rows sit under department_list rather than list, keyed by
                        // ORGANIZATION_ID and NAME.
                        JSONArray jsonArray = response.getJSONArray("department_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject new_jsonobject = jsonArray.getJSONObject(i);
                            String ORGANIZATION_ID = new_jsonobject.getString("ORGANIZATION_ID");
                            String NAME = new_jsonobject.getString("NAME");
                            departmentIds.add(ORGANIZATION_ID);
                            departmentNames.add(NAME);
                        }
                    } else {
                        Global_Constant.showMessage("", response.getString("error_msg"), ViewSor_Activity_Option_New.this);
                    }
                    Observation_Api();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
                }


            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request1);
    }

    /**
     * Final download step, made through Retrofit with the device id and stored token. A null body
     * or a failure stops the chain. An error flag only shows a toast and still rebuilds the
     * tables, leaving the observation table empty.
     */
    private void Observation_Api() {

        mApiInterface.getDataObsevation(deviceID,token_id).enqueue(new retrofit2.Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(retrofit2.Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                System.out.println("info data=====" + response);
                if (response.body() == null) {
                    mProgressDialog.hide();
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().getError()) {
                    for (int i = 0; i < response.body().getSor_type().size(); i++) {
                        String ID = response.body().getSor_type().get(i).getId();
                        String SOR_ICON = response.body().getSor_type().get(i).getSor_icon();
                        String SOR_TYPE = response.body().getSor_type().get(i).getSor_type();
                        sorTypeIds.add(ID);
                        sorTypes.add(SOR_TYPE);
                        sorIcons.add(SOR_ICON);
                    }
                } else {
                    Toast.makeText(ViewSor_Activity_Option_New.this, "Error true!", Toast.LENGTH_SHORT).show();
                }
                // Reached on both the success and the error-flag paths, so the tables are always
                // rebuilt once all five responses have arrived.
                createLookupTables();
            }

            @Override
            public void onFailure(retrofit2.Call<GetRecordModal1_images> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(ViewSor_Activity_Option_New.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Drops and recreates the five lookup tables so each download fully replaces earlier rows,
     * then starts the background insert. The number columns are NOT NULL, which is why
     * SaveToDatabase writes empty strings where the server gives no number.
     */
    private void createLookupTables() {
        // Recreate the lookup tables
        mDatabase2.execSQL("DROP TABLE IF EXISTS category");
        mDatabase2.execSQL("DROP TABLE IF EXISTS project");
        mDatabase2.execSQL("DROP TABLE IF EXISTS location");
        mDatabase2.execSQL("DROP TABLE IF EXISTS department");
        mDatabase2.execSQL("DROP TABLE IF EXISTS observation");
        // The column order id, code, name, number matches the positional reads in
        // GetvaluefromDatbase.
        mDatabase2.execSQL(
                "CREATE TABLE IF NOT EXISTS category (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    categorycode varchar(200) NOT NULL,\n" +
                        "    category111 varchar(200) NOT NULL, \n" +
                        "    categoryno varchar(200) NOT NULL\n" +
                        ");"
                );

        mDatabase2.execSQL(
                "CREATE TABLE IF NOT EXISTS project (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    projectcode varchar(200) NOT NULL,\n" +
                        "    project111 varchar(200) NOT NULL, \n" +
                        "    projectno varchar(200) NOT NULL\n" +
                        ");"
        );

        mDatabase2.execSQL(
                "CREATE TABLE IF NOT EXISTS location (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    locationcode varchar(200) NOT NULL,\n" +
                        "    location111 varchar(200) NOT NULL, \n" +
                        "    locationno varchar(200) NOT NULL\n" +
                        ");"
        );

        mDatabase2.execSQL(
                "CREATE TABLE IF NOT EXISTS department (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    departmentcode varchar(200) NOT NULL,\n" +
                        "    department111 varchar(200) NOT NULL, \n" +
                        "    departmentno varchar(200) NOT NULL\n" +
                        ");"
        );

        // The observation table has a fifth column for the type's icon, which GetvaluefromDatbase
        // passes as the fifth ListData argument.
        mDatabase2.execSQL(
                "CREATE TABLE IF NOT EXISTS observation (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    observecode varchar(200) NOT NULL,\n" +
                        "    observe111 varchar(200) NOT NULL, \n" +
                        "    observeno varchar(200) NOT NULL, \n" +
                        "    observeimage varchar(200) NOT NULL\n" +
                        ");"
        );
        execute_SaveToDatabase();
    }

    public void execute_SaveToDatabase() {
        new ViewSor_Activity_Option_New.SaveToDatabase().execute();
    }

    /**
     * Inserts the downloaded lists into the recreated tables off the main thread, then marks the
     * lookups as stored and leaves for MainActivity. Each loop walks an id list and reads the same
     * index from its partner lists.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveToDatabase extends AsyncTask<String, Void, String> {
        String result = "";
        @Override
        protected String doInBackground(String... params) {

            // Categories have no number, so an empty string fills the NOT NULL categoryno column;
            // locations and departments do the same below.
            for(int i =0;i<categoryIds.size();i++) {
                String categorycode = categoryIds.get(i);
                String categoryname = categoryNames.get(i);
                mDatabase2.execSQL(
                        "INSERT INTO category \n" +
                                "(categorycode,category111,categoryno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);",
                        new String[]{categorycode,categoryname,""});
            }

            for(int i =0;i<projectIds.size();i++) {
                String projectcode = projectIds.get(i);
                String projectname = projectNames.get(i);
                // Projects are the only rows stored with a real number, which filter also
                // searches.
                String projectno = projectNumbers.get(i);
                mDatabase2.execSQL(
                        "INSERT INTO project \n" +
                                "(projectcode, project111,projectno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);",
                        new String[]{projectcode,projectname,projectno});
            }
            for(int i =0;i<locationIds.size();i++) {
                String locationcode = locationIds.get(i);
                String locationname = locationNames.get(i);
                mDatabase2.execSQL(
                        "INSERT INTO location \n" +
                                "(locationcode, location111,locationno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);",
                        new String[]{locationcode,locationname,""});
            }

            for(int i =0;i<departmentIds.size();i++) {
                String departmentcode = departmentIds.get(i);
                String departmentname = departmentNames.get(i);
                mDatabase2.execSQL(
                        "INSERT INTO department \n" +
                                "(departmentcode, department111,departmentno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);",
                        new String[]{departmentcode,departmentname,""});
            }

            for(int i =0;i<sorTypeIds.size();i++) {
                String observecode = sorTypeIds.get(i);
                String observetype = sorTypes.get(i);
                String observeimage = sorIcons.get(i);
                mDatabase2.execSQL(
                        "INSERT INTO observation \n" +
                                "(observecode, observe111,observeno,observeimage)\n" +
                                "VALUES \n" +
                                "(?, ?, ?,?);",
                        new String[]{observecode,observetype,"",observeimage});
            }
            return result;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            mProgressDialog.hide();
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Getdata set to 1 makes the next onCreate read these tables instead of downloading;
            // apply writes the preference asynchronously.
            editor.putInt("Getdata",1);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Data Stored Successfully.", Toast.LENGTH_SHORT).show();
            // This screen finishes here, so the form bound earlier is left and the user starts
            // again from MainActivity.
            Intent intent = new Intent(ViewSor_Activity_Option_New.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads all five lookup tables into the in-memory lists used by the pickers. A list is cleared
     * only when its table has rows, so an empty table leaves the list as it was, which after
     * onCreate means empty.
     */
    private void GetvaluefromDatbase() {

        // Category
        Cursor category = mDatabase2.rawQuery("SELECT * FROM category", null);
        if (category.moveToFirst()) {
            category1.clear();
            do {
                // Columns are read by position, 0 id, 1 code, 2 name, 3 number, and passed to
                // ListData in that order.
                category1.add(new ListData(
                        category.getInt(0),
                        category.getString(1),
                        category.getString(2),category.getString(3)
                ));
            } while (category.moveToNext());
        }
        category.close();

        // MyprojectList
        Cursor project = mDatabase2.rawQuery("SELECT * FROM project", null);
        if (project.moveToFirst()) {
            project1.clear();
            do {
                project1.add(new ListData(
                        project.getInt(0),
                        project.getString(1),
                        project.getString(2),project.getString(3)
                ));
            } while (project.moveToNext());
        }
        project.close();

        // Myloaction List
        Cursor location = mDatabase2.rawQuery("SELECT * FROM location", null);
        if (location.moveToFirst()) {
            location1.clear();
            do {
                location1.add(new ListData(
                        location.getInt(0),
                        location.getString(1),
                        location.getString(2),location.getString(3)
                ));
            } while (location.moveToNext());
        }
        location.close();

        // Mydepartment List
        Cursor department = mDatabase2.rawQuery("SELECT * FROM department", null);
        if (department.moveToFirst()) {
            department1.clear();
            do {
                department1.add(new ListData(
                        department.getInt(0),
                        department.getString(1),
                        department.getString(2),department.getString(3)
                ));
            } while (department.moveToNext());
        }
        department.close();
        /// Myobservation list
        Cursor observation = mDatabase2.rawQuery("SELECT * FROM observation", null);
        if (observation.moveToFirst()) {
            Observation_list.clear();
            do {
                // Observation rows add the icon column as a fifth constructor argument.
                Observation_list.add(new ListData(
                        observation.getInt(0),
                        observation.getString(1),
                        observation.getString(2),observation.getString(3),
                        observation.getString(4)
                ));
            } while (observation.moveToNext());
        }
        observation.close();
    }
}
