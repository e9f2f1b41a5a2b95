/*
 * Builds the screen for creating a safety observation record, which is either sent to a server as
 * a multipart form or kept as a row in a local SQLite drafts table. Project, location, category,
 * department and observation-status choices come from lookup tables in a local database, while
 * involved, immediate-incharge and forward-to people come from a remote search. The shared field
 * value tells the pickers, the filter and the click handlers which list is open and which field a
 * choice fills. Each choice puts a display name in a disabled EditText and its code in a *_server
 * string, and validation, upload and draft save read those strings. Photos return from the image
 * editor through a static path read in onRestart, and a rejected or failed upload falls back to
 * saving a draft.
 */
package com.torladex.admin.sensafe;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.torladex.admin.sensafe.image_edit.EditImageActivity;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.remote.UploadService;
import com.torladex.admin.sensafe.utils.CheckDeleteRegisterDeviceModal;
import com.torladex.admin.sensafe.utils.Constant_All_Details;
import com.torladex.admin.sensafe.utils.ExpandableHeightGridView;
import com.torladex.admin.sensafe.utils.GetRecordModal;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.ListData;
import com.torladex.admin.sensafe.utils.MyPefDatabase;
import com.torladex.admin.sensafe.utils.ListItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OnClickListener serves every button and icon: onClick compares the clicked view with each
 * field, so a new control must be registered in bindViews and tested in onClick.
 */
public class CreateSORActivity extends AppCompatActivity implements OnClickListener {

    ArrayList<String> list2, list3, list4, list5, list, list6, list7;
    EditText date_edittext;
    Dialog dialog1, dialog2;
    Button submit;
    SQLiteDatabase mDatabase, mDatabase1, mDatabase2;
    /**
     * mDatabase holds the drafts table that addEmployee inserts into, and mDatabase2 supplies the
     * category, project, location, department and observation lookup tables.
     */
    public static final String DATABASE_NAME1 = "myemployeedatabase1";
    public static final String DATABASE_NAME2 = "myemployee";
    public static final String DATABASE_NAME = "myemployeedatabase";
    ImageView back, save_draft, add_photo;
    /**
     * Assigned in onCreate; writes the picked date into myCalendar, so the next picker opens on
     * the last date chosen.
     */
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    public static final String MyPREFERENCES = "MyPrefs";
    EditText emp;
    ListView listViewPicker;
    TextView id, name;
    EditText actiontake, observdetail, involveperson, Immediate, Forward;
    Uri selectedImageURI;
    public static EditText observation_status, Project, department, location_txt, category_txt, manualocation;
    ImageView img, search_observ, search_involve, search_immidiate, search_forward, search_category, search_project, search_depart, map, search_date;
    /**
     * Comma-joined string of photo URIs for the draft row, rebuilt from mArrayUri on every draft
     * save.
     */
    String select_dummyuri = "";
    private ArrayList<String> imagesPathList;
    String deviceID, token_id;
    List<ListData> category1, project1, location1, department1, Observation_list;
    private ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;
    ListViewAdapter1 adapter1, adapter2, adapter3;
    ListItem person;
    ArrayList<String> list9, list10, list11, list12, list13;
    List<ListItem> dataModels;
    Dialog dialog11;
    SharedPreferences sp;
    /**
     * formattedDate is the day bindViews ran, in dd-MMM-yyyy form, and is what both upload and
     * draft send as the initiation date.
     */
    String Login_empno, formattedDate, search_text;
    private GalleryAdapter galleryAdapter;
    private ExpandableHeightGridView gvGallery;
    SharedPreferences sharedpreferences;
    String image_path;
    private Uri uri;
    private UploadService uploadService;
    private static final String SERVER_PATH = "https://db.observations.example/";

    /**
     * Picker mode code set before a dialog opens: 1 involved person, 2 immediate incharge and 3
     * forward-to use the person search; 4 project, 5 location, 6 category, 7 observation status
     * and 8 department use the local lookups. Any code not listed falls into the
     * observation-status branches of the lookup code.
     */
    int value = 0;
    /**
     * Photo URIs for the gallery grid, kept index-aligned with filePaths so a deletion at one
     * position removes the matching file from both.
     */
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    String mode = "";
    /**
     * Rows shown in the lookup dialog; adapter1 is built over this same list, so the click
     * position indexes it directly even after filtering.
     */
    ArrayList<ListData> filterdNames = new ArrayList<>();
    /**
     * Codes set by the pickers and values copied from text fields on submit or draft save;
     * validation and the upload read these strings, not the EditTexts.
     */
    String observe_server = "";
    String department_server = "";

    String Observno_server = "";
    String projectid_server = "";
    String projectid_server_filter = "";
    String categoryid_server = "";
    String locationid_server = "";
    String depatmentid_server = "";
    String lat_server = "";
    String lon_server = "";
    String observdetail_server = "";
    String involveid_server = "";
    String manual_location = "";
    String corrective_server = "";
    String immidiate_server = "";
    String forward_server = "";
    String observestatus_server = "";
    String craetedby_server = "";
    String initaiteat_server = "";


    private final int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Next observation number: 901 is kept only while no number has been stored yet, otherwise it
     * becomes keyno + 1.
     */
    int ObserNo = 901;
    /**
     * keyno is the last observation number stored under "ObserNo" in preferences, 0 if none;
     * key_Getdata is non-zero once lookup data has been downloaded.
     */
    int keyno = 0;
    int key_Getdata = 0;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.create_sor);
        // This Retrofit client, with BASIC logging of request and response lines, is used only for
        // the multipart upload; person searches go through ApiClient instead.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        uploadService = retrofit.create(UploadService.class);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        token_id = sharedpreferences.getString("refreshedToken", null);

        // Reads shared preferences and the device ID before the rest of the screen is bound.
        deviceID = Settings.Secure.getString(CreateSORActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        category1 = new ArrayList<>();
        project1 = new ArrayList<>();
        location1 = new ArrayList<>();
        department1 = new ArrayList<>();
        Observation_list = new ArrayList<>();
        imagesPathList = new ArrayList<>();
        dataModels = new ArrayList<>();
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();

        myCalendar = Calendar.getInstance();

        date_edittext = (EditText) findViewById(R.id.date_picker);
        search_date = (ImageView) findViewById(R.id.search_date);
        search_date.setOnClickListener(this);


        // The date field cannot be typed into; only the picker opened from search_date writes it,
        // through updateLabel.
        date_edittext.setEnabled(false);


        // Runs on the main thread when the user confirms a date in the picker.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }
        };
        // Needs setContentView first, because every findViewById inside bindViews looks up views
        // from that layout.
        bindViews();
    }

    /**
     * Locale.US keeps the month abbreviation in English whatever the device locale is; the text is
     * shown only and is not what submit or draft send.
     */
    private void updateLabel() {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        date_edittext.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Runs once from onCreate: reads preferences, opens the databases, binds views and listeners,
     * loads lookup data if it was downloaded, and prefills project and location.
     */
    private void bindViews() {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read here and updated by both draft save and upload, so successive records get
        // consecutive numbers.
        keyno = sharedpreferences.getInt("ObserNo", 0);
        Login_empno = sharedpreferences.getString("Login_empno", null);
        key_Getdata = sharedpreferences.getInt("Getdata", 0);
        // openOrCreateDatabase makes an empty file if none exists; the lookup tables read from
        // mDatabase2 and the employees table written in mDatabase must already exist for those
        // queries to succeed.
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase1 = openOrCreateDatabase(DATABASE_NAME1, MODE_PRIVATE, null);
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, MODE_PRIVATE, null);
        back = (ImageView) findViewById(R.id.back);
        save_draft = (ImageView) findViewById(R.id.save_new);
        submit = (Button) findViewById(R.id.submit);
        observdetail = (EditText) findViewById(R.id.observdetail);
        actiontake = (EditText) findViewById(R.id.actiontake);
        involveperson = (EditText) findViewById(R.id.involveperson);
        Immediate = (EditText) findViewById(R.id.Immediate);
        Forward = (EditText) findViewById(R.id.Forward);
        observation_status = (EditText) findViewById(R.id.observation_status);
        Project = (EditText) findViewById(R.id.Project);
        department = (EditText) findViewById(R.id.department);
        location_txt = (EditText) findViewById(R.id.location);
        manualocation = (EditText) findViewById(R.id.manualocation);
        category_txt = (EditText) findViewById(R.id.category);
        img = (ImageView) findViewById(R.id.image);
        search_observ = (ImageView) findViewById(R.id.search_observ);
        search_involve = (ImageView) findViewById(R.id.search_involve);
        search_immidiate = (ImageView) findViewById(R.id.search_immidiate);
        search_forward = (ImageView) findViewById(R.id.search_forward);
        search_project = (ImageView) findViewById(R.id.search_project);
        search_category = (ImageView) findViewById(R.id.search_category);
        search_depart = (ImageView) findViewById(R.id.search_depart);
        add_photo = (ImageView) findViewById(R.id.add_photo);
        map = (ImageView) findViewById(R.id.map);
        gvGallery = (ExpandableHeightGridView) findViewById(R.id.gv);
        gvGallery.setExpanded(true);

        search_observ.setOnClickListener(this);
        search_involve.setOnClickListener(this);
        search_immidiate.setOnClickListener(this);
        search_project.setOnClickListener(this);
        search_category.setOnClickListener(this);
        search_forward.setOnClickListener(this);
        search_depart.setOnClickListener(this);
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
        save_draft.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        map.setOnClickListener(this);

        // Lookup and person fields accept no typing, so their text changes only through the
        // pickers, which also set the matching *_server code.
        observation_status.setEnabled(false);
        Project.setEnabled(false);
        department.setEnabled(false);
        location_txt.setEnabled(false);
        category_txt.setEnabled(false);
        involveperson.setEnabled(false);
        Immediate.setEnabled(false);
        Forward.setEnabled(false);

        // Today's date formatted once; a screen kept open past midnight still sends the day it
        // opened.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        formattedDate = df.format(c);



        // Lookup lists are filled only after a download; otherwise they stay empty, every lookup
        // dialog opens with no rows, and the user is told to download first.
        if (key_Getdata != 0) {
            GetvaluefromDatbase();
        } else {
            Global_Constant.ToastShort(getApplicationContext(), "Please Download data from GetData");
        }
        // Tapping a thumbnail opens the delete-or-enlarge dialog for that grid position.
        gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dialog_for_image(position);
            }
        });

        // Project and location are preselected from stored values, so a submit can pass their
        // checks without the user picking them; if the stored values are empty, the user must pick
        // both.
        projectid_server = MyPefDatabase.getFromDB(CreateSORActivity.this, "project_id");
        locationid_server = MyPefDatabase.getFromDB(CreateSORActivity.this, "location_id");
        String project_name = MyPefDatabase.getFromDB(CreateSORActivity.this, "project_name");
        String location_name = MyPefDatabase.getFromDB(CreateSORActivity.this, "location_name");
        Project.setText(project_name);
        location_txt.setText(location_name);



    }

    /**
     * Loads five lookup tables into memory: column 0 is read as an int and columns 1 to 3 as
     * strings for each row. A list is cleared only when its table has at least one row, so an
     * empty table leaves that list as it was.
     */
    private void GetvaluefromDatbase() {
        Cursor cursor = mDatabase2.rawQuery("SELECT * FROM category", null);
        if (cursor.moveToFirst()) {
            category1.clear();
            do {
                category1.add(new ListData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));

            } while (cursor.moveToNext());
        }
        cursor.close();


        Cursor cursor1 = mDatabase2.rawQuery("SELECT * FROM project", null);
        if (cursor1.moveToFirst()) {
            project1.clear();
            do {

                project1.add(new ListData(cursor1.getInt(0), cursor1.getString(1), cursor1.getString(2), cursor1.getString(3)));
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        Cursor cursor2 = mDatabase2.rawQuery("SELECT * FROM location", null);
        if (cursor2.moveToFirst()) {
            location1.clear();
            do {
                location1.add(new ListData(cursor2.getInt(0), cursor2.getString(1), cursor2.getString(2), cursor2.getString(3)));

            } while (cursor2.moveToNext());
        }
        cursor2.close();
        Cursor cursor3 = mDatabase2.rawQuery("SELECT * FROM department", null);
        if (cursor3.moveToFirst()) {
            department1.clear();
            do {
                department1.add(new ListData(cursor3.getInt(0), cursor3.getString(1), cursor3.getString(2), cursor3.getString(3)));

            } while (cursor3.moveToNext());
        }
        cursor3.close();


        // Observation rows carry a fifth column, read into the five-argument ListData constructor.
        Cursor cursor4 = mDatabase2.rawQuery("SELECT * FROM observation", null);
        if (cursor4.moveToFirst()) {
            Observation_list.clear();
            do {
                Observation_list.add(new ListData(cursor4.getInt(0), cursor4.getString(1), cursor4.getString(2), cursor4.getString(3), cursor4.getString(4)));


            } while (cursor4.moveToNext());
        }
        cursor4.close();

    }

    @Override
    public void onClick(View v) {

        // Clearing the static path first means onRestart adds only a path the image editor sets
        // after this launch.
        if (v == add_photo) {
            Constant_All_Details.imagepath = null;
            startActivity(new Intent(CreateSORActivity.this, EditImageActivity.class));

        }


        // The picker starts on myCalendar's date, which is today until the user picks one.
        if (v == search_date) {
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // The map icon opens the location lookup (code 5), not a map.
        if (v == map) {
            value = 5;
            dialog_person_database();
        }
        if (v == search_involve) {
            value = 1;
            dialog_person();
        }

        if (v == search_immidiate) {
            value = 2;
            dialog_person();
        }
        if (v == Immediate) {
            value = 2;
            dialog_person();
        }
        if (v == search_forward) {
            value = 3;
            dialog_person();
        }
        if (v == Forward) {
            value = 3;
            dialog_person();
        }
        if (v == search_category) {
            value = 6;
            dialog_person_database();
        }
        if (v == search_project) {
            value = 4;

            dialog_person_database();
        }
        if (v == search_depart) {
            value = 8;
            dialog_person_database();
        }
        if (v == search_observ) {
            value = 7;
            dialog_person_database();
        }
        // Submit needs a network connection, then copies the current text into the *_server
        // fields, validates, and starts the upload; without a connection only a message is shown.
        if (v == submit) {
            if (Global_Constant.isNetworkAvailable(getApplicationContext())) {
                if (keyno != 0) {
                    // Example: with 905 stored, ObserNo becomes 906; with nothing stored keyno is
                    // 0 and the default 901 is used.
                    ObserNo = keyno + 1;

                }
                Observno_server = String.valueOf(ObserNo);
                observdetail_server = observdetail.getText().toString().trim();
                observestatus_server = observation_status.getText().toString().trim();
                initaiteat_server = formattedDate;
                craetedby_server = Login_empno;
                corrective_server = actiontake.getText().toString().trim();
                manual_location = manualocation.getText().toString().trim();

                // The progress dialog cannot be cancelled and stays until the upload callback
                // hides it.
                if (isValidToSubmit() == true) {
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    uploadMultiFile();
                }
            } else {
                Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);

            }
        }
        // Asks for confirmation when any field has text. Project and location are prefilled in
        // bindViews, so whenever those stored names are non-empty the confirmation always appears.
        // With all fields empty it opens MainActivity directly.
        if (v == back) {
            Constant_All_Details.imagepath = null;

            if (!TextUtils.isEmpty(date_edittext.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(observation_status.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(Project.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(category_txt.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(department.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(location_txt.getText().toString())) {
                showSaveDialog();
            } else if (!TextUtils.isEmpty(manualocation.getText().toString())) {
                showSaveDialog();
            }

            else if (!TextUtils.isEmpty(observdetail.getText().toString())) {
                showSaveDialog();
            }
            else if (!TextUtils.isEmpty(actiontake.getText().toString())) {
                showSaveDialog();
            }
            else if (!TextUtils.isEmpty(Immediate.getText().toString())) {
                showSaveDialog();
            }
            else if (!TextUtils.isEmpty(involveperson.getText().toString())) {
                showSaveDialog();
            }
            else if (!TextUtils.isEmpty(Forward.getText().toString())) {
                showSaveDialog();
            }
            else {
                startActivity(new Intent(CreateSORActivity.this, MainActivity.class));
                finish();
            }
        }
        // Draft save works offline and uses the looser draft validation.
        if (v == save_draft) {
            addEmployee();
        }

    }

    /**
     * Full-screen lookup dialog for the list that value selects, so callers set value first. It
     * copies that list into filterdNames, builds a new adapter1 over it, and filters as the user
     * types in emp.
     */
    private void dialog_person_database() {
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_for_person_description_database);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        emp = (EditText) dialog1.findViewById(R.id.editname);

        ImageView backView = (ImageView) dialog1.findViewById(R.id.back);
        listViewPicker = (ListView) dialog1.findViewById(R.id.id_listview);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }

        });
        // The position indexes filterdNames, which the adapter also shows, so the row tapped is
        // the row read; name goes to the EditText and code to the matching *_server field.
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog1.dismiss();
                if (value == 4) {
                    String acc_name = filterdNames.get(position).getName();
                    projectid_server = filterdNames.get(position).getCode();
                    Project.setText(acc_name);
                } else if (value == 5) {
                    String acc_name = filterdNames.get(position).getName();
                    locationid_server = filterdNames.get(position).getCode();
                    location_txt.setText(acc_name);
                } else if (value == 6) {
                    String acc_name = filterdNames.get(position).getName();
                    categoryid_server = filterdNames.get(position).getCode();
                    category_txt.setText(acc_name);
                } else if (value == 8) {
                    String acc_name = filterdNames.get(position).getName();
                    department_server = filterdNames.get(position).getCode();
                    department.setText(acc_name);
                } else {
                    String acc_name = filterdNames.get(position).getName();
                    observe_server = filterdNames.get(position).getCode();
                    observation_status.setText(acc_name);
                }

            }

        });

        // Each edit calls filter, which relies on adapter1; the adapter is set below in this same
        // call, before the user can type.
        emp.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Rows are copied into filterdNames so that filtering never removes rows from the source
        // lists.
        if (value == 4) {
            filterdNames.clear();
            for (ListData wp : project1) {
                filterdNames.add(wp);
            }
            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();


        } else if (value == 5) {
            filterdNames.clear();
            for (ListData wp : location1) {
                filterdNames.add(wp);
            }

            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();


        } else if (value == 6) {
            filterdNames.clear();
            for (ListData wp : category1) {
                filterdNames.add(wp);
            }

            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        } else if (value == 8) {
            filterdNames.clear();
            for (ListData wp : department1) {
                filterdNames.add(wp);
            }

            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        } else {
            filterdNames.clear();
            for (ListData wp : Observation_list) {
                filterdNames.add(wp);
            }

            adapter1 = new ListViewAdapter1(getApplicationContext(), filterdNames);
            listViewPicker.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

        }

    }

    /**
     * Rebuilds filterdNames from the source list for the current value, matching names
     * case-insensitively; for projects the number also matches, case-sensitively. Example: "ab"
     * matches a project named "Main ABC". Empty text matches every row, because contains("") is
     * always true.
     */
    private void filter(String text) {
        if (value == 4) {
            filterdNames.clear();
            for (ListData s : project1) {
                if (s.getName().toLowerCase().contains(text.toLowerCase()) || s.getNumber().contains(text)) {
                    filterdNames.add(s);
                }
            }
        } else if (value == 5) {
            filterdNames.clear();
            for (ListData s : location1) {
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(s);
                }
            }
        } else if (value == 6) {
            filterdNames.clear();
            for (ListData s : category1) {
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(s);
                }
            }
        } else if (value == 8) {
            filterdNames.clear();
            for (ListData s : department1) {
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(s);
                }
            }
        } else {
            filterdNames.clear();
            for (ListData s : Observation_list) {
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(s);
                }
            }
        }

        // adapter1 already holds filterdNames, so this mainly resets the same list and calls
        // notifyDataSetChanged.
        adapter1.filterList(filterdNames);
    }

    /**
     * Person search dialog: the search icon and the keyboard's search action both run the same
     * steps, calling getData for codes 1 and 2 and getData_forward for code 3. A tap fills the
     * field that value selects.
     */
    private void dialog_person() {
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_for_person_description);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        final EditText emp = (EditText) dialog2.findViewById(R.id.editname);
        ImageView imagesearch = (ImageView) dialog2.findViewById(R.id.search_button);
        ImageView backView = (ImageView) dialog2.findViewById(R.id.back);
        imagesearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search_text = emp.getText().toString().trim();

                if (Global_Constant.isNetworkAvailable(CreateSORActivity.this)) {
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    // The callback refills dataModels, so old results are cleared before each
                    // request.
                    dataModels.clear();
                    if (value != 3) {
                        getinfo_user(search_text);
                    } else {
                        getinfo_user_forward(search_text);
                    }
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), CreateSORActivity.this);
                }
            }
        });
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        emp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = emp.getText().toString().trim();
                    if (Global_Constant.isNetworkAvailable(CreateSORActivity.this)) {
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                        dataModels.clear();
                        if (value != 3) {
                            getinfo_user(search_text);
                        } else {
                            getinfo_user_forward(search_text);
                        }
                    } else {
                        Global_Constant.showMessage("", getResources().getString(R.string.no_internet), CreateSORActivity.this);
                    }
                    // Returning true only for IME_ACTION_SEARCH leaves other editor actions to the
                    // default handling.
                    handled = true;
                }
                return handled;
            }
        });
        // listViewPicker now points at this dialog's list, which the search callbacks fill.
        listViewPicker = (ListView) dialog2.findViewById(R.id.id_listview);
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                dialog2.hide();
                // The field shows name and number, e.g. name "A" with number 42 becomes "A(42)",
                // while only the number is kept in the *_server field.
                if (value == 1) {
                    String selectedFromList = (dataModels.get(position).getName());
                    involveid_server = dataModels.get(position).getEmpNo();
                    involveperson.setText(selectedFromList + "(" + involveid_server + ")");
                } else if (value == 2) {
                    String selectedFromList = (dataModels.get(position).getName());
                    immidiate_server = dataModels.get(position).getEmpNo();
                    Immediate.setText(selectedFromList + "(" + immidiate_server + ")");
                } else {
                    String selectedFromList = (dataModels.get(position).getName());
                    forward_server = dataModels.get(position).getEmpNo();
                    Forward.setText(selectedFromList + "(" + forward_server + ")");
                }
            }
        });

    }


    /**
     * Runs the person search, with results delivered on the main thread. A null body only hides
     * the progress; an error flag hides the list and shows "No records Found". Otherwise each
     * result becomes a ListItem with name and number, shown through a new ListViewAdapter.
     */
    private void getinfo_user(String empid) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getData(empid).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String emp_name = response.body().getList().get(i).getName();
                            String emp_no = response.body().getList().get(i).getemp_no();
                            response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + emp_name);
                            person = new ListItem();
                            person.setName(emp_name);
                            person.setEmpNo(emp_no);
                            dataModels.add(person);

                        }
                        ListViewAdapter personAdapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();
                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", CreateSORActivity.this);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {
                // On a network failure the progress is hidden and a short toast shown; the list
                // keeps whatever adapter it had.
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as getinfo_user, but against getData_forward, used only for forward-to picks.
     */
    private void getinfo_user_forward(String empid) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getData_forward(empid).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String emp_name = response.body().getList().get(i).getName();
                            String emp_no = response.body().getList().get(i).getemp_no();
                            response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + emp_name);
                            person = new ListItem();
                            person.setName(emp_name);
                            person.setEmpNo(emp_no);
                            dataModels.add(person);

                        }
                        ListViewAdapter personAdapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();
                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", CreateSORActivity.this);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves the form as a draft row. It computes the next number as submit does, reads every text
     * field, and copies some values into *_server fields so isValidAsDraft checks current input.
     * When that check passes, it joins the photo URIs, stores the new number, inserts the row and
     * shows a confirmation.
     */
    private void addEmployee() {
        if (keyno != 0) {
            // uploadMultiFile stores ObserNo into keyno before sending, so a draft saved from its
            // failure path gets keyno + 1, one above the number used in that upload.
            ObserNo = keyno + 1;
        }
        final String Observno = String.valueOf(ObserNo);
        final String Obs_action = observation_status.getText().toString();
        final String Project1 = Project.getText().toString().trim();
        final String Location = location_txt.getText().toString().trim();
        final String Location_manual = manualocation.getText().toString().trim();
        final String category = category_txt.getText().toString().trim();
        final String Involve = involveperson.getText().toString().trim();
        final String Immiadiate = Immediate.getText().toString().trim();
        final String forward = Forward.getText().toString().trim();
        final String obsdetail = observdetail.getText().toString().trim();
        final String corraction = actiontake.getText().toString().trim();
        final String EmpNO = Login_empno;
        final String Date = formattedDate;
        final String images = String.valueOf(selectedImageURI);
        final String depatcode = department.getText().toString().trim();


        Observno_server = Observno;
        observdetail_server = obsdetail;
        corrective_server = corraction;
        observestatus_server = Obs_action;
        Login_empno = EmpNO;
        initaiteat_server = Date;


        System.out.println("data send to Observno_server==" + Observno_server);
        System.out.println("data send to projectid_server==" + projectid_server);
        System.out.println("data send to locationid_server==" + locationid_server);
        System.out.println("data send to categoryid_server==" + categoryid_server);
        System.out.println("data send to observdetail_server==" + observdetail_server);
        System.out.println("data send to involveid_server==" + involveid_server);
        System.out.println("data send to corrective_server==" + corrective_server);
        System.out.println("data send to immidiate_server==" + immidiate_server);
        System.out.println("data send to forward_server==" + forward_server);
        System.out.println("data send to observestatus_server==" + observestatus_server);
        System.out.println("data send to Login_empno==" + Login_empno);
        System.out.println("data send to initaiteat_server==" + initaiteat_server);


        // When validation fails, only a toast is shown: no row is written and the stored number is
        // unchanged.
        if (isValidAsDraft() == true) {
            select_dummyuri = "";
            // Each URI is prefixed with a comma: URIs u1 and u2 give ",u1,u2", and no photos give
            // an empty string.
            for (int i = 0; i < mArrayUri.size(); i++) {
                String dummyuri = String.valueOf(mArrayUri.get(i));
                select_dummyuri = select_dummyuri + "," + dummyuri;
            }
            System.out.println("IMAGE URILIST=====" + select_dummyuri);
            sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // The number is stored before the insert so the next record, draft or upload, uses the
            // following number.
            editor.putInt("ObserNo", ObserNo);
            editor.apply();
            keyno = ObserNo;
            // The 22 column names bind by position to the 22 values in the array, so both lists
            // must be edited together; bound arguments keep quotes in user text from breaking the
            // SQL.
            mDatabase.execSQL("INSERT INTO employees \n" +
                            "(joiningdate, observno, empno, observaction, project,location1,man_location ,categorycode, observdetails,images11,involvedperson,correctaction,incharge,forwardto,project_id,location_id,cat_id,involve_id,immediate_id,forwardto_id,department,department_id)\n" +
                            "VALUES \n" +
                            "(?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new String[]{Date, Observno, EmpNO, Obs_action, Project1, Location, Location_manual, category, obsdetail, select_dummyuri, Involve, corraction, Immiadiate, forward, projectid_server, locationid_server, categoryid_server, involveid_server, immidiate_server, forward_server, depatcode, department_server});

            dialogObservation();

        }

    }

    /**
     * Draft confirmation dialog; its button clears the static image path and returns to
     * MainActivity. The local dialog1 hides the field of the same name.
     */
    private void dialogObservation() {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        AppCompatButton start = (AppCompatButton) dialog1.findViewById(R.id.retry);
        AppCompatTextView text = (AppCompatTextView) dialog1.findViewById(R.id.heading);
        text.setText("You have successfully saved your Observation as Draft");
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Constant_All_Details.imagepath = null;
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Options for the thumbnail at position: delete it, or show it full screen in a zoomable
     * PhotoView.
     */
    private void dialog_for_image(final int position) {
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_for_image);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        AppCompatButton start = (AppCompatButton) dialog1.findViewById(R.id.retry);
        TextView del_txt = (TextView) dialog1.findViewById(R.id.delete);
        TextView screen_txt = (TextView) dialog1.findViewById(R.id.screen);
        del_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the same index from both lists keeps mArrayUri and filePaths aligned,
                // and the gallery adapter reads mArrayUri.
                mArrayUri.remove(position);
                filePaths.remove(position);
                galleryAdapter.notifyDataSetChanged();
                dialog1.dismiss();
            }
        });

        screen_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog zoomDialog = new Dialog(CreateSORActivity.this);
                zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                zoomDialog.setContentView(R.layout.dialog_zoomimages);
                zoomDialog.show();
                Window window = zoomDialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                ImageView cancel = (ImageView) zoomDialog.findViewById(R.id.cancel);
                PhotoView images = (PhotoView) zoomDialog.findViewById(R.id.images);
                // Shows the URI built in onRestart from the edited image's file path.
                images.setImageURI(mArrayUri.get(position));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomDialog.dismiss();
                        // Closing the zoom view closes the options dialog too, returning straight
                        // to the form.
                        dialog1.dismiss();
                    }
                });
            }
        });


    }

    /**
     * File paths of the attached photos, parallel to mArrayUri; these files, not the URIs, are
     * what the upload sends.
     */
    ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Stores the observation number, builds a multipart form from the *_server fields and the
     * photo files, and sends it. Success shows the server's observation ID; any other outcome
     * saves a draft through addEmployee.
     */
    private void uploadMultiFile() {
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("ObserNo", ObserNo);
        editor.apply();
        keyno = ObserNo;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);


        System.out.println("data send to Observno_server==" + Observno_server);
        System.out.println("data send to projectid_server==" + projectid_server);
        System.out.println("data send to locationid_server==" + locationid_server);
        System.out.println("data send to manual_locationid_server==" + manual_location);
        System.out.println("data send to categoryid_server==" + categoryid_server);
        System.out.println("data send to observdetail_server==" + observdetail_server);
        System.out.println("data send to involveid_server==" + involveid_server);
        System.out.println("data send to corrective_server==" + corrective_server);
        System.out.println("data send to immidiate_server==" + immidiate_server);
        System.out.println("data send to forward_server==" + forward_server);
        System.out.println("data send to observestatus_server==" + observestatus_server);
        System.out.println("data send to Login_empno==" + Login_empno);
        System.out.println("data send to initaiteat_server==" + initaiteat_server);


        // The part names are the form fields the server reads, and their values are the *_server
        // strings, so the picks and the snapshot in onClick must already have happened.
        builder.addFormDataPart("OBSERVATION_NO", Observno_server);
        builder.addFormDataPart("PROJECT_ID", projectid_server);
        builder.addFormDataPart("LOCATION_ID", locationid_server);
        builder.addFormDataPart("MANUAL_LOCATION", manual_location);
        builder.addFormDataPart("DEPARTMENT_ID", department_server);
        builder.addFormDataPart("LATITUDE", "78.0000456");
        builder.addFormDataPart("LONGITUDE", "24.000445");
        builder.addFormDataPart("CATEGORY_ID", categoryid_server);
        builder.addFormDataPart("OBSERVATION_DETAIL", observdetail_server);
        builder.addFormDataPart("INVOLVED_EMP_ID", involveid_server);
        builder.addFormDataPart("CORRECTIVE_PREVENTIVE_ACTION", corrective_server);
        builder.addFormDataPart("IMMEDIATE_INCHARGE_EMP_ID", immidiate_server);
        builder.addFormDataPart("FORWARD_TO_EMP_ID", forward_server);
        builder.addFormDataPart("OBSERVATION_STATUS", observestatus_server);
        builder.addFormDataPart("CREATED_BY", Login_empno);
        builder.addFormDataPart("INITIATED_AT", initaiteat_server);
        // Current time in milliseconds since the epoch, sent as decimal text.
        builder.addFormDataPart("UPDATED_BY_TIME", String.valueOf(System.currentTimeMillis()));

        File file = new File("");
        // Each path becomes a file part named "uploaded_record[]" under the file's own name; a
        // file that cannot be read when the body is written makes the call fail and go to
        // onFailure.
        for (int i = 0; i < filePaths.size(); i++) {
            file = new File(filePaths.get(i));
            builder.addFormDataPart("uploaded_record[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        MultipartBody body = builder.build();

        System.out.println("json request===" + body);


        Call<CheckDeleteRegisterDeviceModal> modalCall = uploadService.uploadMultiFile(body);

        modalCall.enqueue(new Callback<CheckDeleteRegisterDeviceModal>() {
            @Override
            public void onResponse(Call<CheckDeleteRegisterDeviceModal> call
                    , Response<CheckDeleteRegisterDeviceModal> response) {
                mProgressDialog.hide();

                // Success needs a non-null body with its error flag false; a null body, such as
                // from an HTTP error status, goes to the draft path.
                if (response.body() != null && !response.body().getError()) {
                    String obser_id = response.body().getOBSERVATION_ID();
                    System.out.println("obser_id===" + obser_id);
                    Dialog dialog = new Dialog(CreateSORActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.example1);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


                    TextView observ_txt = (TextView) dialog.findViewById(R.id.observ_id);
                    TextView retry = (TextView) dialog.findViewById(R.id.retry);
                    observ_txt.setText(obser_id);

                    // The static path is cleared so a later onRestart cannot attach an old photo
                    // to a new form.
                    Constant_All_Details.imagepath = null;

                    retry.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            finish();

                        }
                    });
                } else {
                    // The fallback runs the draft validation; if that fails, the record is neither
                    // sent nor saved.
                    Toast.makeText(getApplicationContext(), "Network slow !" +
                            "  Data save to drafts", Toast.LENGTH_LONG).show();
                    addEmployee();
                }
            }

            @Override
            public void onFailure(Call<CheckDeleteRegisterDeviceModal> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow! Data save to drafts ", Toast.LENGTH_LONG).show();
                addEmployee();

            }
        });


    }


    /**
     * Checks in order and stops at the first empty value with a toast naming it. Picker fields are
     * checked through their codes, so text typed elsewhere cannot satisfy them; observation status
     * is checked as the text copied in onClick.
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
        } else if (TextUtils.isEmpty(observestatus_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation Action");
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
        }
        else if (TextUtils.isEmpty(department_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Department");
            return false;
        }
        else if (TextUtils.isEmpty(observdetail_server)) {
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
        } else {
            return true;
        }

    }

    /**
     * Looser than isValidToSubmit: it reads the observation status text directly and does not
     * check department, involved person, immediate incharge, forward-to or the observation number.
     */
    private boolean isValidAsDraft() {

        if (TextUtils.isEmpty(Login_empno)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;
        } else if (TextUtils.isEmpty(initaiteat_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Date");
            return false;
        } else if (TextUtils.isEmpty(observation_status.getText().toString())) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation Action");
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
        } else if (TextUtils.isEmpty(corrective_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Corrective Action");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Picks up a photo when the static path is non-null on return. It appends the URI and the path
     * at the same index, rebuilds the gallery adapter, and clears the path so a later restart does
     * not add it again.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        if (Constant_All_Details.imagepath != null) {
            File imgFile = new File(Constant_All_Details.imagepath);
            mArrayUri.add(Uri.parse(imgFile.toString()));
            filePaths.add(Constant_All_Details.imagepath);
            galleryAdapter = new GalleryAdapter(this, mArrayUri);
            gvGallery.setAdapter(galleryAdapter);
            Constant_All_Details.imagepath = null;
        }
    }

    /**
     * Same checks as the back icon, but with nothing entered it only finishes, without starting
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        Constant_All_Details.imagepath = null;
        if (!TextUtils.isEmpty(date_edittext.getText().toString())) {
            showSaveDialog();
        } else if (!TextUtils.isEmpty(observation_status.getText().toString())) {
            showSaveDialog();
        } else if (!TextUtils.isEmpty(Project.getText().toString())) {
            showSaveDialog();
        } else if (!TextUtils.isEmpty(category_txt.getText().toString())) {
            showSaveDialog();
        } else if (!TextUtils.isEmpty(department.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(location_txt.getText().toString())) {
            showSaveDialog();
        } else if (!TextUtils.isEmpty(manualocation.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(observdetail.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(actiontake.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(Immediate.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(involveperson.getText().toString())) {
            showSaveDialog();
        }
        else if (!TextUtils.isEmpty(Forward.getText().toString())) {
            showSaveDialog();
        }
        else {
            finish();
        }
    }

    /**
     * The positive button, labelled Cancel, only closes the dialog and keeps the form. The
     * negative button, labelled Exit, opens MainActivity and finishes without saving anything.
     */
    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to leave the page?");
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(CreateSORActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * Shows person search results as "name(number)"; it keeps a reference to the caller's list, so
     * it shows that list's current contents when the view redraws.
     */
    public class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<ListItem> personList = null;
        private ArrayList<ListItem> arraylist;

        public ListViewAdapter(Context context, List<ListItem> personList) {
            mContext = context;
            this.personList = personList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<>();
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
            // Rows are inflated once and reused through the tag holder, so only the text is
            // updated for recycled views.
            if (view == null) {
                holder = new ViewHolder();
                // Inflate the layout
                view = inflater.inflate(R.layout.single_row_item, null);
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
     * Shows lookup rows with an optional number line; filterList swaps in a new list and refreshes
     * the view.
     */
    public class ListViewAdapter1 extends BaseAdapter {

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
            TextView code;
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
            if (view == null) {
                holder = new ViewHolder();
                // Inflate the layout
                view = inflater.inflate(R.layout.single_row_item_updated, null);
                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);
                holder.code = (TextView) view.findViewById(R.id.code);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Set the results into TextViews
            holder.acc_no.setText(lookupList.get(position).getName());
            // The number line is shown only when the number is non-empty; getNumber must not
            // return null here, or the comparison throws.
            if (!lookupList.get(position).getNumber().equalsIgnoreCase("")) {
                holder.code.setVisibility(View.VISIBLE);
                holder.code.setText(lookupList.get(position).getNumber());
            } else {
                holder.code.setVisibility(View.GONE);
            }
            return view;
        }

        public void filterList(List<ListData> lookupList) {

            this.lookupList = lookupList;
            notifyDataSetChanged();

        }

    }

}
