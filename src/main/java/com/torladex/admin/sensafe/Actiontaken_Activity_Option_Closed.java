/*
 * Lists observation records fetched page by page for the logged-in employee, and opens any of them
 * in a read-only detail dialog with its remark, texts and image gallery. bindViews asks for the
 * first page with last id "0". Each successful response appends rows to employeeList and stores
 * the server's last id in LAST_ID, which the scroll listener passes back to fetch the next page.
 * The shared value field tells the picker dialogs which text field and server id to fill. Project
 * and department choices come from the local SQLite tables loaded after each page. Reject, forward
 * and close actions all go through send_action, with radio_action as the action type, and a
 * successful send restarts the activity.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the click listener for every navigation drawer item, and also implements the adapter's
 * dialog listener with an empty callback. Most fields are shared mutable state between the list,
 * the detail dialog and the picker dialogs, so the order in which the dialogs are opened decides
 * what each field holds.
 */
public class Actiontaken_Activity_Option_Closed extends AppCompatActivity implements View.OnClickListener,ActionToBeTakenAdapter.DialogAdapterListener {
    /**
     * Name of the local SQLite database opened in bindViews; GetvaluefromDatbase reads its project
     * and department tables.
     */
    public static final String DATABASE_NAME2 = "myemployee";
    DrawerLayout drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBarDrawerToggle actionBarDrawerSubToggle;

    ImageView img;
    EditText remark,filter_project,filter_department,user;
    TextView observation_status,record,title,observdetail,actiontake,viewall,reject,forwarded,close,save;
    ImageView map,add_photo;
    ArrayList<String> list,list2,list3,list4,list5,list6,list7;
    SharedPreferences sharedpreferences;
    LinearLayout about,about_osha;
    private ApiInterface mApiInterface;
    LinearLayout logout,linear_remark;
    EditText Forward_by,location_txt,manualocation,Project,department,involveperson, category_txt,Immediate;
    ImageView back;
    Dialog dialog1,dialog2;
    NavigationView navigationView;
    LinearLayout view;
    LinearLayout create;
    LinearLayout action;
    LinearLayout help1;
    TextView remark_txtview;
    LinearLayout forward_record_linear;
    ListView listViewPicker;
    private ProgressDialog mProgressDialog;
    /**
     * Set only when the user starts a touch scroll, so the first layout pass, whose visible range
     * already reaches the end of a short list, does not trigger a page load.
     */
    private boolean userScrolled;
    /**
     * True while a page request is in flight; the scroll listener checks it so a single scroll
     * burst sends one request, and both callbacks of getinfo_sor_list reset it.
     */
    private boolean flag_loading;
    String search_text;
    List<ListItem> dataModels;
    ListItem person;
    ListViewAdapter personAdapter;
    SharedPreferences sp;
    String Login_empno;
    ListView listViewEmployees;
    /**
     * Increased on each bottom-of-list scroll event, whether or not a request is actually sent.
     */
    private int current_page;
    /**
     * Separate backing lists for the filter dialog and the lookup dialogs; SetFilterList rebuilds
     * filterdNames and dialog_person_database/filter rebuild filteredLookups in place.
     */
    ArrayList<Employee> filterdNames1 = new ArrayList<>();
    List<Employee> employeeList;
    List<Employee> employeeList_new;
    ListViewAdapter1 lookupAdapter;
    EmployeeAdapter adapter;
    EmployeeAdapter1 adapter_new;
    ExpandableHeightGridView gvGallery;
    GalleryAdapter galleryAdapter;
    GalleryAdapter_Images galleryAdapter_img;

    String sor_user_type;

    /**
     * Only mDatabase2 is opened here; mDatabase is handed to each EmployeeAdapter1 as it stands.
     */
    SQLiteDatabase mDatabase,mDatabase1,mDatabase2;

    /**
     * Lookup rows read from SQLite by GetvaluefromDatbase; project1 and department1 feed the
     * picker opened by dialog_person_database.
     */
    List<ListData> category1,project1,location1,department1;
    String yourRealPath;
    String select_dummyuri="";

    ImageView search_involve,search_immidiate,search_forward,search_project,search_category,search_depart,back1;
    ImageView filter,search_location;
    String sor_id;
    /**
     * Selects which field a picker choice fills: 1 involved person, 2 immediate incharge, 3
     * forward-to (and the forward endpoint), 4 project, 5 location, 6 category, 7 department, 9
     * the filter dialog's user field. It must be set before dialog_person or
     * dialog_person_database is opened.
     */
    int value=0;
    List<String> imagesEncodedList;
    private static final String SERVER_PATH = "http://db.company.example/";
    ArrayList<Employee> filterdNames = new ArrayList<>();
    /**
     * Backing list of ListViewAdapter1; the adapter holds this same object, so clearing and
     * refilling it changes what the open picker shows.
     */
    ArrayList<ListData> filteredLookups = new ArrayList<>();
    ArrayList<String>filePaths=new ArrayList<>();
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    ArrayList<Uri> imagesPathList;
    Uri selectedImageURI;
    private Uri imageUri;
    /**
     * Image rows of the record open in the detail dialog, in the order returned by the server;
     * grid positions index straight into this list.
     */
    ArrayList<ListItem> mArrayUri_img = new ArrayList<>();
    String mode="";
    TextView draft,sor,reject_sor;
    TextView Forward;
    FloatingActionButton submit;
    ImageView home;
    String created_by_name,image_path,imageEncoded,img_idd;
    final int PICK_IMAGE_MULTIPLE =1;
    private String text;

    private int Fiter=0;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * The *_server strings hold ids and values of the record selected in the list or chosen in a
     * picker, and are what the validators check and send_action sends.
     */
    String corrective_server = "";
    String immidiate_server = "";
    String remark_server="";
    String forward_server="";

    String observestatus_server="";
    String credtedby_id="";
    String craetedby_server="";
    String initaiteat_server="";
    String Observno_server="",projectid_server="",locationid_server="",lat_server="",lon_server="",observdetail_server="";
    /**
     * Last id returned by the most recent page response; an empty value stops the scroll listener
     * from asking for further pages.
     */
    String involveid_server="",categoryid_server="",LAST_ID="";
    String back_open="";
    /**
     * Copy of the "Getdata" preference; when it is 0 the lookup tables are not read from SQLite
     * and a prompt is shown instead.
     */
    int key_Getdata=0;
    private int value_dialog;
    /**
     * Action code for send_action: "1" set by reject, "2" by forwarded, "3" by close.
     * forward_reject_dialog and send_action branch on it.
     */
    private String radio_action="";
    private boolean isclick;

    public Actiontaken_Activity_Option_Closed() {
    }

    private UploadService uploadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status-bar colour call needs API 21 (Lollipop), so it is applied only on those
        // versions.
        setContentView(R.layout.activity_main_action_closed);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        // Login_empno and sor_user_type may be null if the preferences were never written;
        // Login_empno is sent with every list and action request.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Login_empno= sharedpreferences.getString("Login_empno", null);
        key_Getdata=sharedpreferences.getInt("Getdata",0);
        sor_user_type=sharedpreferences.getString("sor_user_type", null);

        // Both lists start empty and receive rows from each successful page response.
        employeeList=new ArrayList<>();
        employeeList_new=new ArrayList<>();
        drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(actionBarDrawerToggle);
        ImageView menu = findViewById(R.id.menu);

        draft= findViewById(R.id.draft);
        sor= findViewById(R.id.sor);
        reject_sor= findViewById(R.id.reject_sor);

        home= findViewById(R.id.home);
        filter= findViewById(R.id.filter);
        // Initialised here but not read by any of the methods in this class.
        value_dialog=1;

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu icon toggles the start-edge drawer open or closed.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home finishes this activity so it does not stay under MainActivity on the
                // back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Builds a new filter dialog on every tap. filter_project, filter_department and
                // user are rebound to this dialog's views, and the dialog_person_database and
                // dialog_person callbacks later write into them.
                final Dialog dialog_fiter = new Dialog(Actiontaken_Activity_Option_Closed.this);
                dialog_fiter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_fiter.setContentView(R.layout.filter_activity);
                dialog_fiter.show();
                Window window = dialog_fiter.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView search_filter=dialog_fiter.findViewById(R.id.Search_filter);
                filter_project=dialog_fiter.findViewById(R.id.Project);
                filter_department=dialog_fiter.findViewById(R.id.department);
                user=dialog_fiter.findViewById(R.id.user);
                // The three fields are not editable by typing; they are filled only by the pickers
                // opened from the search icons below.
                filter_project.setEnabled(false);
                filter_department.setEnabled(false);
                user.setEnabled(false);




                ImageView  search_project=dialog_fiter.findViewById(R.id.search_project);
                ImageView  search_depart=dialog_fiter.findViewById(R.id.search_depart);

                ImageView  search_employee=dialog_fiter.findViewById(R.id.search_employee);

                search_filter.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        // Empty fields are passed on as empty strings, and SetFilterList skips any
                        // criterion that is empty.
                        dialog_fiter.dismiss();
                        String Projectname=filter_project.getText().toString().trim();
                        String depart_name=filter_department.getText().toString().trim();
                        String person_name=user.getText().toString().trim();
                        SetFilterList(person_name,Projectname,depart_name);




                    }
                });






                // value 4 and 7 make dialog_person_database list projects or departments; value 9
                // makes dialog_person write the chosen name into the user field.
                search_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=4;
                        dialog_person_database();

                    }
                });

                search_depart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=7;
                        dialog_person_database();
                    }
                });
                search_employee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=9;
                        dialog_person();
                    }
                });


            }
        });
        // The rejected and pending tabs open their own activities and finish this one.
        reject_sor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Actiontaken_Activity_Option_Rejected.class);
                startActivity(intent);
                finish();
            }
        });


        draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Actiontaken_Activity_Option_pending.class);
                startActivity(intent);
                finish();
            }
        });



        // initiating views and values
        create = findViewById(R.id.create);
        view = findViewById(R.id.view);
        action = findViewById(R.id.action);
        about = findViewById(R.id.about);
        help1 = findViewById(R.id.help1);
        logout = findViewById(R.id.logout);
        about_osha= findViewById(R.id.about_osha);
        // All seven drawer items share the activity-level onClick, which compares the clicked view
        // against these fields.
        create.setOnClickListener(this);
        action.setOnClickListener(this);
        view.setOnClickListener(this);
        about.setOnClickListener(this);
        help1.setOnClickListener(this);
        logout.setOnClickListener(this);
        about_osha.setOnClickListener(this);

        // bindViews must run after the drawer views are bound, because it starts the first network
        // request and sets up the list.
        bindViews();

    }

    private void bindViews() {

        // One indeterminate progress dialog is shared by all requests; each response or failure
        // callback hides it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        dataModels = new ArrayList<>();
        category1 = new ArrayList<>();
        project1 = new ArrayList<>();
        location1 = new ArrayList<>();
        department1 = new ArrayList<>();

        // initiating value
        listViewEmployees = findViewById(R.id.listViewEmployees);
        // Paging listener: a page is requested only after a touch scroll, when the last row is
        // visible, the list holds at least 10 rows, no request is pending and the server gave a
        // last id.
        listViewEmployees.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is reached
                if (userScrolled && firstVisibleItem + visibleItemCount == totalItemCount) {
                    current_page = current_page + 1;
                    // Example: first visible 5 plus 5 visible equals total 10, so with 10 rows and
                    // flag_loading false the next page is requested; a list of 7 rows never pages.
                    if (employeeList.size()>=10 && !flag_loading) {

                        // Set before the request so further onScroll calls while the last row
                        // stays visible do not send duplicates.
                        flag_loading = true;

                        if(!LAST_ID.equalsIgnoreCase(""))
                        {
                         ShowEmployeesFrom_Server(LAST_ID);
                        }
                    }
                }
            }
        });


        imagesPathList = new ArrayList<Uri>();


        record=findViewById(R.id.record);
        // The database is opened before the first page request, because that request's callback
        // may call GetvaluefromDatbase, which queries mDatabase2.
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, Context.MODE_PRIVATE, null);
        // "0" is the last id for the first page; later pages pass LAST_ID.
        ShowEmployeesFrom_Server("0");


        // BODY level makes OkHttp log full request and response bodies for the UploadService
        // client.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // A separate Retrofit instance on SERVER_PATH with Gson converting JSON, used only to
        // create uploadService.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // creating retrofit object
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH )
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Interface implementation
        uploadService = retrofit.create(UploadService.class);
        // Tapping a row copies the chosen Employee's ids into the *_server fields and opens
        // dialog1 as a read-only detail view of that record.
        listViewEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {



                mArrayUri.clear();

                // sor_id stays set after the dialog closes and is used by viewall, send_action and
                // getinfo_sor_images.
                sor_id=String.valueOf(employeeList.get(position).getId());
                String joiningdate1 = employeeList.get(position).getJoiningDate();
                created_by_name = employeeList.get(position).getName();
                final String remark = employeeList.get(position).getEmpno();
                final String observno=employeeList.get(position).getObservno();
                final String project=employeeList.get(position).getProject();
                final String location=employeeList.get(position).getLocation();
                final String man_location=employeeList.get(position).getMan_location();
                final String categorycode=employeeList.get(position).getCategorycode();
                final String corectaction=employeeList.get(position).getCorectaction();
                final String forwardto=employeeList.get(position).getForwardto();
                final String incharge=employeeList.get(position).getIncharge();
                final String involvedperson=employeeList.get(position).getInvolvedperson();
                final String observdetails=employeeList.get(position).getObservdetails();
                final String image=employeeList.get(position).getImage();
                final String division=employeeList.get(position).getDivision();

                // getImage holds the status code that EmployeeAdapter1 turns into the row icon.
                img_idd= image;

                Observno_server=observno;

                // These ids, not the displayed names, are what the validators check and
                // send_action sends.
                projectid_server=employeeList.get(position).getProjectid();
                locationid_server=employeeList.get(position).getLocationid();

                categoryid_server=employeeList.get(position).getCatid();
                involveid_server=employeeList.get(position).getInvolveid();
                immidiate_server=employeeList.get(position).getImmediateid();
                // credtedby_id comes from getForwardtoid and is the forward_to value that the
                // reject path sends.
                credtedby_id=employeeList.get(position).getForwardtoid();



                // dialog1 is reassigned here; dialog_person_database reuses the same field, so
                // whichever dialog was built last is the one send_action dismisses.
                dialog1= new Dialog(Actiontaken_Activity_Option_Closed.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.actiontaken);
                dialog1.show();
                Window window = dialog1.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Full-screen size; the transparent background lets the layout's own background
                // show.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                back = (ImageView)dialog1.findViewById(R.id.back);
                Forward_by = (EditText) dialog1.findViewById(R.id.Forward_by);
                observation_status = (TextView) dialog1.findViewById(R.id.observation_status);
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
                search_location= (ImageView) dialog1.findViewById(R.id.map);
                Forward_by.setText(forwardto);
                // remark_txtview sits inside linear_remark, which is revealed below only when the
                // record has a remark.
                linear_remark=dialog1.findViewById(R.id.linear_remark);
                forward_record_linear=dialog1.findViewById(R.id.forward_record_linear);
                remark_txtview=dialog1.findViewById(R.id.remark_txtview);
                viewall=dialog1.findViewById(R.id.viewall);

                //hide button for close

                reject=dialog1.findViewById(R.id.reject);
                forwarded=dialog1.findViewById(R.id.forwarded);
                close=dialog1.findViewById(R.id.close);

                // The status line shows categoryid_server, which comes from the record's getCatid.
                observation_status.setVisibility(View.VISIBLE);

                observation_status.setText(categoryid_server);

                // Reject, close, forwarded, save and submit are all hidden, so this dialog only
                // displays; the listeners attached below stay unreachable while the views are
                // gone.
                forward_record_linear.setVisibility(View.GONE);

                reject.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                forwarded.setVisibility(View.GONE);



                System.out.println("remark====="+remark);

                // equalsIgnoreCase("") means an empty remark keeps linear_remark in its layout
                // default state.
                if(!remark.equalsIgnoreCase("")) {

                    linear_remark.setVisibility(View.VISIBLE);
                    remark_txtview.setText(remark);

                }
                Observno_server=observno;
                // craetedby_server keeps the remark string; none of the methods in this class
                // reads it.
                craetedby_server=remark;


                save = (TextView) dialog1.findViewById(R.id.save);
                submit= (FloatingActionButton)dialog1.findViewById(R.id.submit);
                observdetail= (TextView)dialog1.findViewById(R.id.observdetail);
                actiontake= (TextView)dialog1.findViewById(R.id.actiontake);
                img= (ImageView)dialog1.findViewById(R.id.image);
                gvGallery = (ExpandableHeightGridView) dialog1.findViewById(R.id.gv);
                gvGallery.setExpanded(true);
                add_photo= (ImageView)dialog1.findViewById(R.id.add_photo);
                map= (ImageView)dialog1.findViewById(R.id.map);

                // The record cannot be edited or resubmitted from this screen, so both submit
                // controls are removed.
                submit.setVisibility(View.GONE);
               save.setVisibility(View.GONE);

                observdetail.setText(observdetails);
                actiontake.setText(corectaction);

                // Clears mArrayUri again before the gallery loads; the gallery itself is driven by
                // mArrayUri_img.
                mArrayUri.clear();



                // Every picker icon and text field is disabled so none of the lookups above can
                // change the record.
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

                // Starts the image request for this record; the grid is filled later in that
                // callback, so it stays empty until the response arrives.
                getinfo_sor_images(sor_id);


                title=dialog1.findViewById(R.id.title);



                // Tapping the observation or action text opens a white dialog with the full text
                // captured from this row, which is useful when the inline view truncates it.
                observdetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog_textzoom = new Dialog(Actiontaken_Activity_Option_Closed.this);
                        dialog_textzoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_textzoom.setContentView(R.layout.dialog_textzoom);
                        dialog_textzoom.show();
                        Window window = dialog_textzoom.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.white);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView cancel=dialog_textzoom.findViewById(R.id.cancel);
                        TextView text=dialog_textzoom.findViewById(R.id.text);
                        text.setText(observdetails);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_textzoom.dismiss();

                            }
                        });

                    }
                });
                actiontake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog_textzoom = new Dialog(Actiontaken_Activity_Option_Closed.this);
                        dialog_textzoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_textzoom.setContentView(R.layout.dialog_textzoom);
                        dialog_textzoom.show();
                        Window window = dialog_textzoom.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.white);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView cancel=dialog_textzoom.findViewById(R.id.cancel);
                        TextView text=dialog_textzoom.findViewById(R.id.text);
                        text.setText(corectaction);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_textzoom.dismiss();

                            }
                        });

                    }
                });

                // back closes only the detail dialog; the list and its paging state are unchanged.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });


                // The remark history opens in All_Remarks, which receives the record id as the
                // "EXTRA_SESSION_ID" extra.
                viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("info id_image====="+sor_id);

                        Intent intent = new Intent(Actiontaken_Activity_Option_Closed.this, All_Remarks.class);
                        intent.putExtra("EXTRA_SESSION_ID", sor_id);
                        startActivity(intent);

                    }
                });

                // Reject and forward both use forward_reject_dialog; radio_action is set first
                // because the dialog reads it while building its views.
                reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        radio_action="1";
                        forward_reject_dialog();
                    }
                });

                forwarded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // forward_server is cleared so a person picked in an earlier dialog is not
                        // sent unless chosen again.
                        radio_action="2";
                        forward_server="";
                        forward_reject_dialog();
                    }
                });

                // Closing skips the remark dialog and asks for confirmation instead; remark_server
                // is whatever was last entered, empty if none.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        radio_action="3";

                        AlertDialog.Builder builder = new AlertDialog.Builder(Actiontaken_Activity_Option_Closed.this);
                        builder.setMessage("Are you sure you want to close?");

                        builder.setPositiveButton(
                                "yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        radio_action="3";;

                                        // For a close, the logged-in employee number is also sent
                                        // as forward_to, and created_at is the current time in
                                        // milliseconds as a string.
                                        send_action(Login_empno,sor_id,radio_action,String.valueOf(System.currentTimeMillis()),remark_server,Login_empno);



                                    }
                                });

                        builder.setNegativeButton(
                                "no",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();




                    }
                });



                // The tapped grid position indexes mArrayUri_img in dialog_for_image.
                gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final  int position, long id) {



                        dialog_for_image(position);

                    }


                });



                // These lookups reuse the value codes from the field comment above.
                search_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=4;
                        dialog_person_database();

                    }
                });

                search_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=5;

                        dialog_person_database();

                    }
                });


                search_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=6;
                        dialog_person_database();
                    }
                });

                search_involve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=1;

                        dialog_person();

                    }
                });

                search_immidiate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=2;
                        dialog_person();
                    }
                });


                search_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        value=3;
                        dialog_person();
                    }
                });


                // Save has an empty handler and is hidden above.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        });
    }

    /**
     * Builds the full-screen remark dialog shared by reject and forward. Its retry button
     * validates the entry and calls send_action with the forward_to value that matches
     * radio_action.
     */
    private void forward_reject_dialog() {


        dialog2= new Dialog(Actiontaken_Activity_Option_Closed.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.remarks);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView back = (ImageView)dialog2.findViewById(R.id.back);
        remark = (EditText) dialog2.findViewById(R.id.remark);
        Forward=(TextView)dialog2.findViewById(R.id.Forward);
        TextView retry=dialog2.findViewById(R.id.retry);
        ImageView search_forward=dialog2.findViewById(R.id.search_forward_dialog);

        // Clears the shared static image path before a new remark is entered.
        Constant_All_Details.imagepath=null;

        // For a reject the target is fixed to the record's creator, so the forward picker is
        // disabled; a forward starts blank and needs a pick through dialog_person with value 3.
        if(radio_action.equalsIgnoreCase("1"))
        {
            Forward.setText(created_by_name);
            search_forward.setEnabled(false);

        }
        else
        {
            Forward.setText("");
            search_forward.setEnabled(true);
        }

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read when tapped so the latest text is sent; the close path in the detail dialog
                // also reuses this field.
                remark_server=remark.getText().toString();

                // Validation runs only when a network is available; otherwise only the no-internet
                // message is shown.
                if(Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Closed.this)) {

                    if(radio_action.equalsIgnoreCase("2"))
                    {
                        // Forwarding needs a picked person in forward_server but does not require
                        // a remark.
                        if (isValid_fowarded()) {

                            send_action(Login_empno, sor_id, radio_action, String.valueOf(System.currentTimeMillis()), remark_server, forward_server);


                        }

                    }
                    else
                    {
                        // A reject needs a non-empty remark and the record's credtedby_id, and is
                        // sent to that id.
                        if (isValid()) {

                            send_action(Login_empno, sor_id, radio_action, String.valueOf(System.currentTimeMillis()), remark_server, credtedby_id);


                        }
                    }




                }
                else {

                    Global_Constant.showMessage("",getResources().getString(R.string.no_internet),Actiontaken_Activity_Option_Closed.this);

                }

            }
        });


        // value 3 makes dialog_person call the forward endpoint and write the pick into Forward
        // and forward_server.
        search_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value=3;
                dialog_person();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Drawer dispatcher: each item opens its screen and finishes this one, except that the action
     * item is refused for user type "3" and logout also clears the session.
     */
    @Override
    public void onClick(View view) {

        if (view == create) {
            startActivity(new Intent(this,CreateSORActivity.class));
            finish();
        }

        if (view == this.view) {

            startActivity(new Intent(this,ViewSor_Activity_Option.class));
            finish();
        }

        if (view == action) {

            // sor_user_type comes from preferences in onCreate; the action item reopens this same
            // activity fresh.
            if(sor_user_type.equalsIgnoreCase("3"))
            {
                Global_Constant.showMessage("","You can not use this option",Actiontaken_Activity_Option_Closed.this);
            }
            else
            {
                startActivity(new Intent(this,Actiontaken_Activity_Option_Closed.class));
                finish();

            }

        }
        if(view == about)
        {
            startActivity(new Intent(this,About_Sor.class));
            finish();
        }

        if (view == help1) {
            startActivity(new Intent(this,Help_Activity.class));
            finish();
        }
        if (view == about_osha) {
            startActivity(new Intent(this,About_osha.class));
            finish();
        }


        // Logout removes the employee number, image data and refreshed token keys, then opens the
        // login screen.
        if (view == logout) {

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove("Login_empno");
            editor.remove("imageData");
            editor.remove("refreshedToken");
            // commit writes synchronously, so the keys are gone before LoginActivity starts and
            // reads preferences.
            editor.commit();

            startActivity(new Intent(this,LoginActivity.class));

            // Closes the MainActivity instance kept in its static field so back does not return
            // into the logged-out session.
            MainActivity.lastCreated.finish();
            finish();
        }

    }

    /**
     * Searches people by the typed text and fills listViewPicker with name and employee number
     * rows. listViewPicker must already be bound by dialog_person.
     */
    private void getinfo_user(String empno) {

        Global_Constant.ToastShort(this, "Please Wait...");
        dataModels.clear();
        // Clearing dataModels and notifying the current adapter removes old results while the
        // request is in flight.
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();

        mApiInterface.getData(empno).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                int i;

                System.out.println("info data=====" + response);
                // The progress dialog is hidden when any response arrives; rows are built only
                // when the body exists and its error flag is false.
                mProgressDialog.hide();

                if (response.body() != null) {

                    if (!response.body().getError()) {
                        // Each result becomes a ListItem with name and employee number, in server
                        // order, so picker positions match dataModels indexes.
                        for(i=0;i<response.body().getList().size();i++) {

                            final String name = response.body().getList().get(i).getName();
                            String emp_no = response.body().getList().get(i).getemp_no();
                            String person_id = response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + name);

                            person = new ListItem();
                            person.setName(name);
                            person.setEmpNo(emp_no);
                            dataModels.add(person);

                        }
                        // A new adapter wraps dataModels; it keeps the same list reference, so the
                        // item click listener and the adapter read the same rows.
                        personAdapter = new ListViewAdapter(Actiontaken_Activity_Option_Closed.this,dataModels);
                        listViewPicker.setAdapter(personAdapter);
                        personAdapter.notifyDataSetChanged();
                    } else {

                        // On an error flag the old list stays cleared and no message is shown.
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
     * Same as getinfo_user, but calls the forward-search endpoint, shows the list on success, and
     * on an error flag hides it and reports no records.
     */
    private void getinfo_user_forward(String empno) {

        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();

        mApiInterface.getData_forward(empno).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                int i;

                System.out.println("info data=====" + response);
                mProgressDialog.hide();

                if (response.body() != null) {

                    if (!response.body().getError()) {
                        for(i=0;i<response.body().getList().size();i++) {

                            final String name = response.body().getList().get(i).getName();
                            String emp_no = response.body().getList().get(i).getemp_no();
                            String person_id = response.body().getList().get(i).getperson_id();
                            System.out.println("info data=====" + name);

                            person = new ListItem();
                            person.setName(name);
                            person.setEmpNo(emp_no);
                            dataModels.add(person);

                        }
                        // The list is made visible again because an earlier empty result may have
                        // hidden it.
                        listViewPicker.setVisibility(View.VISIBLE);

                        ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(),dataModels);
                        listViewPicker.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {

                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);

                        Global_Constant.showMessage("","No records Found",Actiontaken_Activity_Option_Closed.this);

                    }

                }


            }

            // A failed call hides the progress dialog and shows a toast; dataModels stays empty.
            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {

                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Opens the person search dialog. The search icon and the keyboard search action both run the
     * same lookup, and a picked row is written to the field chosen by value.
     */
    private void dialog_person() {

        final Dialog personDialog = new Dialog(Actiontaken_Activity_Option_Closed.this);
        personDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        personDialog.setContentView(R.layout.dialog_for_person_description);
        personDialog.show();
        Window window = personDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText emp = personDialog.findViewById(R.id.editname);
        // listViewPicker is rebound to this dialog, so the getinfo_user callbacks fill this
        // dialog's list.
        listViewPicker = personDialog.findViewById(R.id.id_listview);

        ImageView back = personDialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                personDialog.dismiss();

            }
        });


        ImageView search_button=personDialog.findViewById(R.id.search_button);
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The query is trimmed; an empty string is still sent to the server.
                search_text = emp.getText().toString().trim();

                if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Closed.this)) {
                    mProgressDialog.show();

                    // Not cancelable, so the user cannot dismiss the spinner while the request
                    // runs; the callbacks hide it.
                    mProgressDialog.setCancelable(false);

                    dataModels.clear();

                    // value 3 is the only code routed to the forward endpoint; 1, 2 and 9 use the
                    // plain person search.
                    if(value!=3) {
                        getinfo_user(search_text);
                    }
                    else
                    {
                        getinfo_user_forward(search_text);
                    }

                } else {

                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Closed.this);

                }
            }
        });
        emp.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled, and returning true consumes it; other
                // actions fall through to the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = emp.getText().toString().trim();
                    if(Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Closed.this)
                            ) {

                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);

                        dataModels.clear();

                        if(value!=3) {
                            getinfo_user(search_text);
                        }
                        else
                        {
                            getinfo_user_forward(search_text);
                        }

                    }
                    else {
                        Global_Constant.showMessage("",getResources().getString(R.string.no_internet),Actiontaken_Activity_Option_Closed.this);

                    }
                    return true;
                }
                return false;
            }
        });

        // The position indexes dataModels, which is the list the current adapter shows.
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                personDialog.dismiss();


                // For 1 and 2 the pick is written into the detail dialog's fields, formatted as
                // name then employee number in brackets; for example a row with number 1024
                // becomes "Name(1024)".
                if(value==1) {

                    String name = dataModels.get(position).getName();
                    involveid_server = dataModels.get(position).getEmpNo();


                    involveperson.setText(name+"("+involveid_server+")");
                }

                else if(value==2) {

                    String name = dataModels.get(position).getName();
                    immidiate_server=dataModels.get(position).getEmpNo();
                    Immediate.setText(name+"("+immidiate_server+")");
                }

                else if(value==9) {

                    // value 9 fills the filter dialog's user field with the name only, because
                    // SetFilterList matches it against names; forward_server is also overwritten.
                    String name = dataModels.get(position).getName();
                    forward_server=dataModels.get(position).getEmpNo();
                    user.setText(name);
                }

                else {

                    // Any other value, in practice 3, sets forward_server and shows the pick in
                    // the remark dialog's Forward view, which must exist at that point.
                    String name = dataModels.get(position).getName();
                    forward_server=dataModels.get(position).getEmpNo();
                    Forward.setText(name+"("+forward_server+")");
                }


            }
        });


    }


    /**
     * Opens a local lookup for projects (value 4) or departments (value 7) from the lists read out
     * of SQLite. Typing narrows the list through filter, and a tap writes the name into the filter
     * dialog.
     */
    private void dialog_person_database() {

        // Reuses the dialog1 field, so after this runs dialog1 refers to this lookup instead of
        // the detail dialog.
        dialog1 = new Dialog(Actiontaken_Activity_Option_Closed.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_for_person_description_database);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText emp = dialog1.findViewById(R.id.editname);
        ImageView back = dialog1.findViewById(R.id.back);
        listViewPicker = dialog1.findViewById(R.id.id_listview);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();
            }
        });
        // Positions index filteredLookups, the same list the adapter shows after filtering.
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog1.dismiss();
                // The project pick also stores its code in projectid_server; the department pick
                // keeps only the name, since SetFilterList matches by text.
                if(value==4) {

                    String name = filteredLookups.get(position).getName();
                    projectid_server = filteredLookups.get(position).getCode();

                    filter_project.setText(name);
                }

                else if(value==7) {

                    String name = filteredLookups.get(position).getName();
                    String code = filteredLookups.get(position).getCode();
                    filter_department.setText(name);

                }

            }
        });


        // Every edit reruns filter on the whole text, so deleting characters widens the list
        // again.
        emp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                filter(s.toString() );

            }
        });
        // The picker starts with a full copy of the cached lookup list; for other value codes
        // nothing is loaded and the list stays empty.
        if(value==4) {
            filteredLookups.clear();
            for (ListData name : project1) {

                filteredLookups.add(name);
            }

            // lookupAdapter must be created here before filter runs, because filter calls
            // filterList on it.
            lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
            listViewPicker.setAdapter(lookupAdapter);
            lookupAdapter.notifyDataSetChanged();
        }

        else if(value==7) {
            filteredLookups.clear();
            for (ListData name : department1) {

                filteredLookups.add(name);
            }

            lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
            listViewPicker.setAdapter(lookupAdapter);
            lookupAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds filteredLookups from the cached list for the current value and hands it back to the
     * adapter. For any value other than 4 or 7 the list is left as it was.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data

        if(value==4) {
            filteredLookups.clear();
            // Projects match on a case-insensitive name substring or a case-sensitive number
            // substring; for example "lab" matches a name "Main Lab".
            for (ListData s : project1) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase()) ||s.getNumber().contains(text)) {
                    //adding the element to filtered list
                    filteredLookups.add(s);
                }
            }
        }
        else if(value==7) {
            filteredLookups.clear();
            // Departments match only on a case-insensitive name substring.
            for (ListData s : department1) {
                //if the existing elements contains the search input
                if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filteredLookups.add(s);
                }
            }
        }
        //calling a method of the adapter class and passing the filtered list
        lookupAdapter.filterList(filteredLookups);
    }

    /**
     * The three helpers compare a content URI's authority with the external storage, downloads and
     * media document providers; a null authority gives false because the literal's equals receives
     * null.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Adapter for person search results. It reads the caller's list directly, so later changes to
     * that list show after notifyDataSetChanged.
     */
    public class ListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<ListItem> personList = null;
        /**
         * Snapshot copy of the rows taken at construction; getView and getCount read personList
         * instead.
         */
        private ArrayList<ListItem> arraylist;

        public ListViewAdapter(Context context, List<ListItem> personList) {
            mContext = context;
            this.personList = personList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<ListItem>();
            this.arraylist.addAll(personList);
        }

        /**
         * Holds the row's text view so a recycled row skips findViewById.
         */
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
            // The position doubles as the id; no stable ids are offered.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ListViewAdapter.ViewHolder holder;
            // Rows are inflated only when there is no view to recycle, and the holder travels with
            // the view through its tag.
            if (view == null) {
                holder = new ListViewAdapter.ViewHolder();
                view = inflater.inflate(R.layout.single_row_item, null);

                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);

                view.setTag(holder);
            } else {
                holder = (ListViewAdapter.ViewHolder) view.getTag();
            }


            // Each row shows name and employee number as "name(empno)".
            holder.acc_no.setText(personList.get(position).getName()+"("+personList.get(position).getEmpNo()+")");



            return view;
        }

    }


    /**
     * Adapter for project and department rows; filterList swaps the list it reads and redraws.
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
            final ListViewAdapter1.ViewHolder holder;
            if (view == null) {
                holder = new ListViewAdapter1.ViewHolder();
                view = inflater.inflate(R.layout.single_row_item, null);

                holder.acc_no = (TextView) view.findViewById(R.id.acc_num);

                view.setTag(holder);
            } else {
                holder = (ListViewAdapter1.ViewHolder) view.getTag();
            }


            // Rows show the lookup's name followed by its id in brackets.
            holder.acc_no.setText(lookupList.get(position).getName()+"("+lookupList.get(position).getId()+")");



            return view;
        }

        /**
         * Swaps the adapter's list reference; with filter it is given filteredLookups, the same
         * object it already holds.
         */
        public void filterList(List<ListData> filterdNames) {
            this.lookupList = filterdNames;
            notifyDataSetChanged();

        }
    }


    /**
     * Required by ActionToBeTakenAdapter.DialogAdapterListener; nothing happens when an employee
     * is picked.
     */
    @Override
    public void onItemSelected(Employee employee) {

    }


    /**
     * Starts a page request only when a network is available; otherwise it shows a message and
     * leaves flag_loading as it is.
     */
    private void ShowEmployeesFrom_Server(String last_id) {

        if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Closed.this)) {
            mProgressDialog.show();

            mProgressDialog.setCancelable(false);


            // Uses the logged-in employee number; last_id "0" asks for the first page.
            getinfo_sor_list(Login_empno,last_id);

        } else {

            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Closed.this);

        }

    }

    private void getinfo_sor_list(String empno,String last_id) {

        // Clears the person picker rows; the record list in employeeList is kept and extended.
        dataModels.clear();


        // Requests records for empno with the fixed "4" argument and last_id for paging.
        mApiInterface.getDataServer(empno,"4",last_id).enqueue(new Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                // Both flags reset on any response, so the next bottom scroll can fetch again.
                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;

                if (response.body() != null) {

                    // LAST_ID is updated even when the error flag is set; an empty value ends
                    // paging.
                    LAST_ID=response.body().getLast_id();

                    if (!response.body().getError()) {
                        // Every returned record becomes an Employee appended to both lists, so
                        // pages accumulate; Id must be a decimal integer string or parseInt
                        // throws.
                        for (int i = 0; i < response.body().getList().size(); i++) {

                            String Id = response.body().getList().get(i).getID();
                            String CATEGORY_DESCRIPTION = response.body().getList().get(i).getCATEGORY_DESCRIPTION();
                            String CORRECTIVE_PREVENTIVE_ACTION = response.body().getList().get(i).getCORRECTIVE_PREVENTIVE_ACTION();
                            String CREATED_AT = response.body().getList().get(i).getCREATED_AT();
                            String CREATED_BY_EMP_NAME = response.body().getList().get(i).getCREATED_BY_EMP_NAME();
                            String IMMEDIATE_INCHARGE_EMP_NAME = response.body().getList().get(i).getIMMEDIATE_INCHARGE_EMP_NAME();
                            String INVOLVED_EMP_NAME = response.body().getList().get(i).getINVOLVED_EMP_NAME();
                            String LOCATION_NAME = response.body().getList().get(i).getLOCATION_NAME();
                            String ACTION_TYPE = response.body().getList().get(i).getACTION_TYPE();
                            String REMARKS = response.body().getList().get(i).getREMARKS();
                            String OBSERVATION_DETAIL = response.body().getList().get(i).getOBSERVATION_DETAIL();
                            String OBSERVATION_NO = response.body().getList().get(i).getOBSERVATION_NO();
                            String PROJECT_NAME = response.body().getList().get(i).getPROJECT_NAME();
                            String OBSERVATION_STATUS = response.body().getList().get(i).getOBSERVATION_STATUS();
                            String FORWARDED_TO_EMP_NAME = response.body().getList().get(i).getFORWARDED_TO_EMP_NAME();
                            String FORWARD_TO_EMP_ID = response.body().getList().get(i).getFORWARD_TO_EMP_ID();
                            String FORWARDED_BY_NAME = response.body().getList().get(i).getFORWARDED_BY_NAME();
                            String MANUAL_LOCATION = response.body().getList().get(i).getMANUAL_LOCATION();
                            String Division = response.body().getList().get(i).getDIVISION();
                            String CREATED_BY = response.body().getList().get(i).getCREATED_BY();

                            System.out.println("info remaks====="+REMARKS);

                            // The empty string arguments fill Employee constructor slots this list
                            // does not provide; OBSERVATION_STATUS fills the slot read back
                            // through getImage for the row icon.
                            employeeList.add(new Employee(Integer.parseInt(Id),
                                    CREATED_AT,
                                    CREATED_BY_EMP_NAME,
                                    REMARKS,
                                    OBSERVATION_NO,
                                    PROJECT_NAME,
                                    LOCATION_NAME,
                                    MANUAL_LOCATION,
                                    CATEGORY_DESCRIPTION,
                                    OBSERVATION_DETAIL,
                                    ACTION_TYPE,
                                    INVOLVED_EMP_NAME,
                                    CORRECTIVE_PREVENTIVE_ACTION,
                                    IMMEDIATE_INCHARGE_EMP_NAME,
                                    FORWARDED_BY_NAME, "", "", OBSERVATION_STATUS, "", "", CREATED_BY, "",Division,""
                            ));
                                    employeeList_new.add(new Employee(Integer.parseInt(Id),
                                            CREATED_AT,
                                            CREATED_BY_EMP_NAME,
                                            REMARKS,
                                            OBSERVATION_NO,
                                            PROJECT_NAME,
                                            LOCATION_NAME,
                                            MANUAL_LOCATION,
                                            CATEGORY_DESCRIPTION,
                                            OBSERVATION_DETAIL,
                                            ACTION_TYPE,
                                            INVOLVED_EMP_NAME,
                                            CORRECTIVE_PREVENTIVE_ACTION,
                                            IMMEDIATE_INCHARGE_EMP_NAME,
                                            FORWARDED_BY_NAME, "", "", OBSERVATION_STATUS, "", "", CREATED_BY, "",Division,""
                                    ));

                        }

                        // With rows present, the empty-state view is hidden and the list is shown.
                        record.setVisibility(View.GONE);
                        listViewEmployees.setVisibility(View.VISIBLE);
                        if (getApplicationContext() != null) {

                            // The first visible position is kept before the adapter is replaced,
                            // so rebuilding after a page does not jump back to the top; for
                            // example a user at row 8 stays at row 8 after 10 more rows arrive.
                            int index = listViewEmployees.getFirstVisiblePosition();
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Closed.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                            listViewEmployees.setSelectionFromTop(index, 0);
                            flag_loading = false;

                        }
                    } else {


                        // When the server flags an error, any rows already loaded stay on screen
                        // and the empty-state view is shown only if there are none.
                        if(employeeList.size()>0) {
                            record.setVisibility(View.GONE);
                            listViewEmployees.setVisibility(View.VISIBLE);

                            // LinkedHashSet removes entries equal under Employee's equals/hashCode
                            // and keeps first-seen order; employeeList then points to a new list,
                            // and later pages are appended to it.
                            Set<Employee> set = new LinkedHashSet<Employee>(employeeList);

                            employeeList=new ArrayList<>();
                            employeeList.addAll(set);

                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Closed.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                        }
                        else {
                            record.setVisibility(View.VISIBLE);
                            listViewEmployees.setVisibility(View.GONE);

                        }



                    }

                }

                // Runs after every response, even when the body is null, so the lookup lists are
                // loaded once a page request returns and downloaded data exists.
                if(key_Getdata!=0) {

                    GetvaluefromDatbase();

                }
                else {
                    Global_Constant.ToastShort(getApplicationContext(),"Please Download data from GetData");
                }


            }

            // On failure paging is unlocked so a later scroll can retry with the same LAST_ID.
            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {

                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;
                Toast.makeText(Actiontaken_Activity_Option_Closed.this,"Network slow!",Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * Row adapter for the record list that inflates a new row for every call and picks the status
     * icon from the record's image code.
     */
    public class EmployeeAdapter1 extends ArrayAdapter<Employee> {
        Context mCtx;
        int listLayoutRes;
        List<Employee> employeeList;
        SQLiteDatabase mDatabase;

        /**
         * The same list is passed to ArrayAdapter and stored locally; getView reads the local
         * reference.
         */
        public EmployeeAdapter1(Context mCtx, int listLayoutRes, List<Employee> employeeList, SQLiteDatabase mDatabase) {
            super(mCtx, listLayoutRes, employeeList);

            this.mCtx = mCtx;
            this.listLayoutRes = listLayoutRes;
            this.employeeList = employeeList;
            this.mDatabase = mDatabase;

        }


        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // No convertView reuse: a new row is inflated each time, which costs more for long
            // lists.
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View view = inflater.inflate(listLayoutRes, null);

            // The tapped-row handler in bindViews reads the activity's employeeList at the same
            // position, so both lists must stay in the same order.
            final Employee employee = employeeList.get(position);

            TextView description = view.findViewById(R.id.description);
            ImageView action_img= (ImageView)view.findViewById(R.id.action_img);
            TextView date = view.findViewById(R.id.date);
            TextView createby = view.findViewById(R.id.createby);
            TextView sorid = (TextView) view.findViewById(R.id.sorid);
            description.setText(employee.getObservdetails());
            date.setText(employee.getJoiningDate());

            final String image=employee.getImage();
            // The record id appears as text in the row.
            sorid.setText(String.valueOf(employee.getId()));

            createby.setText(employee.getName());

            // Code "1" shows ic_closee, "2" shows ic_warningg, and anything else shows ic_check.
            if(image.equalsIgnoreCase("1"))
            {

                action_img.setImageResource(R.drawable.ic_closee);

            }
            else if(image.equalsIgnoreCase("2"))
            {
                action_img.setImageResource(R.drawable.ic_warningg);
            }
            else
            {
                action_img.setImageResource(R.drawable.ic_check);
            }




            return view;
        }

        /**
         * Points this adapter at a new list and notifies adapter_new, the activity's current
         * adapter.
         */
        public void filterList1(List<Employee> filterdNames1) {
            this.employeeList = filterdNames1;
            adapter_new.notifyDataSetChanged();
        }






    }



    /**
     * Opens a small menu for a gallery image. Delete only reports that the photo cannot be
     * deleted; screen opens a zoomable view of the image at position in mArrayUri_img.
     */
    private void dialog_for_image(final int position) {

        Window window;

        // Reuses the dialog2 field, so it now refers to this menu and not the remark dialog.
        dialog2 = new Dialog(Actiontaken_Activity_Option_Closed.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_for_image);
        dialog2.show();
        window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatButton retry=dialog1.findViewById(R.id.retry);

        TextView delete=dialog2.findViewById(R.id.delete);
        TextView screen=dialog2.findViewById(R.id.screen);

        // Images cannot be removed from this screen; the tap shows a toast and closes the menu.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"You can't delete this photo",Toast.LENGTH_LONG).show();
                dialog2.dismiss();

            }
        });

        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog_zoomimages = new Dialog(Actiontaken_Activity_Option_Closed.this);
                dialog_zoomimages.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_zoomimages.setContentView(R.layout.dialog_zoomimages);
                dialog_zoomimages.show();
                Window window = dialog_zoomimages.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView cancel=dialog_zoomimages.findViewById(R.id.cancel);
                com.github.chrisbanes.photoview.PhotoView uploadedImage=dialog_zoomimages.findViewById(R.id.images);
                // Glide loads the URL of the tapped image into a PhotoView, which supports pinch
                // zoom.
                Glide.with(Actiontaken_Activity_Option_Closed.this).load(mArrayUri_img.get(position).getImageUrl()).into(uploadedImage);

                // cancel closes both the zoom dialog and the menu behind it.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        dialog_zoomimages.dismiss();

                    }
                });

            }
        });





    }

    /**
     * Restarts this activity so the list reloads from the first page and shows the updated status.
     */
    private void refresh_list() {
        startActivity(new Intent(this, Actiontaken_Activity_Option_Closed.class));
        finish();
    }

    /**
     * Checks the reject path in order: employee number, observation number, non-empty remark and
     * the record's credtedby_id. The first missing value shows a toast and returns false.
     */
    private boolean isValid() {

        if (TextUtils.isEmpty(Login_empno)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;

        }
        if (TextUtils.isEmpty(Observno_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  Observation");
            return false;


        }
        if (TextUtils.isEmpty(remark.getText().toString().trim())) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  your remark");
            return false;


        }
        // credtedby_id comes from the selected record, so a record without a forward-to id cannot
        // be rejected from here.
        if (TextUtils.isEmpty(credtedby_id)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  Forward To");
            return false;

        }
        return true;
    }
    /**
     * Checks the forward path: employee number, observation number and the picked forward_server;
     * no remark is required.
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
     * Checks every field of a full submission in a fixed order and reports the first empty one;
     * none of the send paths in this class call it.
     */
    private boolean isValid1() {

        if (TextUtils.isEmpty(Login_empno)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;

        }
        if (TextUtils.isEmpty(initaiteat_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  Date");
            return false;

        }
        if (TextUtils.isEmpty(Observno_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation no");
            return false;

        }
        if (TextUtils.isEmpty(projectid_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Project");
            return false;

        }
        if (TextUtils.isEmpty(locationid_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Location");
            return false;

        }
        if (TextUtils.isEmpty(categoryid_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Category");
            return false;

        }
        if (TextUtils.isEmpty(observdetail_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation Detail");
            return false;

        }
        if (TextUtils.isEmpty(involveid_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  involved person");
            return false;

        }
        if (TextUtils.isEmpty(corrective_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Corrective Action");
            return false;

        }
        if (TextUtils.isEmpty(immidiate_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  Immediate Incharge");
            return false;

        }
        if (TextUtils.isEmpty(forward_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter Forward To");
            return false;

        }
        if (TextUtils.isEmpty(observestatus_server)) {

            Global_Constant.ToastShort(getApplicationContext(), "Enter  Action");
            return false;

        }
        return true;
    }

    /**
     * Keeps records that match any non-empty criterion (OR): name, project or division contains
     * the text, ignoring case. If nothing matches, the list is left unchanged.
     */
    private void SetFilterList(String person_name,String Projectname,String depart_name) {
        filterdNames.clear();
        // The contains checks stop a record that matches more than one criterion from being added
        // twice; for example a record matching both name and project is added once.
        for (Employee s : employeeList) {
            //if the existing elements contains the search input
            if (!person_name.equalsIgnoreCase("") && s.getName().toLowerCase().contains(person_name.toLowerCase()))
            {
                filterdNames.add(s);
            }
            if(!Projectname.equalsIgnoreCase("") && s.getProject().toLowerCase().contains(Projectname.toLowerCase()) && !filterdNames.contains(s))
            {
                filterdNames.add(s);
            }
            if(!depart_name.equalsIgnoreCase("") && s.getDivision().toLowerCase().contains(depart_name.toLowerCase()) && !filterdNames.contains(s))
            {
                filterdNames.add(s);
            }
        }
        // With all three criteria empty, or no matches, filterdNames stays empty and the current
        // list is kept.
        if(filterdNames.size()>0)
        {
            employeeList.clear();
            // employeeList is replaced by the filtered copy, so row taps, later filters and later
            // pages all work on the filtered rows.
            employeeList=new ArrayList<>(filterdNames);
            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Closed.this, R.layout.list_item1, employeeList, mDatabase);
            listViewEmployees.setAdapter(adapter_new);
            adapter_new.notifyDataSetChanged();
        }

    }

    /**
     * Posts one action (reject, forward or close, by action_type) for a record. On success it
     * closes the open dialogs and restarts the screen; otherwise it shows a toast.
     */
    private void send_action(String emp_id,String sor_id,String action_type,String created_at,String remarks,String forward_to) {

        // Shows a toast and not the progress dialog, so the screen stays usable while the request
        // runs.
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();

        mApiInterface.getDataServer_ActionTaken(emp_id,sor_id,action_type,created_at,remarks,forward_to).enqueue(new Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {

                System.out.println("info data====="+response);

                // A null body, usually an HTTP error code, is reported the same way as a network
                // failure.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(),"Network slow!",Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {


                    Toast.makeText(getApplicationContext(),"Successfully Submitted",Toast.LENGTH_SHORT).show();

                    // dialog1 is whichever dialog was assigned last: the detail view or a lookup.
                    dialog1.dismiss();

                    // Reject and forward were sent from dialog2, the remark dialog; close was
                    // confirmed through an AlertDialog, so dialog2 is left alone.
                    if(!radio_action.equalsIgnoreCase("3")) {
                        dialog2.dismiss();
                    }
                    refresh_list();

                } else {

                    // When the server sets its error flag, its own error description is shown and
                    // the dialogs stay open so the user can retry.
                    Toast.makeText(getApplicationContext(),response.body().getErrorDescription(),Toast.LENGTH_SHORT).show();


                }


            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {

                Toast.makeText(getApplicationContext(),"Network slow!",Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Closes the lookup database; GetvaluefromDatbase checks isOpen, so a callback that arrives
     * later returns without querying.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase2.close();
    }

    @Override
    public void onBackPressed() {

        // Instead of simply leaving, back opens MainActivity and finishes this screen.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Loads the image list of a record into the detail dialog's grid. mArrayUri_img is cleared
     * first so the grid never shows images of a previously opened record.
     */
    private void getinfo_sor_images(String sor_id) {

        mArrayUri_img.clear();
        Global_Constant.ToastShort(this, "Please Wait...");
        dataModels.clear();


        // The grid stays hidden or empty until this returns; taps before then have no images to
        // index.
        mApiInterface.getDataServer_images(sor_id).enqueue(new Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                int i;

                System.out.println("info data=====" + response);

                if (response.body() == null) {
                    Toast.makeText(Actiontaken_Activity_Option_Closed.this, "Network slow!", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    // Each image becomes a ListItem with its numeric id and URL, in server order,
                    // matching the grid positions used by dialog_for_image; the id must parse as
                    // an integer.
                    for (i = 0; i < response.body().getList().size(); i++) {
                        ListItem s = new ListItem();

                        final String id = response.body().getList().get(i).getID();
                        final String img_URL = response.body().getList().get(i).getIMG_URL();
                        System.out.println("info img=====" + img_URL);
                        s.setImageId(Integer.valueOf(id));
                        s.setImageUrl(img_URL);

                        mArrayUri_img.add(s);


                    }
                    gvGallery.setVisibility(View.VISIBLE);
                    System.out.println("info mArrayUri_img====="+mArrayUri_img);
                    // A new adapter over mArrayUri_img is set each time, so a re-opened record
                    // rebuilds the grid.
                    galleryAdapter_img = new GalleryAdapter_Images(Actiontaken_Activity_Option_Closed.this, mArrayUri_img);
                    gvGallery.setAdapter(galleryAdapter_img);
                } else {

                    // When the server sets its error flag, only a toast is shown and the grid
                    // keeps whatever adapter it had.
                    Toast.makeText(Actiontaken_Activity_Option_Closed.this, "Error true!", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<GetRecordModal1_images> call, Throwable t) {

                Toast.makeText(Actiontaken_Activity_Option_Closed.this, "Network slow!", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Reads the project and department tables into project1 and department1 for the lookup
     * dialogs. Each row maps column 0 as an int and columns 1 to 3 as strings into ListData.
     */
    private void GetvaluefromDatbase() {

        // Guards against a page callback that arrives after onDestroy has closed the database.
        if (!mDatabase2.isOpen()) return;
        Cursor cursorProject = mDatabase2.rawQuery("SELECT * FROM project", null);

        if (cursorProject.moveToFirst()) {
            // A list is cleared only when its table has rows, so an empty table keeps the previous
            // contents and not an empty picker.
            project1.clear();
            do {

                project1.add(new ListData(
                        cursorProject.getInt(0),
                        cursorProject.getString(1),
                        cursorProject.getString(2),
                        cursorProject.getString(3)
                ));


            } while (cursorProject.moveToNext());
        }
        // Each cursor is closed before the next query opens one.
        cursorProject.close();

        Cursor cursorDepartment = mDatabase2.rawQuery("SELECT * FROM department", null);

        if (cursorDepartment.moveToFirst()) {
            department1.clear();
            do {


                department1.add(new ListData(
                        cursorDepartment.getInt(0),
                        cursorDepartment.getString(1),
                        cursorDepartment.getString(2),
                        cursorDepartment.getString(3)
                ));

            } while (cursorDepartment.moveToNext());
        }
        cursorDepartment.close();
    }

}
