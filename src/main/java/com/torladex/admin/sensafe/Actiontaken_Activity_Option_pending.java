/*
 * Shows the signed-in employee's pending observation records, which it pages in from a remote API,
 * and opens a read-only detail dialog for a tapped record from which the user can reject, forward
 * or close it. onCreate reads the login number and flags from the MyPrefs preferences, sets
 * value_dialog to 1 and calls bindViews. bindViews requests the first page with last id "0", and
 * each later page is requested with LAST_ID when the user drags to the end of the list. Person
 * pickers search through the API and write the chosen employee into fields shared with the detail
 * and remark dialogs. Project and department pickers read lookup lists that GetvaluefromDatbase
 * loads from the local myemployee database after each list response. A successful send_action
 * restarts the activity so the list reloads from the first page.
 */
package com.torladex.admin.sensafe;

import android.app.AlertDialog;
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.torladex.admin.sensafe.adapter.ActionToBeTakenAdapter;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.remote.UploadService;
import com.torladex.admin.sensafe.utils.Constant_All_Details;
import com.torladex.admin.sensafe.utils.Employee;
import com.torladex.admin.sensafe.utils.ExpandableHeightGridView;
import com.torladex.admin.sensafe.utils.GetRecordModal;
import com.torladex.admin.sensafe.utils.GetRecordModal1;
import com.torladex.admin.sensafe.utils.GetRecordModal1_images;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.ListData;
import com.torladex.admin.sensafe.utils.ListItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as its own click listener for the drawer entries, which onClick tells apart by view
 * identity. It also implements the adapter dialog listener, whose onItemSelected callback does
 * nothing here.
 */
public class Actiontaken_Activity_Option_pending extends AppCompatActivity implements View.OnClickListener ,ActionToBeTakenAdapter.DialogAdapterListener {

    TextView record;
    private ProgressDialog mProgressDialog;
    EmployeeAdapter adapter;
    ListViewAdapter1 lookupAdapter;
    ListViewAdapter personAdapter;
    ArrayList<String> list;
    String Login_empno;
    /**
     * Name of the local database that bindViews opens into mDatabase2 and onDestroy closes.
     * GetvaluefromDatbase reads its project and department tables into the lookup lists.
     */
    public static final String DATABASE_NAME2 = "myemployee";
    SQLiteDatabase mDatabase2;
    private ApiInterface mApiInterface;
    ArrayList<String> list2;
    ArrayList<String> list3;
    ArrayList<String> list4;
    ArrayList<String> list5;
    ArrayList<String> list6;
    ArrayList<String> list7;
    TextView save,close;
    EditText Forward_by;
    TextView Forward;
    String mode = "";
    EditText Immediate;
    EditText involveperson;
    private int current_page;
    EditText Project,filter_project;
    /**
     * Scratch list for SetFilterList. It is cleared on each filter run and then copied into a new
     * employeeList, so the shown rows never share this list.
     */
    ArrayList<Employee> filterdNames1 = new ArrayList<>();
    ArrayList<Employee> filterdNames = new ArrayList<>();
    DrawerLayout drawer;
    TextView title, observdetail, actiontake;
    EditText location_txt, department, category_txt,manualocation;
    SQLiteDatabase mDatabase;
    SQLiteDatabase mDatabase1;
    ImageView search_project;
    ListItem person;
    EditText remark;
    ListView listViewPicker;
    ImageView img;
    String select_dummyuri = "";
    GalleryAdapter_Images galleryAdapter_img;
    ImageView add_photo;
    TextView forwarded;
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    /**
     * Gallery rows for the record whose detail dialog is open. getinfo_sor_images refills it,
     * GalleryAdapter_Images draws it, and dialog_for_image looks up the tapped index in it.
     */
    ArrayList<ListItem> mArrayUri_img = new ArrayList<>();
    /**
     * Picker mode that each search icon sets before it opens a picker, and that the picker
     * callbacks read to decide which field the pick fills: 1 involved person, 2 immediate
     * in-charge, 3 forward target, 4 project, 5 location, 6 category, 7 department, 9 user filter.
     * dialog_person_database lists entries only for 4 and 7.
     */
    int value = 0;
    /**
     * dialog1 starts as the record detail dialog and send_action dismisses it on success.
     * dialog_person_database assigns it again. dialog2 holds the remark dialog or the image action
     * dialog, whichever opened last.
     */
    Dialog dialog1, dialog2;
    final int PICK_IMAGE_MULTIPLE = 1;
    String imageEncoded;
    List<String> imagesEncodedList;
    /**
     * Ids and texts of the record that was tapped last, plus the picker results. Together they
     * supply the arguments that send_action and the validators read.
     */
    String corrective_server = "", immidiate_server = "";
    String remark_server = "", forward_server = "", observestatus_server = "";
    String search_text, created_by_name;
    /**
     * credtedby_id comes from the tapped row's getForwardtoid, and a reject sends it as the
     * target. isValid refuses a reject while it is empty.
     */
    String credtedby_id = "", craetedby_server = "";
    String initaiteat_server = "", Observno_server = "";
    String projectid_server = "", departid_server = "";
    String locationid_server = "", lat_server = "";
    String lon_server = "", observdetail_server = "";
    String involveid_server = "", categoryid_server = "", projectid = "", departid = "";
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBarDrawerToggle actionBarDrawerSubToggle;
    ExpandableHeightGridView gvGallery;
    ImageView back;
    ImageView filter;
    Uri selectedImageURI;
    TextView draft;
    GalleryAdapter galleryAdapter;
    LinearLayout create, about_osha;
    FloatingActionButton submit;
    NavigationView navigationView;
    SharedPreferences sharedpreferences;
    SharedPreferences sp;
    public static final String MyPREFERENCES = "MyPrefs";
    LinearLayout about, help1;
    LinearLayout action, logout;
    String sor_id, img_idd;
    /**
     * Copy of the Getdata preference. Any nonzero value lets each list response call
     * GetvaluefromDatbase. Zero gives a toast asking the user to download the data first.
     */
    int key_Getdata=0;
    LinearLayout linear_remark;
    TextView remark_txtview,viewall,reject;
    LinearLayout forward_record_linear;

    LinearLayout view;

    /**
     * Becomes true on the first touch drag and nothing in the shown code clears it. From then on,
     * each time onScroll reaches the bottom it may request another page.
     */
    private boolean userScrolled;
    List<Employee> employeeList;
    List<Employee> employeeList_new;
    /**
     * Guard against sending the same page twice. The scroll listener sets it before a page
     * request, and both list callbacks clear it.
     */
    private boolean flag_loading;
    ArrayList<String> filePaths = new ArrayList<String>();
    private Uri imageUri;
    String image_path;
    ImageView back1;
    /**
     * Base URL for the Retrofit instance that bindViews builds only to create uploadService. The
     * list, image, person and action calls go through mApiInterface from ApiClient instead.
     */
    private static final String SERVER_PATH = "http://db.company.example/";
    private String text;
    /**
     * Lookup lists for the pickers. Only project1 and department1 are filled, by
     * GetvaluefromDatbase, so the pickers for values 4 and 7 are the ones that show entries.
     */
    List<ListData> project1, department1, category1, location1;
    ListView listViewEmployees;
    /**
     * Person search results. Each search clears it, the search callback adds one ListItem per
     * returned employee, and the picker's item click indexes it by row.
     */
    List<ListItem> dataModels;
    ImageView search_involve,search_immidiate,search_forward,search_category,search_depart,search_location,map;

    /**
     * Single list behind lookupAdapter. dialog_person_database seeds it and filter() refills it in
     * place, so a row index from the picker always points into its current contents.
     */
    ArrayList<ListData> filteredLookups = new ArrayList<>();
    private UploadService uploadService;
    String sor_user_type;
    String back_open;
    /**
     * img_idd and back_open become "" here instead of null. The other assignments repeat their
     * declarations' initializers, because in Java the constructor body runs after every field
     * initializer, including those written further down the class.
     */
    public  Actiontaken_Activity_Option_pending (){

        corrective_server = "";
        immidiate_server = "";
        remark_server = "";
        forward_server = "";
        observestatus_server = "";
        credtedby_id = "";
        craetedby_server = "";
        initaiteat_server = "";
        Observno_server = "";
        projectid_server = "";
        departid_server = "";
        locationid_server = "";
        lat_server = "";
        lon_server = "";
        observdetail_server = "";
        involveid_server = "";
        categoryid_server = "";
        projectid = "";
        departid = "";
        LAST_ID="";
        img_idd="";
        back_open="";
        key_Getdata=0;
        value_dialog=0;
        radio_action="";
        isclick=false;
        Fiter=0;
        userfilterid="";

    }

    /**
     * Action code that send_action receives: "1" reject, "2" forward, "3" close. The code is set
     * before the remark or confirm dialog opens, and it picks the validator, the target sent and
     * whether dialog2 is dismissed on success.
     */
    private String radio_action="";
    TextView sor,reject_sor;
    ImageView home;
    private int Fiter=0;
    /**
     * Employee number from the user-filter picker (value 9). SetFilterList matches rows by the
     * shown name, so this id is only stored.
     */
    private String userfilterid="";
    /**
     * Builds the screen: it loads the login state from preferences, binds the drawer, the
     * navigation links and the filter dialog, then calls bindViews, which sends the first list
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_action);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // May be null when no login is stored. It is passed unchanged to the list request, and
        // isValid and isValid_fowarded reject an empty or null value before any action is sent.
        Login_empno = sharedpreferences.getString("Login_empno", null);
        key_Getdata = sharedpreferences.getInt("Getdata", 0);
        // Only onClick reads this. A value of "3" blocks the action entry with a message.
        sor_user_type = sharedpreferences.getString("sor_user_type", null);
        employeeList = new ArrayList<>();
        employeeList_new = new ArrayList<>();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(actionBarDrawerToggle);
        ImageView menu = (ImageView) findViewById(R.id.menu);
        draft = (TextView) findViewById(R.id.draft);
        sor = (TextView) findViewById(R.id.sor);
        reject_sor = (TextView) findViewById(R.id.reject_sor);
        home = (ImageView) findViewById(R.id.home);
        filter = (ImageView) findViewById(R.id.filter);

        // Must be set before bindViews, because bindViews' first request sends value_dialog as the
        // list mode. The detail dialog also checks it: 1 shows the reject, forward and close
        // controls and the title Pending on me.
        value_dialog=1;
        bindViews();
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        // Each link starts its screen and finishes this one, so back does not return here.
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent cart = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(cart);
                finish();
            }
        });
        reject_sor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent cart = new Intent(getApplicationContext(), Actiontaken_Activity_Option_Rejected.class);
                startActivity(cart);
                finish();
            }
        });

        sor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent cart = new Intent(getApplicationContext(), Actiontaken_Activity_Option_Closed.class);
                startActivity(cart);
                finish();
            }
        });
        create = (LinearLayout) findViewById(R.id.create);
        view = (LinearLayout) findViewById(R.id.view);
        action = (LinearLayout) findViewById(R.id.action);
        about = (LinearLayout) findViewById(R.id.about);
        help1 = (LinearLayout) findViewById(R.id.help1);
        logout = (LinearLayout) findViewById(R.id.logout);
        about_osha = (LinearLayout) findViewById(R.id.about_osha);
        about_osha.setOnClickListener(this);
        //**initializing listeners
        create.setOnClickListener(this);
        action.setOnClickListener(this);
        view.setOnClickListener(this);
        about.setOnClickListener(this);
        help1.setOnClickListener(this);
        logout.setOnClickListener(this);
        // Builds a fresh filter dialog on every tap. filter_project, filter_department and user
        // are fields, so the picker callbacks can write into this dialog's views after it is
        // shown.
        filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                final Dialog dialog_fiter = new Dialog(Actiontaken_Activity_Option_pending.this);
                dialog_fiter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_fiter.setContentView(R.layout.filter_activity);
                dialog_fiter.show();

                Window window1 = dialog_fiter.getWindow();
                window1.setBackgroundDrawableResource(android.R.color.transparent);
                window1.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView Search_filter = (TextView) dialog_fiter.findViewById(R.id.Search_filter);
                filter_project = (EditText) dialog_fiter.findViewById(R.id.Project);
                filter_department = (EditText) dialog_fiter.findViewById(R.id.department);
                user = (EditText) dialog_fiter.findViewById(R.id.user);

                // The filter fields are disabled, so their text comes only from the pickers
                // (value 4, 7 and 9).
                filter_project.setEnabled(false);
                filter_department.setEnabled(false);
                user.setEnabled(false);
                ImageView search_project = (ImageView) dialog_fiter.findViewById(R.id.search_project);
                ImageView search_depart = (ImageView) dialog_fiter.findViewById(R.id.search_depart);
                ImageView search_employee = (ImageView) dialog_fiter.findViewById(R.id.search_employee);

                // The dialog is dismissed before filtering. SetFilterList then works on the
                // trimmed texts, and an empty field counts as "no criterion".
                Search_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_fiter.dismiss();
                        String txt_project=filter_project.getText().toString().trim();
                        String txt_department=filter_department.getText().toString().trim();
                        String txt_employee=user.getText().toString().trim();

                        SetFilterList(txt_project,txt_department,txt_employee);
                    }
                });

                // Project and department use the local lookup picker, and the user filter uses the
                // person search through the API. Each icon sets value first so the shared
                // callbacks know which field to fill.
                search_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 4;
                        dialog_person_database();
                    }
                });

                search_depart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 7;
                        dialog_person_database();
                    }
                });
                search_employee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 9;
                        dialog_person();
                    }
                });
            }
        });
    }
    /**
     * Filter dialog fields, shared so the lookup picker (value 7) and person picker (value 9) can
     * fill them. They stay null until the filter dialog has been opened once.
     */
    EditText filter_department,user;
    // Bind all views required
    private void bindViews() {
        // One progress dialog is shared by the list, filter and person requests. Their callbacks
        // hide it, and it is made non-cancelable when a request starts.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        // create an instance of the api interface
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        dataModels = new ArrayList<ListItem>();
        category1 = new ArrayList<ListData>();
        project1 = new ArrayList<ListData>();
        location1 = new ArrayList<ListData>();
        department1 = new ArrayList<ListData>();
        listViewEmployees = (ListView) findViewById(R.id.listViewEmployees);

        listViewEmployees.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only SCROLL_STATE_TOUCH_SCROLL sets the flag, so paging starts only after the user
                // has dragged the list, not when the first load happens to fill the screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is fully in view. For example, with first visible row
                // 10, 10 rows visible and 20 loaded, 10 + 10 == 20, so the next page is
                // considered.
                if (userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    current_page += 1;

                    // A first page of fewer than 10 rows is taken to mean there is nothing more to
                    // page, so no further request is sent.
                    if (employeeList.size() >= 10) {
                        if (!flag_loading) {
                            // flag_loading is cleared when the page's response or failure arrives.
                            // Until then it stops onScroll from sending the same page again while
                            // the list settles.
                            flag_loading = true;
                            // An empty LAST_ID means the server returned no cursor, so no page
                            // request is sent.
                            if (!LAST_ID.equalsIgnoreCase("")) {
                                ShowEmployeesFrom_Server(LAST_ID);
                            }
                        }
                    }
                }
            }
        });

        imagesPathList = new ArrayList<Uri>();
        record = (TextView) findViewById(R.id.record);
        // Opened before the first request, because that request's callback can call
        // GetvaluefromDatbase, which needs the database open.
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, MODE_PRIVATE, null);
        // "0" is the last id for the first page. Later pages pass the LAST_ID that each response
        // sets.
        ShowEmployeesFrom_Server("0");

//*************************** Initialize Retrofit **********
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level makes OkHttp log the full headers and bodies of each upload request and
        // response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create an instance of the Upload interface
        uploadService = retrofit.create(UploadService.class);

        //on item click method

        listViewEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes employeeList directly. This holds because every adapter set on
            // listViewEmployees is built on the current employeeList, including after
            // SetFilterList replaces it.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mArrayUri.clear();
                // The record id, kept for the image request, the All_Remarks screen and
                // send_action.
                sor_id = String.valueOf(employeeList.get(position).getId());
                employeeList.get(position).getJoiningDate();

                created_by_name = employeeList.get(position).getName();
                // Shown as the remark line when non-empty and kept as craetedby_server.
                String info_coment = employeeList.get(position).getEmpno();
//*********** Variable define
                String  observno = employeeList.get(position).getObservno();
                String  project = employeeList.get(position).getProject();
                String  location = employeeList.get(position).getLocation();
                String  man_location = employeeList.get(position).getMan_location();
                String  categorycode = employeeList.get(position).getCategorycode();
                String  corectaction = employeeList.get(position).getCorectaction();
                String  forwardto = employeeList.get(position).getForwardto();
                String  incharge = employeeList.get(position).getIncharge();
                String  involvedperson = employeeList.get(position).getInvolvedperson();
                String  observdetails = employeeList.get(position).getObservdetails();
                String image=employeeList.get(position).getImage();
                String  division = employeeList.get(position).getDivision();
                img_idd = image;
                Observno_server = observno;
                projectid_server = employeeList.get(position).getProjectid();
                locationid_server = employeeList.get(position).getLocationid();
                categoryid_server = employeeList.get(position).getCatid();
                involveid_server = employeeList.get(position).getInvolveid();
                immidiate_server = employeeList.get(position).getImmediateid();
                credtedby_id = employeeList.get(position).getForwardtoid();
//**********************Popup**************************
                dialog1 = new Dialog(Actiontaken_Activity_Option_pending.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.actiontaken);
                dialog1.show();
                Window window = dialog1.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                back = (ImageView) dialog1.findViewById(R.id.back);
                Forward_by = (EditText) dialog1.findViewById(R.id.Forward_by);
                observation_status=(TextView) dialog1.findViewById(R.id.observation_status);
                involveperson = (EditText) dialog1.findViewById(R.id.involveperson);
                Immediate = (EditText) dialog1.findViewById(R.id.Immediate);
                Forward_by.setText(forwardto);
                Project = (EditText) dialog1.findViewById(R.id.Project);
                location_txt = (EditText) dialog1.findViewById(R.id.location);
                manualocation = (EditText) dialog1.findViewById(R.id.manualocation);
                department = (EditText) dialog1.findViewById(R.id.department);
                category_txt = (EditText) dialog1.findViewById(R.id.category);
                involveperson.setText(involvedperson);
                Immediate.setText(incharge);
                involveperson.setText(involvedperson);
                Project.setText(project);
                category_txt.setText(categorycode);
                location_txt.setText(location);
                manualocation.setText(man_location);
                department.setText(division);


                search_involve = (ImageView) dialog1.findViewById(R.id.search_involve);
                search_immidiate = (ImageView) dialog1.findViewById(R.id.search_immidiate);
                search_forward = (ImageView) dialog1.findViewById(R.id.search_forward);
                search_project = (ImageView) dialog1.findViewById(R.id.search_project);
                search_category = (ImageView) dialog1.findViewById(R.id.search_category);
                search_depart = (ImageView) dialog1.findViewById(R.id.search_depart);
                search_location=(ImageView) dialog1.findViewById(R.id.map) ;
                Forward_by.setText(forwardto);
                linear_remark = (LinearLayout) dialog1.findViewById(R.id.linear_remark);
                forward_record_linear = (LinearLayout) dialog1.findViewById(R.id.forward_record_linear);
                remark_txtview = (TextView) dialog1.findViewById(R.id.remark_txtview);
                viewall = (TextView) dialog1.findViewById(R.id.viewall);
                reject = (TextView) dialog1.findViewById(R.id.reject);
                forwarded = (TextView) dialog1.findViewById(R.id.forwarded);
                close = (TextView) dialog1.findViewById(R.id.close);
                observation_status.setVisibility(View.VISIBLE);
                // The status line shows the value read from the row's getCatid.
                observation_status.setText(categoryid_server);

                // Since onCreate sets value_dialog to 1, the forward, reject and close controls
                // are shown here. The other branch hides them for any other mode.
                if (value_dialog==1){
                    forward_record_linear.setVisibility(View.VISIBLE);
                    reject.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    forwarded.setVisibility(View.VISIBLE);
                }else {
                    forward_record_linear.setVisibility(View.GONE);
                    reject.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    forwarded.setVisibility(View.GONE);
                }
                System.out.println("remark=====" + info_coment);
                // When info_coment is empty, the remark row keeps the visibility the layout gives
                // it.
                if (!info_coment.equalsIgnoreCase("")) {
                    linear_remark.setVisibility(View.VISIBLE);
                    remark_txtview.setText(info_coment);
                }

                Observno_server = observno;
                craetedby_server = info_coment;
                save = (TextView) dialog1.findViewById(R.id.save);
                submit = (FloatingActionButton) dialog1.findViewById(R.id.submit);
                observdetail = (TextView) dialog1.findViewById(R.id.observdetail);
                actiontake = (TextView) dialog1.findViewById(R.id.actiontake);
//**************************************Gallary View *****************************************************************
                img = (ImageView) dialog1.findViewById(R.id.image);
                gvGallery = (ExpandableHeightGridView) dialog1.findViewById(R.id.gv);
                gvGallery.setExpanded(true);
                add_photo = (ImageView) dialog1.findViewById(R.id.add_photo);
                map = (ImageView) dialog1.findViewById(R.id.map);
                submit.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                observdetail.setText(observdetails);
                actiontake.setText(corectaction);
                mArrayUri.clear();
                // Every input and picker icon is disabled, so the dialog is read-only. Only the
                // zoomable texts, gallery, remarks link and action buttons respond.
                Forward_by.setEnabled(false);
                search_project.setEnabled(false);
                search_location.setEnabled(false);
                search_category.setEnabled(false);
                search_involve.setEnabled(false);
                search_immidiate.setEnabled(false);
                add_photo.setEnabled(false);
                search_forward.setEnabled(false);
                search_depart.setEnabled(false);
                Project.setEnabled(false);
                location_txt.setEnabled(false);
                manualocation.setEnabled(false);
                category_txt.setEnabled(false);
                Forward_by.setEnabled(false);
                involveperson.setEnabled(false);
                Immediate.setEnabled(false);
                department.setEnabled(false);

                // Requests the stored images by record id. A successful response fills the gallery
                // through GalleryAdapter_Images.
                getinfo_sor_images(sor_id);

                title = (TextView) dialog1.findViewById(R.id.title);
                // Maps the mode to a title: 1 Pending on me, 3 Rejected by me, any other value
                // Closed by me.
                if (value_dialog==1){
                    title.setText("Pending on me");
                }else {
                    if (value_dialog==3) {
                        title.setText("Rejected by me");
                    }else
                    {
                        title.setText("Closed by me");
                    }
                }

                // Tapping the truncated detail text opens it whole in a white dialog. The action
                // text below works the same way.
                observdetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog_textzoom = new Dialog(Actiontaken_Activity_Option_pending.this);
                        dialog_textzoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_textzoom.setContentView(R.layout.dialog_textzoom);
                        dialog_textzoom.show();
                        Window window_textzoom = dialog_textzoom.getWindow();
                        window_textzoom.setBackgroundDrawableResource(android.R.color.white);
                        window_textzoom.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView cancel=(ImageView)dialog_textzoom.findViewById(R.id.cancel);
                        TextView text=(TextView)dialog_textzoom.findViewById(R.id.text);
                        text.setText(observdetails);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_textzoom.dismiss();
                            }
                        });

                    }
                });
                actiontake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog_textzoom = new Dialog(Actiontaken_Activity_Option_pending.this);
                        dialog_textzoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_textzoom.setContentView(R.layout.dialog_textzoom);
                        dialog_textzoom.show();
                        Window window_textzoom = dialog_textzoom.getWindow();
                        window_textzoom.setBackgroundDrawableResource(android.R.color.white);
                        window_textzoom.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView cancel=(ImageView)dialog_textzoom.findViewById(R.id.cancel);
                        TextView text=(TextView)dialog_textzoom.findViewById(R.id.text);
                        text.setText(corectaction);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_textzoom.dismiss();
                            }
                        });

                    }
                });
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                // Opens the remarks history for this record. sor_id goes in under the
                // EXTRA_SESSION_ID key.
                viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("info id_image=====" + sor_id);
                        Intent intent = new Intent(Actiontaken_Activity_Option_pending.this, All_Remarks.class);
                        intent.putExtra("EXTRA_SESSION_ID", sor_id);
                        startActivity(intent);
                    }
                });
                reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio_action="1";
                        forward_reject_dialog();
                    }
                });
                // forward_server is cleared so a target picked for an earlier record is not
                // reused. isValid_fowarded then refuses to send until a new pick is made.
                forwarded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio_action="2";
                        forward_server="";
                        forward_reject_dialog();
                    }
                });
                // Closing skips the remark dialog. On confirm it sends the current remark_server,
                // which may still hold text typed for an earlier reject or forward on this screen,
                // and uses Login_empno as the forward target.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio_action="3";
                        AlertDialog.Builder builder = new AlertDialog.Builder(Actiontaken_Activity_Option_pending.this);
                        builder.setMessage("Are you sure you want to close?");
                        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                radio_action="3";
                                send_action(Login_empno,sor_id,radio_action,String.valueOf(System.currentTimeMillis()),remark_server,Login_empno);
                            }
                        });
                        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
                // The tapped index is passed on, and dialog_for_image reads the image URL at that
                // index in mArrayUri_img.
                gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog_for_image(i);
                    }
                });

                // These picker listeners are attached, but the icons were disabled above, so they
                // do not fire while the icons stay disabled.
                search_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 4;
                        dialog_person_database();
                    }
                });

                search_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                search_involve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 1;
                        dialog_person();

                    }
                });


                search_immidiate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 2;
                        dialog_person();
                    }
                });
                search_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        value = 3;
                        dialog_person();
                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }

        });

    }

    /**
     * Builds the full-screen remark dialog into dialog2 for a reject ("1") or forward ("2"). Its
     * Retry button checks the network, runs the validator for the chosen action and calls
     * send_action with the matching target.
     */
    private void forward_reject_dialog() {
        dialog2 = new Dialog(Actiontaken_Activity_Option_pending.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.remarks);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ImageView back=(ImageView)dialog2.findViewById(R.id.back);
        remark=(EditText)dialog2.findViewById(R.id.remark);
        Forward=(TextView)dialog2.findViewById(R.id.Forward);
        TextView Retry=(TextView)dialog2.findViewById(R.id.retry);
        ImageView search_forward=(ImageView) dialog2.findViewById(R.id.search_forward_dialog);
        // Clears the shared static image path each time the remark dialog opens.
        Constant_All_Details.imagepath=null;
        // For reject the target is fixed: the shown name is created_by_name and the picker is
        // disabled. For forward the field starts empty, and the picker (value 3) fills both
        // it and forward_server.
        if (radio_action.equalsIgnoreCase("1")){
            Forward.setText(created_by_name);
            search_forward.setEnabled(false);
        }else {
            Forward.setText("");
            search_forward.setEnabled(true);
        }
        Retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // remark_server is stored before validation, so it keeps the typed text even when
                // sending is refused. The close action later sends this same field.
                remark_server=remark.getText().toString();
                if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_pending.this)){
                    // Forward sends the picked forward_server after isValid_fowarded. Reject sends
                    // credtedby_id after isValid, which also requires a non-empty remark.
                    if (radio_action.equalsIgnoreCase("2")){
                        if (isValid_fowarded()){
                            send_action(Login_empno,sor_id,radio_action,String.valueOf(System.currentTimeMillis()),remark_server,forward_server);
                        }

                    }else {
                        if (isValid()){
                            send_action(Login_empno,sor_id,radio_action,String.valueOf(System.currentTimeMillis()),remark_server,credtedby_id);
                        }
                    }

                }else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_pending.this);
                }

            }
        });
        search_forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                value=3;
                dialog_person();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Checks the reject inputs in a fixed order. The first empty one shows its toast and returns
     * false, so a record with an empty remark and an empty target reports only "Enter your
     * remark".
     */
    private boolean isValid() {

        if (TextUtils.isEmpty(Login_empno)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;
        }
        if (TextUtils.isEmpty(Observno_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Observation");
            return false;
        }if (TextUtils.isEmpty(remark.getText().toString().trim())) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  your remark");
            return false;
        }
        if (TextUtils.isEmpty(credtedby_id)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Forward To");
            return false;
        }
        return true;
    }

    /**
     * Same checks as isValid but without the remark, so a forward can be sent with an empty
     * remark. It requires forward_server, which only the forward picker sets.
     */
    private boolean isValid_fowarded() {

        if (TextUtils.isEmpty(Login_empno)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;
        }
        if (TextUtils.isEmpty(Observno_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Observation");
            return false;
        }
        if (TextUtils.isEmpty(forward_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Forward To");
            return false;
        }
        return true;
    }
    /**
     * When the network check passes, shows the non-cancelable progress dialog and requests the
     * page after server_lastrecord. Otherwise it shows the no-internet message and sends nothing.
     */
    private void ShowEmployeesFrom_Server(String server_lastrecord) {
        if (Global_Constant.isNetworkAvailable(this)){
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getinfo_sor_list(Login_empno,server_lastrecord);

        }else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }
    private void getinfo_sor_list(String empno, String last_id) {
        dataModels.clear();
        // Each page is appended to the rows shown. employeeList_new also grows with every load.

        mApiInterface.getDataServer(empno, String.valueOf(value_dialog), last_id).enqueue(new retrofit2.Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                // Runs for every response, including a null body. It hides the progress dialog and
                // clears flag_loading, so scrolling can ask for the next page again.
                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;
                if (response.body() != null) {
                    // LAST_ID is updated before the error flag is checked, so an error response
                    // still sets the cursor for the next scroll request.
                    LAST_ID = response.body().getLast_id();
                    if (!response.body().getError()) {
                        // Each id must parse as an integer, or Integer.parseInt throws inside the
                        // callback. The same record is added to both employeeList and
                        // employeeList_new.
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String id = response.body().getList().get(i).getID();
                            String category_description = response.body().getList().get(i).getCATEGORY_DESCRIPTION();
                            String corrective_action = response.body().getList().get(i).getCORRECTIVE_PREVENTIVE_ACTION();
                            String created_at = response.body().getList().get(i).getCREATED_AT();
                            String created_by_emp_name = response.body().getList().get(i).getCREATED_BY_EMP_NAME();
                            String incharge_name = response.body().getList().get(i).getIMMEDIATE_INCHARGE_EMP_NAME();
                            String involve_name = response.body().getList().get(i).getINVOLVED_EMP_NAME();
                            String location = response.body().getList().get(i).getLOCATION_NAME();
                            String action_type = response.body().getList().get(i).getACTION_TYPE();
                            String remarks = response.body().getList().get(i).getREMARKS();
                            String observation_detail = response.body().getList().get(i).getOBSERVATION_DETAIL();
                            String observation_number = response.body().getList().get(i).getOBSERVATION_NO();
                            String project_name = response.body().getList().get(i).getPROJECT_NAME();
                            String observation_status = response.body().getList().get(i).getOBSERVATION_STATUS();
                            response.body().getList().get(i).getFORWARDED_TO_EMP_NAME();
                            response.body().getList().get(i).getFORWARD_TO_EMP_ID();
                            String forwarded_by_name = response.body().getList().get(i).getFORWARDED_BY_NAME();
                            String man_location = response.body().getList().get(i).getMANUAL_LOCATION();
                            String division = response.body().getList().get(i).getDIVISION();

                            String created_by = response.body().getList().get(i).getCREATED_BY();
                            System.out.println("info remaks=====" + remarks);
                            employeeList.add(new Employee(Integer.parseInt(id), created_at, created_by_emp_name,
                                    remarks, observation_number,
                                    project_name, location, man_location, category_description, observation_detail, action_type, involve_name
                                    , corrective_action, incharge_name, forwarded_by_name, "", "", observation_status, "", "", created_by, "", division, ""));
                            employeeList_new.add(new Employee(Integer.parseInt(id), created_at, created_by_emp_name,
                                    remarks, observation_number,
                                    project_name, location, man_location, category_description, observation_detail, action_type, involve_name
                                    , corrective_action, incharge_name, forwarded_by_name, "", "", observation_status, "", "", created_by, "", division, ""));
                        }

                        record.setVisibility(View.GONE);

                        listViewEmployees.setVisibility(View.VISIBLE);

                        // The adapter is rebuilt over the grown list, and the first visible
                        // position is restored afterwards. For example, if row 8 was at the top
                        // when page 2 arrived, the new adapter is scrolled back to row 8 instead
                        // of jumping to row 0.
                        if (getApplicationContext() != null) {
                            int index = listViewEmployees.getFirstVisiblePosition();
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_pending.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                            listViewEmployees.setSelectionFromTop(index, 0);
                            flag_loading = false;
                        }



                    }
                    else {

                        // An error flag after earlier pages keeps the rows already loaded.
                        // LinkedHashSet drops entries that Employee's equals and hashCode call
                        // equal, keeping first-seen order. With nothing loaded, the record view
                        // replaces the list.
                        if (employeeList.size() > 0) {
                            record.setVisibility(View.GONE);
                            listViewEmployees.setVisibility(View.VISIBLE);
                            LinkedHashSet hs = new LinkedHashSet<>(employeeList);
                            employeeList = new ArrayList<>();
                            employeeList.addAll(hs);
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_pending.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();

                        } else {
                            record.setVisibility(View.VISIBLE);
                            listViewEmployees.setVisibility(View.GONE);
                        }

                    }
                }
                // Runs after every response, including a null body. The lookup lists are reloaded
                // from the local database only when the Getdata flag is nonzero.
                if (key_Getdata!=0){
                    GetvaluefromDatbase();
                }else {
                    Global_Constant.ToastShort(getApplicationContext(), "Please Download data from GetData");
                }


            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {
                // A failure also clears flag_loading, so the next drag to the bottom retries with
                // the same LAST_ID.
                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;
                Toast.makeText(Actiontaken_Activity_Option_pending.this, "Network slow!", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Every image id must parse as an integer, or the callback throws. On an error flag a toast
     * shows and the gallery stays empty.
     */
    private void getinfo_sor_images(String sor_id) {
        // The gallery list is cleared first, so the new record's images do not join those of the
        // record viewed before.
        mArrayUri_img.clear();
        Global_Constant.ToastShort(Actiontaken_Activity_Option_pending.this, "Please Wait...");
        dataModels.clear();
        mApiInterface.getDataServer_images(sor_id).enqueue(new retrofit2.Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                System.out.println("info data=====" + response);
                if (response.body() != null) {
                    if (!response.body().getError()) {

                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String id = response.body().getList().get(i).getID();
                            String img_URL = response.body().getList().get(i).getIMG_URL();
                            System.out.println("info img=====" + img_URL);
                            ListItem photo=new ListItem();
                            photo.setImageId(Integer.valueOf(id));
                            photo.setImageUrl(img_URL);
                            mArrayUri_img.add(photo);
                        }

                        //===============Gallary Show here
                        gvGallery.setVisibility(View.VISIBLE);
                        System.out.println("info mArrayUri_img====="+mArrayUri_img);
                        // A new adapter is built on mArrayUri_img each time, so gallery indexes
                        // and dialog_for_image's lookup refer to the same list.
                        galleryAdapter_img = new GalleryAdapter_Images(Actiontaken_Activity_Option_pending.this, mArrayUri_img);
                        gvGallery.setAdapter(galleryAdapter_img);


                    } else {
                        Toast.makeText(Actiontaken_Activity_Option_pending.this, "Error true!", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal1_images> call, Throwable t) {
                Toast.makeText(Actiontaken_Activity_Option_pending.this, "Network slow!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * List mode sent as a string with every getDataServer request and tested by the detail dialog.
     * It is 0 until onCreate sets it to 1.
     */
    private int value_dialog=0;
    /**
     * Person picker. value selects what the pick fills: 1 involved person, 2 immediate
     * in-charge, 9 user filter, and anything else (3) the forward target. Only value 3
     * searches through getData_forward; all other value values search through getData.
     */
    private void dialog_person() {
        // This local personDialog is not the field dialog1, so the field keeps pointing at the
        // record detail dialog while the picker is open.
        final Dialog personDialog = new Dialog(Actiontaken_Activity_Option_pending.this);
        personDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        personDialog.setContentView(R.layout.dialog_for_person_description);
        personDialog.show();
        Window window = personDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        final EditText emp = (EditText) personDialog.findViewById(R.id.editname);
        // listViewPicker is a shared field, so the search callbacks fill whichever picker list was
        // opened last.
        listViewPicker = (ListView) personDialog.findViewById(R.id.id_listview);
        ImageView back = (ImageView) personDialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                personDialog.dismiss();
            }
        });
        ImageView button = (ImageView) personDialog.findViewById(R.id.search_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The search button and the keyboard search action run the same steps. value 3
                // goes to getinfo_user_forward, and every other value goes to getinfo_user.
                search_text = emp.getText().toString().trim();

                if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_pending.this)){
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    dataModels.clear();
                    if (value != 3) {
                        getinfo_user(search_text);
                    } else {

                        getinfo_user_forward(search_text);
                    }

                }else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_pending.this);
                }

            }

        });

        emp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = emp.getText().toString().trim();
                    if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_pending.this)){
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                        dataModels.clear();
                        if (value != 3) {
                            getinfo_user(search_text);
                        } else {

                            getinfo_user_forward(search_text);
                        }

                    }else {
                        Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_pending.this);
                    }

                    // Returning true consumes only the search action. Other editor actions fall
                    // through to the default handling.
                    handled = true;
                }
                return handled;
            }
        });


        // The row index is looked up in dataModels, which the latest search response filled. Most
        // picks write "name(number)": name N with number 42 gives "N(42)". The user filter gets
        // the bare name, because SetFilterList matches on names.
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                personDialog.dismiss();
                if (value == 1) {
                    String name = dataModels.get(i).getName();
                    involveid_server = dataModels.get(i).getEmpNo();
                    involveperson.setText(name + "(" + involveid_server + ")");
                } else {
                    if (value == 2) {
                        String name = dataModels.get(i).getName();
                        immidiate_server = dataModels.get(i).getEmpNo();
                        Immediate.setText(name + "(" + immidiate_server + ")");
                    } else {
                        if (value == 9) {
                            String name = dataModels.get(i).getName();
                            userfilterid = dataModels.get(i).getEmpNo();
                            user.setText(name);
                        } else {
                            String name = dataModels.get(i).getName();
                            forward_server = dataModels.get(i).getEmpNo();
                            Forward.setText(name + "(" + forward_server + ")");
                        }

                    }

                }


            }
        });


    }

    EmployeeAdapter1 adapter_new;

    /**
     * Fills dataModels with each name and its employee number from getemp_no. The earlier results
     * leave the list at once; an error flag leaves it empty.
     */
    private void getinfo_user(String user) {
        Global_Constant.ToastShort(Actiontaken_Activity_Option_pending.this, "Please Wait...");
        dataModels.clear();
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();
        mApiInterface.getData(user).enqueue(new retrofit2.Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {

                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String name = response.body().getList().get(i).getName();
                            String id = response.body().getList().get(i).getemp_no();
                            response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + name);
                            person = new ListItem();
                            person.setName(name);
                            person.setEmpNo(id);
                            dataModels.add(person);
                        }
                        // A new adapter is built on dataModels for each response and set on
                        // listViewPicker, which points at the picker that was opened last.
                        personAdapter = new ListViewAdapter(Actiontaken_Activity_Option_pending.this, dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();

                    } else {
                        mProgressDialog.hide();
                    }
                }


            }

            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {
                mProgressDialog.hide();
            }
        });

    }

    /**
     * Builds the image action dialog into dialog2 for gallery position i. Delete is refused with a
     * toast, and screen opens a zoomable PhotoView of that image through Glide.
     */
    private void dialog_for_image(final int i) {
        dialog2 = new Dialog(Actiontaken_Activity_Option_pending.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_for_image);
        dialog2.show();

        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatButton retry = (AppCompatButton) dialog1.findViewById(R.id.retry);
        TextView delete = (TextView) dialog2.findViewById(R.id.delete);
        TextView screen = (TextView) dialog2.findViewById(R.id.screen);

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "You can't delete this photo", Toast.LENGTH_LONG).show();
                dialog2.dismiss();
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog_zoomimages = new Dialog(Actiontaken_Activity_Option_pending.this);
                dialog_zoomimages.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_zoomimages.setContentView(R.layout.dialog_zoomimages);
                dialog_zoomimages.show();
                Window window_zoom = dialog_zoomimages.getWindow();
                window_zoom.setBackgroundDrawableResource(android.R.color.transparent);
                window_zoom.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView iv_cancel = (ImageView) dialog_zoomimages.findViewById(R.id.cancel);
                PhotoView images = (PhotoView) dialog_zoomimages.findViewById(R.id.images);
                // The tapped index is looked up in mArrayUri_img, the list behind the gallery
                // adapter.
                Glide.with(Actiontaken_Activity_Option_pending.this).load(mArrayUri_img.get(i).getImageUrl()).into(images);
                // Cancel closes the zoom view and the action dialog under it in one tap, returning
                // to the record detail.
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        dialog2.dismiss();
                        dialog_zoomimages.dismiss();

                    }

                });
            }
        });


    }

    /**
     * Picker over the local lookup lists. Only value 4 (project1) and 7 (department1) fill
     * it, and the chosen name goes into the filter dialog's fields. It assigns the field dialog1,
     * which replaces the reference to the detail dialog.
     */
    private void dialog_person_database() {
        dialog1 = new Dialog(Actiontaken_Activity_Option_pending.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_for_person_description_database);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        final EditText emp = (EditText) dialog1.findViewById(R.id.editname);
        ImageView back = (ImageView) dialog1.findViewById(R.id.back);
        listViewPicker = (ListView) dialog1.findViewById(R.id.id_listview);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog1.dismiss();
                // Project and department picks go into the filter dialog's fields. For a project,
                // the chosen code is also kept in projectid.
                if (value == 4) {
                    String name = filteredLookups.get(i).getName();
                    projectid = filteredLookups.get(i).getCode();
                    filter_project.setText(name);
                } else {
                    if (value == 7) {
                        String name = filteredLookups.get(i).getName();
                        projectid = filteredLookups.get(i).getCode();
                        filter_department.setText(name);
                    }

                }

            }
        });


//******************filter*********************************
        emp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke refilters filteredLookups from the full source list, so deleting
                // characters brings back entries removed earlier.
                filter(s.toString());
            }
        });


        // Seeds the picker with every entry of the chosen list before any typing. For any value
        // other than 4 or 7 no adapter is set, and the list stays blank.
        if (value == 4) {
            filteredLookups.clear();
            for (ListData country : project1) {
                filteredLookups.add(country);
            }
            lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
            listViewPicker.setAdapter(lookupAdapter);
            lookupAdapter.notifyDataSetChanged();
        } else {
            if (value == 7) {
                filteredLookups.clear();
                for (ListData country : department1) {
                    filteredLookups.add(country);
                }
                lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
                listViewPicker.setAdapter(lookupAdapter);
                lookupAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Adapter for lookup picker rows. It draws whatever list lookupList currently points at, one
     * "name(id)" text per row, so an entry named Main Lab with id 12 shows as "Main Lab(12)".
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
            this.arraylist = new ArrayList<ListData>();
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
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.single_row_item, null);
                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Set the results into TextViews
            holder.acc_no.setText(lookupList.get(position).getName() + "(" + lookupList.get(position).getId() + ")");


            return view;
        }

        // Filter Class
        public void filterList(List<ListData> filterdNamesList) {
            // Swaps the backing list reference. The caller passes filteredLookups, the same list
            // the adapter was built with, so notifyDataSetChanged redraws the filtered rows.
            lookupList = filterdNamesList;
            notifyDataSetChanged();
        }
    }

    /**
     * For value 4 (project), an entry matches on a case-insensitive substring of its name
     * or a case-sensitive substring of its number. For value 7 (department), it matches on
     * the name only. For example, "lab" matches "Main Lab". filteredLookups is refilled in place
     * and then handed to the adapter.
     */
    private void filter(String charText) {
        if (value == 4) {
            filteredLookups.clear();
//**********************filter List*****************************
            for (ListData country : project1) {
                // getName is lowercased on both sides, but getNumber is compared as is. Searching
                // "12" therefore matches by number, while letter case matters only against the
                // number.
                if (country.getName().toLowerCase().contains(charText.toLowerCase()) || country.getNumber().contains(charText)) {
                    filteredLookups.add(country);
                }
            }
        } else {
            if (value == 7) {
                filteredLookups.clear();
                for (ListData country : department1) {
                    if (country.getName().toLowerCase().contains(charText.toLowerCase())) {
                        filteredLookups.add(country);
                    }
                }

            }

        }
        // Called after both branches. For values other than 4 and 7, filteredLookups is left as it
        // was and simply redrawn.
        lookupAdapter.filterList(filteredLookups);
    }

    /**
     * Adapter for person search results. Each row shows "name(employee number)" from the ListItem
     * at that position, and rows are recycled through a ViewHolder tag like the lookup adapter.
     */
    public class ListViewAdapter extends BaseAdapter {

        private List<ListItem> personList = null;
        Context mContext;
        LayoutInflater inflater;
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
     * Drawer clicks are matched by view identity. Each target starts its screen and finishes this
     * one.
     */
    @Override
    public void onClick(View view) {
        if (view == create) {
            Intent cart = new Intent(this, CreateSORActivity.class);
            startActivity(cart);
            finish();
        }

        // The parameter view hides the view field, so this.view is needed to compare against the
        // drawer entry.
        if (view == this.view) {
            Intent cart = new Intent(this, ViewSor_Activity_Option.class);
            startActivity(cart);
            finish();
        }
        if (view == action) {
            // A user type of "3" gets a message and stays here. Any other type restarts this same
            // activity, which reloads the list from the first page.
            if (sor_user_type.equalsIgnoreCase("3")){
                Global_Constant.showMessage("", "You can not use this option",Actiontaken_Activity_Option_pending.this);
            }else {
                Intent cart = new Intent(this, Actiontaken_Activity_Option_pending.class);
                startActivity(cart);
                finish();
            }

        }
        if (view == about) {
            Intent cart = new Intent(this, About_Sor.class);
            startActivity(cart);
            finish();
        }
        if (view == help1) {
            Intent cart = new Intent(this, Help_Activity.class);
            startActivity(cart);
            finish();
        }
        if (view == about_osha) {
            Intent cart = new Intent(this, About_osha.class);
            startActivity(cart);
            finish();
        }
        if (view == logout) {

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // Only these three keys are removed; Getdata and sor_user_type stay. commit writes
            // synchronously before the login screen starts. MainActivity.lastCreated is finished so that
            // back does not return to it.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove("Login_empno");
            editor.remove("imageData");
            editor.remove("refreshedToken");
            editor.commit();
            Intent cart = new Intent(this, LoginActivity.class);
            startActivity(cart);
            MainActivity.lastCreated.finish();
            finish();
        }

    }

    /**
     * Forward-target search. It works like getinfo_user but calls getData_forward, and on an error
     * flag it hides the picker list and shows "No records Found".
     */
    private void getinfo_user_forward(String user) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();
        mApiInterface.getData_forward(user).enqueue(new retrofit2.Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);
                mProgressDialog.hide();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String name = response.body().getList().get(i).getName();
                            String id = response.body().getList().get(i).getemp_no();
                            response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + name);
                            person = new ListItem();
                            person.setName(name);
                            person.setEmpNo(id);

                            dataModels.add(person);
                        }
                        // Built with the application context rather than the activity. The adapter
                        // uses the context only to get a LayoutInflater.
                        ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", Actiontaken_Activity_Option_pending.this);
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

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Closes the database opened in bindViews. A list response that arrives later finds it closed,
     * and GetvaluefromDatbase returns at its isOpen check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase2.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Copies the project and department tables into project1 and department1. Column 0 is read as
     * an int and columns 1 to 3 as strings. A list is cleared only when its table has at least one
     * row, so an empty table keeps the previous contents.
     */
    private void GetvaluefromDatbase() {
        if (!mDatabase2.isOpen()) return;
        Cursor cursor;
        cursor = mDatabase2.rawQuery("SELECT * FROM project", null);
        if (cursor.moveToFirst()) {
            project1.clear();
            do {

                project1.add(new ListData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));


            } while (cursor.moveToNext());
        }
        // Each cursor is closed before the next query reuses the variable.
        cursor.close();
        cursor = mDatabase2.rawQuery("SELECT * FROM department", null);
        if (cursor.moveToFirst()) {
            department1.clear();
            do {

                department1.add(new ListData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));


            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    TextView observation_status;
    /**
     * Filtered list request. It clears employeeList first, so the response replaces the rows
     * instead of appending to them. The mode is always "1", and the project, department and
     * forwarded-by values are passed through to getDataServer_FilterList.
     */
    private void getinfo_user_Filter(String empno, String last_id, String project_id, String department_id, String forwarded_by) {
        System.out.println("===============" + empno+" "+last_id+" "+project_id+" "+department_id+" "+forwarded_by);
        dataModels.clear();
        employeeList.clear();
        mApiInterface.getDataServer_FilterList(empno, "1", last_id, project_id, department_id, forwarded_by).enqueue(new retrofit2.Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                mProgressDialog.hide();
                isclick=false;
                System.out.println("response====="+response);
                if (response.body() != null) {
                    // As in the plain list request, LAST_ID is taken from any non-null body before
                    // the error check.
                    LAST_ID = response.body().getLast_id();
                    if (!response.body().getError()) {
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String id = response.body().getList().get(i).getID();
                            String category_description = response.body().getList().get(i).getCATEGORY_DESCRIPTION();
                            String corrective_action = response.body().getList().get(i).getCORRECTIVE_PREVENTIVE_ACTION();
                            String created_at = response.body().getList().get(i).getCREATED_AT();
                            String created_by_emp_name = response.body().getList().get(i).getCREATED_BY_EMP_NAME();
                            String incharge_name = response.body().getList().get(i).getIMMEDIATE_INCHARGE_EMP_NAME();
                            String involve_name = response.body().getList().get(i).getINVOLVED_EMP_NAME();
                            String location = response.body().getList().get(i).getLOCATION_NAME();
                            String action_type = response.body().getList().get(i).getACTION_TYPE();
                            String remarks = response.body().getList().get(i).getREMARKS();
                            String observation_detail = response.body().getList().get(i).getOBSERVATION_DETAIL();
                            String observation_number = response.body().getList().get(i).getOBSERVATION_NO();
                            String project_name = response.body().getList().get(i).getPROJECT_NAME();
                            String observation_status = response.body().getList().get(i).getOBSERVATION_STATUS();
                            response.body().getList().get(i).getFORWARDED_TO_EMP_NAME();
                            response.body().getList().get(i).getFORWARD_TO_EMP_ID();
                            String forwarded_by_name = response.body().getList().get(i).getFORWARDED_BY_NAME();
                            String man_location = response.body().getList().get(i).getMANUAL_LOCATION();
                            String division = response.body().getList().get(i).getDIVISION();

                            String created_by = response.body().getList().get(i).getCREATED_BY();
                            System.out.println("infoproject_name=====" + project_name);
                            System.out.println("forwarded_by_name=====" + forwarded_by_name);
                            employeeList.add(new Employee(Integer.parseInt(id), created_at, created_by_emp_name,
                                    remarks, observation_number,
                                    project_name, location, man_location, category_description, observation_detail, action_type, involve_name
                                    , corrective_action, incharge_name, forwarded_by_name, "", "", observation_status, "", "", created_by, "",division,""));
                            employeeList_new.add(new Employee(Integer.parseInt(id), created_at, created_by_emp_name,
                                    remarks, observation_number,
                                    project_name, location, man_location, category_description, observation_detail, action_type, involve_name
                                    , corrective_action, incharge_name, forwarded_by_name, "", "", observation_status, "", "", created_by, "",division,""));
                        }

                        record.setVisibility(View.GONE);
                        listViewEmployees.setVisibility(View.VISIBLE);

                        if (getApplicationContext() != null) {
                            int index = listViewEmployees.getFirstVisiblePosition();
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_pending.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                            listViewEmployees.setSelectionFromTop(index, 0);
                            flag_loading = false;
                        }



                    }
                    else {

                        if (employeeList.size() > 0) {
                            record.setVisibility(View.GONE);
                            listViewEmployees.setVisibility(View.VISIBLE);
                            LinkedHashSet hs = new LinkedHashSet<>(employeeList);
                            employeeList = new ArrayList<>();
                            employeeList.addAll(hs);
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_pending.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();


                        } else {
                            record.setVisibility(View.VISIBLE);
                            listViewEmployees.setVisibility(View.GONE);
                        }

                    }
                }

                if (key_Getdata!=0){
                    GetvaluefromDatbase();
                }else {
                    Global_Constant.ToastShort(getApplicationContext(), "Please Download data from GetData");
                }


            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {

                mProgressDialog.hide();
                isclick=false;
                Toast.makeText(Actiontaken_Activity_Option_pending.this, "Network slow!", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Sends one reject, forward or close. created_at is the current time in milliseconds since the
     * epoch, as a string. A null body or a failure shows "Network slow!", and a server error shows
     * its description.
     */
    private void send_action(String emp_id, String sor_id, String action_type, String created_at, String remarks, String forward_to) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getDataServer_ActionTaken(emp_id, sor_id, action_type, created_at, remarks, forward_to).enqueue(new retrofit2.Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                System.out.println("info data=====" + response);
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    Toast.makeText(getApplicationContext(), "Successfully Submitted", Toast.LENGTH_SHORT).show();
                    // Both dialogs close on success, except dialog2 for a close, because the close
                    // path uses an AlertDialog and never opens the remark dialog.
                    dialog1.dismiss();
                    if (!radio_action.equalsIgnoreCase("3")) {
                        dialog2.dismiss();
                    }
                    // Restarts the screen so the acted-on record leaves the list and paging starts
                    // again from the first page.
                    refresh_list();

                } else {
                    Toast.makeText(getApplicationContext(), response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Starts a fresh instance and finishes this one. All fields, including LAST_ID and the loaded
     * rows, begin again from their defaults.
     */
    private void refresh_list() {
        Intent intent = new Intent(this, Actiontaken_Activity_Option_pending.class);
        startActivity(intent);
        finish();
    }

    private boolean isclick=false;

    /**
     * Paging cursor from the latest list response. An empty value stops the scroll listener from
     * requesting more pages.
     */
    String LAST_ID="";

    @Override
    public void onItemSelected(Employee forget) {

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Filters only the rows already loaded. The criteria take priority in order: project, then
     * department only if project is empty, then user only if both are empty. For example, project
     * "north" with department "lab" matches on project alone. If nothing matches, or all three
     * fields are empty, the list stays as it was.
     */
    private void SetFilterList(String project_name,String department_name,String user_name){

        filterdNames.clear();
        for (Employee employee : employeeList) {
            if (!project_name.equalsIgnoreCase("")) {
                if (employee.getProject().toLowerCase().contains(project_name.toLowerCase())) {
                    filterdNames.add(employee);
                }

            } else {
                if (!department_name.equalsIgnoreCase("")) {
                    if (employee.getDivision().toLowerCase().contains(department_name.toLowerCase())) {
                        filterdNames.add(employee);
                    }
                } else {
                    if (!user_name.equalsIgnoreCase("")) {
                        if (employee.getName().toLowerCase().contains(user_name.toLowerCase())) {
                            filterdNames.add(employee);
                        }
                    }
                }

            }
        }
        if (filterdNames.size()>0){
            employeeList.clear();
            // employeeList now holds a copy of the filtered rows. The adapter is rebuilt on it so
            // that row taps index the same rows.
            employeeList=new ArrayList<>(filterdNames);
            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_pending.this, R.layout.list_item1, employeeList, mDatabase);
            listViewEmployees.setAdapter(adapter_new);
            adapter_new.notifyDataSetChanged();
        }

    }


    String yourRealPath;
    ArrayList<Uri> imagesPathList;
}
