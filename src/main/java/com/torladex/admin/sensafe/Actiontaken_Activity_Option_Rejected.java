/*
 * Shows the signed-in user's observation records, fetched from the server a page at a time with
 * the fixed list argument "3", and opens any record in a full-screen dialog with its photos and
 * every input disabled. Pages arrive through getinfo_sor_list into employeeList. The scroll
 * listener extends the list using the LAST_ID cursor, and SetFilterList narrows it by name,
 * project or division, using lookup rows read from the local database "myemployee". The picker
 * dialogs share the value field, which decides which input a chosen person or lookup row fills.
 * The shared fields dialog1 and dialog2 point to whichever dialog last took them. Reject, forward
 * and close go through send_action, which on success restarts this activity to reload the list.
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The activity is also the click listener for the drawer entries, dispatched in onClick(View) by
 * view identity. It is registered as an ActionToBeTakenAdapter.DialogAdapterListener, whose
 * onItemSelected does nothing here.
 */
public class Actiontaken_Activity_Option_Rejected extends AppCompatActivity implements View.OnClickListener,ActionToBeTakenAdapter.DialogAdapterListener {
    /**
     * Retrofit service created in bindViews. Every server call in this activity goes through it,
     * so bindViews must run before the first ShowEmployeesFrom_Server call, which it does itself.
     */
    private ApiInterface mApiInterface;
    LinearLayout view,create,action,about,about_osha,logout,help1,forward_record_linear,linear_remark;
    ImageView home,filter,img,back,map,back1,add_photo;
    ImageView search_category,search_depart,search_forward,search_immidiate,search_involve,search_location,search_project;
    TextView draft,sor,reject_sor;
    DrawerLayout drawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    ListView listViewPicker;
    List<Employee> employeeList_new;
    private ActionBarDrawerToggle actionBarDrawerSubToggle;
    List<ListData> category1,project1,location1,department1;
    List<ListItem> dataModels;
    ExpandableHeightGridView gvGallery;
    EditText department,filter_department,manualocation,Project,filter_project,location_txt,category_txt,involveperson,Forward_by,remark,user,Immediate;
    ListItem person;
    ListView listViewEmployees;
    EmployeeAdapter adapter;
    List<Employee> employeeList;
    ListViewAdapter1 lookupAdapter;
    ListViewAdapter personAdapter;
    private UploadService uploadService;
    private ProgressDialog mProgressDialog;
    EmployeeAdapter1 adapter_new;
    TextView record,Forward,observation_status,reject,forwarded,close,viewall,remark_txtview,observdetail,actiontake,title;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String DATABASE_NAME2 = "myemployee";
    /**
     * Incremented by the scroll listener each time the end of the list is reached. The page
     * requests themselves start from LAST_ID, not from this counter.
     */
    private int current_page;
    /**
     * Set to true when a next-page request is started. Both callbacks of getinfo_sor_list set it
     * back to false, so a second page is not requested while one is still in flight.
     */
    private boolean flag_loading;

    String Login_empno;
    SharedPreferences sharedpreferences;
    SharedPreferences sp;
    SQLiteDatabase mDatabase,mDatabase1,mDatabase2;
    /**
     * Read from preferences in onCreate. onClick refuses the action drawer entry when it equals
     * "3".
     */
    String sor_user_type="";
    /**
     * dialog1 holds the record dialog or, after dialog_person_database, the lookup picker. dialog2
     * holds the remarks dialog or the photo option dialog. send_action dismisses whatever these
     * currently point to.
     */
    Dialog dialog1,dialog2;
    String mode="";
    FloatingActionButton submit;
    TextView save;
    private String text;

    ArrayList<Employee> filterdNames1 =  new ArrayList<>();
    private static final String SERVER_PATH = "http://db.company.example/";

    String select_dummyuri = "";
    /**
     * Picker target set by the button that opened a picker: 1 involved person, 2 immediate
     * in-charge, 3 forward-to, 4 project, 5 location, 6 category, 7 department, 9 filter employee.
     * The pickers read it when a row is tapped, filter reads it on each keystroke, and
     * dialog_person reads it to choose the search endpoint.
     */
    int value=0;
    String search_text;
    /**
     * Scratch list for SetFilterList, cleared on each call. When it is non-empty, its rows are
     * copied into a new employeeList.
     */
    ArrayList<Employee> filterdNames = new ArrayList<>();
    /**
     * Rows the lookup picker is showing. It is refilled from project1 or department1 when the
     * picker opens and by filter on each keystroke, and the picker's item click indexes into it.
     */
    ArrayList<ListData> filteredLookups = new ArrayList<>();
    ArrayList<String> filePaths = new ArrayList<>();
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    /**
     * Photos of the record open in dialog1. getinfo_sor_images fills it, the gallery adapter shows
     * it, and dialog_for_image reads it by tapped position.
     */
    ArrayList<ListItem> mArrayUri_img = new ArrayList<>();
    public Actiontaken_Activity_Option_Rejected() {
    }
    String created_by_name;
    final int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Ids and texts of the record open in dialog1. The row click handler copies them from the
     * tapped Employee, and the person pickers overwrite some of them. The validators and
     * send_action read them.
     */
    String corrective_server = "",immidiate_server = "",remark_server = "",forward_server = "",observestatus_server = "",credtedby_id = "",craetedby_server = "",initaiteat_server = "",Observno_server="",projectid_server="",locationid_server="",lat_server="",lon_server="",observdetail_server="",involveid_server="",categoryid_server="";
    private Uri imageUri;
    String yourRealPath;
    Uri selectedImageURI;
    String imageEncoded;
    List<String> imagesEncodedList;
    /**
     * Paging cursor returned with each list reply. The scroll listener passes it as the start of
     * the next request, and an empty value stops further page loads.
     */
    String LAST_ID = "";
    GalleryAdapter galleryAdapter;
    GalleryAdapter_Images galleryAdapter_img;
    String img_idd="";
    /**
     * Id of the record open in dialog1, taken from Employee.getId. It is used to fetch the
     * record's photos, to open All_Remarks, and as the record id in send_action.
     */
    String sor_id;
    String back_open="";
    ArrayList<String> list,list2,list3,list4,list5,list6,list7;
    /**
     * Becomes true on the first touch scroll and is never reset in this class. Page loading
     * therefore only starts after the user has dragged the list once; laying out a short first
     * page does not trigger it.
     */
    private boolean userScrolled;
    /**
     * Preference "Getdata" read in onCreate. Zero blocks the filter dialog and the local lookup
     * reload, showing a toast that asks the user to download data first.
     */
    int key_Getdata=0;
    /**
     * Set to 3 in onCreate and not changed anywhere else in this class. The record dialog is
     * therefore titled "Rejected by me", and its reject, forward and close controls stay hidden.
     */
    private int value_dialog=0;
    /**
     * Action code set by the record dialog's buttons: "1" reject, "2" forward, "3" close. The
     * remarks dialog uses it to pick the forward-to id and validator, and send_action skips
     * dismissing dialog2 for "3".
     */
    private String radio_action="";
    private boolean isclick=false;
    private int Fiter=0;
    String image_path;
    ArrayList<Uri> imagesPathList;
    /**
     * Reads the login number, the download flag and the user type from preferences before
     * bindViews runs, because bindViews immediately requests the first page with Login_empno.
     * value_dialog is set before the row handler that reads it is installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_action_rejected);
        // Colouring the status bar needs API 21. Older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Login_empno=sharedpreferences.getString("Login_empno", null);
        key_Getdata=sharedpreferences.getInt("Getdata",0);
        sor_user_type=sharedpreferences.getString("sor_user_type", null);
        employeeList = new ArrayList<>();
        employeeList_new=new ArrayList<>();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(actionBarDrawerToggle);
        ImageView menu_click=(ImageView)findViewById(R.id.menu);
        draft=(TextView)findViewById(R.id.draft);
        sor=(TextView)findViewById(R.id.sor);
        reject_sor=(TextView)findViewById(R.id.reject_sor);
        home=(ImageView)findViewById(R.id.home);
        filter=(ImageView)findViewById(R.id.filter);
        value_dialog=3;
        bindViews();
        menu_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the start drawer: it closes the drawer if open, otherwise
                // opens it.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);

                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                 startActivity(intent);
                 finish();
            }
        });
        // The filter dialog opens only when lookup data has been downloaded (key_Getdata nonzero).
        // It reloads project1 and department1 from the local database first, so the project and
        // department pickers show the current rows.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (key_Getdata != 0) {
                    GetvaluefromDatbase();
                    final Dialog dialog_fiter = new Dialog(Actiontaken_Activity_Option_Rejected.this);
                    dialog_fiter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_fiter.setContentView(R.layout.filter_activity);
                    dialog_fiter.show();
                    Window window = dialog_fiter.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(MATCH_PARENT, WRAP_CONTENT);

                    TextView btn_search = (TextView) dialog_fiter.findViewById(R.id.Search_filter);
                    filter_project = (EditText) dialog_fiter.findViewById(R.id.Project);
                    filter_department = (EditText) dialog_fiter.findViewById(R.id.department);
                    user = (EditText) dialog_fiter.findViewById(R.id.user);

                    // The three fields are disabled so their text arrives only through the
                    // pickers. Value 4 and value 7 open dialog_person_database, and value 9 opens
                    // dialog_person.
                    filter_project.setEnabled(false);
                    filter_department.setEnabled(false);
                    user.setEnabled(false);

                    ImageView search_project = (ImageView) dialog_fiter.findViewById(R.id.search_project);
                    ImageView search_depart = (ImageView) dialog_fiter.findViewById(R.id.search_depart);
                    ImageView search_employee = (ImageView) dialog_fiter.findViewById(R.id.search_employee);

                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The dialog is dismissed before filtering. The trimmed texts go to
                            // SetFilterList, which ignores any that are empty.
                            dialog_fiter.dismiss();
                            String txt_project = filter_project.getText().toString().trim();
                            String txt_department = filter_department.getText().toString().trim();
                            String txt_employee = user.getText().toString().trim();
                            SetFilterList(txt_employee, txt_project, txt_department);
                        }
                    });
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
                } else {
                    Global_Constant.ToastShort(getApplicationContext(), "Please download Data from GetData option");
                }
            }
        });
        // The header tabs open the pending and closed variants of this list screen and finish this
        // one, so only one list screen stays on the back stack.
        draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Actiontaken_Activity_Option_pending.class);
                startActivity(intent);
                finish();
            }
        });
        sor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Actiontaken_Activity_Option_Closed.class);
                startActivity(intent);
                finish();
            }
        });
        // Every drawer entry shares this activity as its listener. onClick(View) tells them apart
        // by comparing the view against these fields.
        create=(LinearLayout)findViewById(R.id.create);
        view=(LinearLayout)findViewById(R.id.view);
        action=(LinearLayout)findViewById(R.id.action);
        about=(LinearLayout)findViewById(R.id.about);
        help1=(LinearLayout)findViewById(R.id.help1);
        logout=(LinearLayout)findViewById(R.id.logout);
        about_osha=(LinearLayout)findViewById(R.id.about_osha);
        about_osha.setOnClickListener(this);
        create.setOnClickListener(this);
        action.setOnClickListener(this);
        view.setOnClickListener(this);
        about.setOnClickListener(this);
        help1.setOnClickListener(this);
        logout.setOnClickListener(this);
     }
        /**
         * Creates the progress dialog, the API client and the empty lookup lists, then installs
         * the paging scroll listener. It opens the local lookup database, starts the first page
         * request with last id "0", and installs the row click handler that opens a record.
         */
        private void bindViews(){

        //initializing our progress dialog
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        dataModels = new ArrayList<>();
        category1 = new ArrayList<>();
        project1 = new ArrayList<>();
        location1 = new ArrayList<>();
        department1 = new ArrayList<>();
        listViewEmployees=(ListView)findViewById(R.id.listViewEmployees);
        listViewEmployees.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only a finger drag arms paging. Fling and idle states leave userScrolled
                // unchanged.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                if(userScrolled){
                    // The end is reached when the first visible index plus the visible count
                    // equals the total. For example, rows 10 to 19 visible in a list of 20 gives
                    // 10 + 10 = 20, and the next page is requested.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        current_page=current_page+1;
                        // At least ten loaded rows are required. A first page with fewer than ten
                        // rows is treated as the whole list, and no further page is asked for.
                        if(employeeList.size()>=10) {
                            if (!flag_loading) {
                                flag_loading = true;
                                if(!LAST_ID.equalsIgnoreCase("")) {
                                    ShowEmployeesFrom_Server(LAST_ID);
                                }
                            }
                        }

                    }
                }

            }
        });
        imagesPathList = new ArrayList<>();
        record=(TextView)findViewById(R.id.record);
        // Opened here and closed in onDestroy. GetvaluefromDatbase checks isOpen before it
        // queries.
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, MODE_PRIVATE, null);
        // The last id "0" requests the first page. Later pages pass the LAST_ID returned by the
        // previous reply.
        ShowEmployeesFrom_Server("0");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(interceptor).build();
        listViewEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mArrayUri.clear();
                // position indexes employeeList. This matches the rows on screen because every
                // adapter set on this list view is built over the current employeeList object.
                sor_id=String.valueOf(employeeList.get(position).getId());
                employeeList.get(position).getJoiningDate();
                created_by_name= employeeList.get(position).getName();
                String Remark = employeeList.get(position).getEmpno();
                String observno = employeeList.get(position).getObservno();
                String project = employeeList.get(position).getProject();
                String location = employeeList.get(position).getLocation();
                String man_location = employeeList.get(position).getMan_location();
                String category = employeeList.get(position).getCategorycode();
                final String Action = employeeList.get(position).getCorectaction();
                String whom = employeeList.get(position).getForwardto();
                String immidiate = employeeList.get(position).getIncharge();
                String involve = employeeList.get(position).getInvolvedperson();
                final String observation = employeeList.get(position).getObservdetails();
                String image = employeeList.get(position).getImage();

                String div=employeeList.get(position).getDivision();
                img_idd=image;
                Observno_server=observno;
                projectid_server= employeeList.get(position).getProjectid();
                locationid_server= employeeList.get(position).getLocationid();
                categoryid_server= employeeList.get(position).getCatid();
                involveid_server= employeeList.get(position).getInvolveid();
                immidiate_server= employeeList.get(position).getImmediateid();
                // credtedby_id becomes the forward-to id sent by the reject path ("1") when the
                // remarks dialog's retry button is pressed.
                credtedby_id= employeeList.get(position).getForwardtoid();

                // dialog1 is rebuilt for each tapped row from layout actiontaken and fills the
                // screen. The handlers below capture this row's observation and action texts as
                // final locals.
                dialog1 = new Dialog(Actiontaken_Activity_Option_Rejected.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.actiontaken);
                dialog1.show();
                Window window = dialog1.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(MATCH_PARENT, MATCH_PARENT);

                back = (ImageView) dialog1.findViewById(R.id.back);
                Forward_by = (EditText) dialog1.findViewById(R.id.Forward_by);
                observation_status = (TextView) dialog1.findViewById(R.id.observation_status);
                involveperson = (EditText) dialog1.findViewById(R.id.involveperson);
                Immediate = (EditText) dialog1.findViewById(R.id.Immediate);
                Forward_by.setText(whom);
                Project=(EditText)dialog1.findViewById(R.id.Project) ;
                location_txt=(EditText)dialog1.findViewById(R.id.location);
                manualocation=(EditText)dialog1.findViewById(R.id.manualocation);
                department=(EditText)dialog1.findViewById(R.id.department) ;
                category_txt=(EditText)dialog1.findViewById(R.id.category) ;
                involveperson.setText(involve);
                Immediate.setText(immidiate);
                involveperson.setText(involve);
                Project.setText(project);
                category_txt.setText(category);
                location_txt.setText(location);
                manualocation.setText(man_location);
                department.setText(div);
                search_involve = (ImageView) dialog1.findViewById(R.id.search_involve);
                search_immidiate = (ImageView) dialog1.findViewById(R.id.search_immidiate);
                search_forward = (ImageView) dialog1.findViewById(R.id.search_forward);
                search_project= (ImageView) dialog1.findViewById(R.id.search_project);
                search_category= (ImageView) dialog1.findViewById(R.id.search_category);
                search_depart= (ImageView) dialog1.findViewById(R.id.search_depart);
                search_location= (ImageView) dialog1.findViewById(R.id.map);
                Forward_by.setText(whom);

                linear_remark= (LinearLayout) dialog1.findViewById(R.id.linear_remark);
                forward_record_linear= (LinearLayout) dialog1.findViewById(R.id.forward_record_linear);
                remark_txtview= (TextView) dialog1.findViewById(R.id.remark_txtview);
                viewall= (TextView) dialog1.findViewById(R.id.viewall);

                reject= (TextView) dialog1.findViewById(R.id.reject);
                forwarded= (TextView) dialog1.findViewById(R.id.forwarded);
                close= (TextView) dialog1.findViewById(R.id.close);

                observation_status.setVisibility(View.VISIBLE);
                // The status line shows categoryid_server exactly as read from the row.
                observation_status.setText(categoryid_server);

                // The reject, forward and close controls appear only when value_dialog is 1. With
                // the value 3 set in onCreate, they stay hidden.
                if (value_dialog == 1) {
                    forward_record_linear.setVisibility(View.VISIBLE);
                    reject.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    forwarded.setVisibility(View.VISIBLE);

                } else {
                    forward_record_linear.setVisibility(View.GONE);
                    reject.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    forwarded.setVisibility(View.GONE);
                }

                System.out.println("remark====="+Remark);
                // The remark panel becomes visible only for a non-empty remark. Otherwise it keeps
                // whatever visibility the layout gives it.
                if(!Remark.equalsIgnoreCase("")) {
                    linear_remark.setVisibility(View.VISIBLE);
                    remark_txtview.setText(Remark);
                }
                Observno_server=observno;
                // The value read through getEmpno is both shown as the remark and kept in
                // craetedby_server.
                craetedby_server=Remark;
                save= (TextView) dialog1.findViewById(R.id.save);
                submit= (FloatingActionButton) dialog1.findViewById(R.id.submit);
                observdetail= (TextView) dialog1.findViewById(R.id.observdetail);
                actiontake= (TextView) dialog1.findViewById(R.id.actiontake);
                img= (ImageView) dialog1.findViewById(R.id.image);
                gvGallery = (ExpandableHeightGridView)dialog1. findViewById(R.id.gv);
                gvGallery.setExpanded(true);
                add_photo = (ImageView) dialog1.findViewById(R.id.add_photo);
                map = (ImageView) dialog1.findViewById(R.id.map);
                // Submit and save are hidden, so this dialog only displays the record.
                submit.setVisibility(View.GONE);
                save.setVisibility(View.GONE);

                observdetail.setText(observation);
                actiontake.setText(Action);
                mArrayUri.clear();

                // Every input and picker button is disabled. A disabled view receives no clicks,
                // so the picker handlers installed below do not fire from taps in this dialog.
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
                 // The record's photos are fetched by id. When the reply arrives, its adapter
                 // fills the gallery.
                 getinfo_sor_images(sor_id);


                title = (TextView) dialog1.findViewById(R.id.title);

                // Titles follow value_dialog: 1 "Pending on me", 3 "Rejected by me", any other
                // value "Closed by me".
                if (value_dialog == 1) {
                    title.setText("Pending on me");
                } else if(value_dialog==3){
                    title.setText("Rejected by me");}

                else{
                    title.setText("Closed by me");
                }

                // Tapping the observation text opens a white dialog_textzoom showing the full
                // text. Long details can then be read beyond the space the field gives them.
                observdetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                final Dialog dialog = new Dialog(Actiontaken_Activity_Option_Rejected.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_textzoom);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawableResource(android.R.color.white);
                                window.setLayout(MATCH_PARENT, WRAP_CONTENT);
                                ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
                                TextView text_description = (TextView) dialog.findViewById(R.id.text);

                                text_description.setText(observation);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                    }
                });
                // Same zoom dialog as above, showing the corrective action text instead.
                actiontake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                final Dialog dialog = new Dialog(Actiontaken_Activity_Option_Rejected.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_textzoom);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawableResource(android.R.color.white);
                                window.setLayout(MATCH_PARENT, WRAP_CONTENT);
                                ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
                                TextView text_description = (TextView) dialog.findViewById(R.id.text);

                                text_description.setText(Action);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                    }
                });


                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                // Opens All_Remarks for this record, passing sor_id as the extra
                // "EXTRA_SESSION_ID".
                viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("info id_image====="+sor_id);
                        Intent intent=new Intent(Actiontaken_Activity_Option_Rejected.this,All_Remarks.class);
                        intent.putExtra("EXTRA_SESSION_ID",sor_id);
                        startActivity(intent);
                    }
                });
                reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reject uses the record's own forward-to id (credtedby_id), so the
                        // remarks dialog prefills the creator's name and locks its picker.
                        radio_action="1";
                        forward_reject_dialog();
                    }
                });
                forwarded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radio_action="2";
                        // forward_server is cleared so that a person picked for an earlier record
                        // or for the filter is not sent with this forward.
                        forward_server="";
                        forward_reject_dialog();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close asks for confirmation in an AlertDialog instead of opening the
                        // remarks dialog. It sends Login_empno as the forward-to id, with whatever
                        // remark_server last held: empty unless a remarks dialog was submitted
                        // earlier.
                        radio_action="3";
                                AlertDialog.Builder builder = new AlertDialog.Builder(Actiontaken_Activity_Option_Rejected.this);
                                builder.setMessage("Are you sure you want to close?");
                                builder.setPositiveButton("yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                radio_action="3";
                                                send_action(Login_empno, sor_id,radio_action,String.valueOf(System.currentTimeMillis()),remark_server,Login_empno);
                                            }
                                        });
                                builder.setNegativeButton("no",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        });
                                builder.show();

                    }
                });
                // The tapped position indexes mArrayUri_img, the list behind the adapter set by
                // getinfo_sor_images.
                gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog_for_image(i);
                    }
                });
                // Picker buttons of the record dialog map to value codes 4 project, 5 location, 6
                // category, 1 involved, 2 immediate and 3 forward. dialog_person_database only
                // lists rows for 4 and 7.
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
                    public void onClick(View view) {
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
     * Opens the remarks dialog as dialog2. For reject ("1"), Forward shows the record creator's
     * name and the forward picker is disabled. For forward ("2"), Forward starts empty and the
     * picker (value 3) is enabled. The retry button validates and submits through send_action.
     */
    private void forward_reject_dialog(){
        dialog2= new Dialog(Actiontaken_Activity_Option_Rejected.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.remarks);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(MATCH_PARENT, MATCH_PARENT);
        ImageView back = (ImageView) dialog2.findViewById(R.id.back);
        remark = (EditText) dialog2.findViewById(R.id.remark);

        Forward = (TextView) dialog2.findViewById(R.id.Forward);
        TextView retry = (TextView) dialog2.findViewById(R.id.retry);
        ImageView search_forward = (ImageView) dialog2.findViewById(R.id.search_forward_dialog);
        // Clears the shared image path in Constant_All_Details each time this dialog opens.
        Constant_All_Details.imagepath=null;

        if(radio_action.equalsIgnoreCase("1")){
            Forward.setText(created_by_name);
            search_forward.setEnabled(false);
        }else{
            Forward.setText("");
            search_forward.setEnabled(true);}
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remark_server takes the typed text before the network check, so it is updated
                // even when sending is refused. A later close confirmation sends this same remark.
                remark_server=remark.getText().toString();
                if(Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Rejected.this)) {
                    // Forward sends forward_server as chosen in dialog_person with value 3. Any
                    // other action sends credtedby_id from the record. Each path checks its own
                    // required fields first.
                    if (radio_action.equalsIgnoreCase("2")) {
                        if (isValid_fowarded()) {
                            send_action(Login_empno, sor_id, radio_action, String.valueOf(System.currentTimeMillis()), remark_server, forward_server);
                        }
                        }else {
                        if (isValid()) {
                            send_action(Login_empno, sor_id, radio_action, String.valueOf(System.currentTimeMillis()), remark_server, credtedby_id);
                        }
                    }
                }
                else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Rejected.this);
                }
            }
        });

        search_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                value = 3;
                dialog_person();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }
    /**
     * Checks, in order, the login number, the observation number, the typed remark and
     * credtedby_id. The first empty one shows a toast and returns false. TextUtils.isEmpty treats
     * null the same as an empty string.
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
        if (TextUtils.isEmpty(credtedby_id)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Forward To");
            return false;
        }

        return true;
    }
    /**
     * Like isValid, but it requires forward_server instead of credtedby_id and has no remark
     * check, so a forward can be sent with an empty remark.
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
     * Requests a page only when Global_Constant reports a network. In that case it first shows the
     * progress dialog as non-cancelable; otherwise it shows the no-internet message and sends
     * nothing.
     */
    private void ShowEmployeesFrom_Server(String last_id) {
        if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Rejected.this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        getinfo_sor_list(Login_empno,last_id);}
        else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Rejected.this);
        }
    }
    /**
     * Requests one page of records after last_id and appends each row to both employeeList and
     * employeeList_new, so pages accumulate. employeeList is what the adapter shows and what
     * SetFilterList replaces; employeeList_new keeps every loaded row.
     */
    private void getinfo_sor_list(String empno,String last_id) {
        dataModels.clear();
        mApiInterface.getDataServer(empno,"3",last_id).enqueue(new Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                // Both callbacks hide the progress dialog and clear isclick and flag_loading, so
                // the scroll listener can request the next page after either outcome.
                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;
                if(response.body()!=null) {
                    // LAST_ID is taken from every non-null reply, including one with the error
                    // flag set.
                    LAST_ID = response.body().getLast_id();

                    if (!response.body().getError()) {
                        for (int i = 0; i < response.body().getList().size(); i++) {

                            String ID = response.body().getList().get(i).getID();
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
                            response.body().getList().get(i).getFORWARDED_TO_EMP_NAME();
                            response.body().getList().get(i).getFORWARD_TO_EMP_ID();
                            String FORWARDED_BY_NAME = response.body().getList().get(i).getFORWARDED_BY_NAME();
                            String MANUAL_LOCATION = response.body().getList().get(i).getMANUAL_LOCATION();
                            String division = response.body().getList().get(i).getDIVISION();
                            String CREATED_BY = response.body().getList().get(i).getCREATED_BY();
                            System.out.println("info remaks====="+REMARKS);

                            // ID must parse as an int, or Integer.parseInt throws. The slots
                            // passed as "" receive no data from this reply.
                            employeeList.add(new Employee(
                                    Integer.parseInt(ID),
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
                                    FORWARDED_BY_NAME,
                                    "",
                                    "",
                                    OBSERVATION_STATUS,
                                    "",
                                    "",
                                    CREATED_BY,
                                    "",
                                    division,""
                            ));
                            employeeList_new.add(new Employee(
                                    Integer.parseInt(ID),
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
                                    FORWARDED_BY_NAME,
                                    "",
                                    "",
                                    OBSERVATION_STATUS,
                                    "",
                                    "",
                                    CREATED_BY,
                                    "",
                                    division,""
                            ));
                        }
                        record.setVisibility(View.GONE);
                        listViewEmployees.setVisibility(View.VISIBLE);
                        if (getApplicationContext() != null)
                        {
                            // The adapter is rebuilt for each page, so the first visible position
                            // is saved and restored. For example, if row 12 was at the top before
                            // page two was appended, it is still at the top afterwards.
                            int index = listViewEmployees.getFirstVisiblePosition();
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Rejected.this, R.layout.list_item1, employeeList,mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                            listViewEmployees.setSelectionFromTop(index, 0);
                            flag_loading = false;
                        }

                    }
                    else {
                        if(employeeList.size()>0) {
                            record.setVisibility(View.GONE);
                            listViewEmployees.setVisibility(View.VISIBLE);
                            // With the error flag set and rows already loaded, the rows are
                            // de-duplicated through a LinkedHashSet. This keeps the first
                            // occurrence in order, with equality as Employee defines it, and
                            // rebinds the adapter. With nothing loaded, the empty-state text
                            // replaces the list.
                            Set<Employee> employeeHashSet = new LinkedHashSet<>(employeeList);
                            employeeList = new ArrayList<>();
                            employeeList.addAll(employeeHashSet);
                            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Rejected.this, R.layout.list_item1, employeeList,mDatabase);
                            listViewEmployees.setAdapter(adapter_new);
                            adapter_new.notifyDataSetChanged();
                        }else{
                            record.setVisibility(View.VISIBLE);
                            listViewEmployees.setVisibility(View.GONE);
                        }
                    }
                }

                // The local lookup lists are refreshed after every reply, success or error flag,
                // when data has been downloaded.
                if (key_Getdata != 0) {
                    GetvaluefromDatbase();
                } else {
                    Global_Constant.ToastShort(getApplicationContext(), "Please Download data from GetData");
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {

                // On failure nothing is appended and LAST_ID is unchanged, so the next scroll to
                // the end retries from the same cursor.
                mProgressDialog.hide();
                isclick=false;
                flag_loading = false;
                Toast.makeText(Actiontaken_Activity_Option_Rejected.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Clears the previous record's photos, then adds one ListItem per returned row to
     * mArrayUri_img. Each row's id is parsed with Integer.valueOf, so it must be numeric. A new
     * GalleryAdapter_Images over that list is bound to gvGallery. A null body or an error flag
     * only shows a toast, leaving the gallery empty.
     */
    private void getinfo_sor_images(String sor_id) {
            mArrayUri_img.clear();
        Global_Constant.ToastShort(Actiontaken_Activity_Option_Rejected.this, "Please Wait...");
        dataModels.clear();
        mApiInterface.getDataServer_images(sor_id).enqueue(new Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                System.out.println("info data====="+response);
                if (response.body() == null) {
                    Toast.makeText(Actiontaken_Activity_Option_Rejected.this, "Network slow!", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        String ID = response.body().getList().get(i).getID();
                        String IMG_URL = response.body().getList().get(i).getIMG_URL();
                        System.out.println("info img====="+IMG_URL);
                        ListItem photo = new ListItem();
                        photo.setImageId(Integer.valueOf(ID));
                        photo.setImageUrl(IMG_URL);
                        mArrayUri_img.add(photo);
                    }
                    gvGallery.setVisibility(View.VISIBLE);
                    System.out.println("info mArrayUri_img====="+mArrayUri_img);
                    galleryAdapter_img = new GalleryAdapter_Images(Actiontaken_Activity_Option_Rejected.this, mArrayUri_img);
                                                                        gvGallery.setAdapter(galleryAdapter_img);
                } else {
                    Toast.makeText(Actiontaken_Activity_Option_Rejected.this, "Error true!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal1_images> call, Throwable t) {
                Toast.makeText(Actiontaken_Activity_Option_Rejected.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Opens a full-screen person search. The search button and the keyboard's search action run
     * the same query: getinfo_user_forward when value is 3, getinfo_user otherwise. A tapped
     * result is written into the field that value selects.
     */
    private void dialog_person() {
        final Dialog personDialog = new Dialog(Actiontaken_Activity_Option_Rejected.this);
        personDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        personDialog.setContentView(R.layout.dialog_for_person_description);
        personDialog.show();
        Window window = personDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(MATCH_PARENT, MATCH_PARENT);
        final EditText emp = (EditText) personDialog.findViewById(R.id.editname);

        listViewPicker = (ListView) personDialog.findViewById(R.id.id_listview);
        ImageView back = (ImageView) personDialog.findViewById(R.id.back);
        ImageView search_button = (ImageView) personDialog.findViewById(R.id.search_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personDialog.dismiss();
            }
        });
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_text = emp.getText().toString().trim();
                if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Rejected.this)) {
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    dataModels.clear();
                    if(value!=3){
                    getinfo_user(search_text);}
                    else{
                        getinfo_user_forward(search_text); }

                }
                else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Rejected.this);
                }
            }
        });
        emp.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;

                // Only the IME search action is consumed. Any other editor action returns false,
                // so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = emp.getText().toString().trim();
                    if (Global_Constant.isNetworkAvailable(Actiontaken_Activity_Option_Rejected.this)) {
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                        dataModels.clear();
                        if(value!=3){
                            getinfo_user(search_text);}
                        else{
                            getinfo_user_forward(search_text); }

                    }
                    else {
                        Global_Constant.showMessage("", getResources().getString(R.string.no_internet), Actiontaken_Activity_Option_Rejected.this);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes dataModels, which the last search reply filled for the adapter
                // now shown. Values 1 and 2 set involveid_server and immidiate_server. Value 9
                // sets forward_server and puts only the name in the filter's user field. Any other
                // value, in practice 3, sets forward_server and shows the person in Forward. For
                // example, name N with number 42 shows "N(42)".
                personDialog.dismiss();
                if (value == 1) {
                    String name = dataModels.get(position).getName();

                    involveid_server = dataModels.get(position).getEmpNo();
                    involveperson.setText(name + "(" + involveid_server + ")");

                } else if (value == 2) {
                    // immidiate_server
                    String name = dataModels.get(position).getName();

                    immidiate_server = dataModels.get(position).getEmpNo();
                    Immediate.setText(name + "(" + immidiate_server + ")");
                } else if (value == 9) {
                    // filter by employee
                    String name = dataModels.get(position).getName();

                    forward_server = dataModels.get(position).getEmpNo();
                    user.setText(name);
                } else {
                    // forward_server
                    String name = dataModels.get(position).getName();

                    forward_server = dataModels.get(position).getEmpNo();
                    Forward.setText(name + "(" + forward_server + ")");
                }
            }
        });
    }
    /**
     * Clears dataModels and refreshes any adapter already on the picker before the call, so old
     * results disappear while waiting. A good reply builds one ListItem per row from its name and
     * emp_no and binds a new ListViewAdapter. A null body or the error flag only hides the
     * progress dialog.
     */
    private void getinfo_user(String empno) {
        Global_Constant.ToastShort(Actiontaken_Activity_Option_Rejected.this, "Please Wait...");
        dataModels.clear();
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();
        mApiInterface.getData(empno).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data====="+response);
                mProgressDialog.hide();
                if (response.body() != null && !response.body().getError()) {
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        String name = response.body().getList().get(i).getName();
                        String empno = response.body().getList().get(i).getemp_no();
                        response.body().getList().get(i).getperson_id();

                        System.out.println("info data====="+name);
                        person = new ListItem();
                        person.setName(name);
                        person.setEmpNo(empno);

                        dataModels.add(person);
                    }
                    personAdapter = new ListViewAdapter(Actiontaken_Activity_Option_Rejected.this, dataModels);
                    listViewPicker.setAdapter(personAdapter);

                    personAdapter.notifyDataSetChanged();
                } else {
                    mProgressDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {
                mProgressDialog.hide();
            }
        });
    }
    /**
     * Shows the option dialog for the photo at position, as dialog2. The delete option only toasts
     * that the photo can't be deleted and closes the dialog. The screen option opens a zoomable
     * PhotoView that Glide loads from the photo's URL in mArrayUri_img.
     */
    private void dialog_for_image(final int position) {
        dialog2= new Dialog(Actiontaken_Activity_Option_Rejected.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_for_image);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        AppCompatButton retry = (AppCompatButton) dialog1.findViewById(R.id.retry);
        TextView delete = (TextView)dialog2. findViewById(R.id.delete);
        TextView screen = (TextView)dialog2. findViewById(R.id.screen);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"You can't delete this photo",Toast.LENGTH_LONG).show();
                dialog2.dismiss();
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog_zoomimages = new Dialog(Actiontaken_Activity_Option_Rejected.this);
                dialog_zoomimages.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_zoomimages.setContentView(R.layout.dialog_zoomimages);
                dialog_zoomimages.show();
                Window window = dialog_zoomimages.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(MATCH_PARENT, WRAP_CONTENT);
                ImageView cancel = (ImageView) dialog_zoomimages.findViewById(R.id.cancel);
                PhotoView images = (PhotoView) dialog_zoomimages.findViewById(R.id.images);

                Glide.with(Actiontaken_Activity_Option_Rejected.this)
                        .load( mArrayUri_img.get(position).getImageUrl())
                        .into(images);

                // Cancel on the zoom view closes both the zoom dialog and the option dialog
                // beneath it.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog2.dismiss();
                        dialog_zoomimages.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Opens a lookup picker over local data in dialog1, replacing the reference to the record
     * dialog. For value 4 it lists project1 and for value 7 department1, copied into
     * filteredLookups, and typing narrows the rows through filter. Tapping a project sets
     * projectid_server and the filter's project field; tapping a department sets only the
     * department name.
     */
    private void dialog_person_database() {
        dialog1= new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_for_person_description_database);
        dialog1.show();
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(MATCH_PARENT, MATCH_PARENT);
        final EditText emp= (EditText) dialog1.findViewById(R.id.editname);

        ImageView back= (ImageView) dialog1.findViewById(R.id.back);
        listViewPicker = (ListView) dialog1.findViewById(R.id.id_listview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog1.dismiss();
            }

        });

        listViewPicker.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog1.dismiss();
                if(value==4){
                    // Position indexes filteredLookups, the list currently shown after text
                    // filtering.
                    String name=filteredLookups.get(position).getName();
                    projectid_server= filteredLookups.get(position).getCode();
                    filter_project.setText(name);

                }else  if(value==7){
                    String name=filteredLookups.get(position).getName();
                    filteredLookups.get(position).getCode();
                    filter_department.setText(name);
                } }
        });
        // Only afterTextChanged acts. It refilters on the complete new text, so pasted or deleted
        // text gives the same result as typing.
        emp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());

            }
        });

        // lookupAdapter is created only for value 4 or 7. filter() calls
        // lookupAdapter.filterList, so it needs one of these branches to have run.
        if(value==4){
            filteredLookups.clear();
            for(ListData listData:project1){
                filteredLookups.add(listData);
            }
            lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
            listViewPicker.setAdapter(lookupAdapter);
            lookupAdapter.notifyDataSetChanged();
        }else  if(value==7){
            filteredLookups.clear();
            for(ListData listData:department1){
                filteredLookups.add(listData);
            }
            lookupAdapter = new ListViewAdapter1(getApplicationContext(), filteredLookups);
            listViewPicker.setAdapter(lookupAdapter);
            lookupAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds filteredLookups from the full list for the current value. Projects match when the
     * lower-cased name contains the lower-cased text, or when the number contains the text as
     * typed. Departments match by name only. For example, text "ab" keeps a project named "Lab
     * Block", but drops one named "Tower" numbered "AB7", because the number check is
     * case-sensitive.
     */
    private void filter(String text)
    {
        if(value==4 ) {
            filteredLookups.clear();
            for (ListData pl : project1) {
                if (pl.getName().toLowerCase().contains(text.toLowerCase()) || pl.getNumber().contains(text)) {
                    filteredLookups.add(pl);
                }
            }
        }else if(value==7){
            filteredLookups.clear();
            for(ListData pl:department1){
                if (pl.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredLookups.add(pl);
                }
            }
        }

        // For other values filteredLookups is left as it was, and the adapter still redraws with
        // it.
        lookupAdapter.filterList(filteredLookups);
    }
    /**
     * Identifies a document Uri's provider by comparing its authority with the external storage
     * documents authority. A Uri with no authority gives false, since equals on a null argument
     * returns false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    /**
     * Same comparison against the downloads documents authority.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
    /**
     * Same comparison against the media documents authority.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
    /**
     * Checks twelve record fields in order: login number, initiation date, observation number,
     * project, location, category, observation detail, involved person, corrective action,
     * immediate in-charge, forward-to and status. It shows a toast for the first empty one and
     * returns false.
     */
    private boolean isValid1() {
        if (TextUtils.isEmpty(Login_empno)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Empno");
            return false;
        } if (TextUtils.isEmpty(initaiteat_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter  Date");
            return false;
        }if (TextUtils.isEmpty(Observno_server)) {
            Global_Constant.ToastShort(getApplicationContext(), "Enter Observation no");
            return false;
        } if (TextUtils.isEmpty(projectid_server)) {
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
     * Posts the action with the employee, the record id, the action code, the current time in
     * milliseconds as a string, the remark and the forward-to id. The no-network check happens in
     * the callers, not here.
     */
    private void send_action(String emp_id,String sor_id,String action_type,String created_at,String remarks,String forward_to) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        mApiInterface.getDataServer_ActionTaken(emp_id,sor_id,action_type,created_at,remarks,forward_to).enqueue(new Callback<GetRecordModal1>() {
            @Override
            public void onResponse(Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                System.out.println("info data====="+response);
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    Toast.makeText(getApplicationContext(),"Successfully Submitted",Toast.LENGTH_SHORT).show();
                    dialog1.dismiss();
                    // Close is confirmed in an AlertDialog and opens no remarks dialog, so dialog2
                    // is dismissed only for the other actions. dialog1 is dismissed in every
                    // success case.
                    if(!radio_action.equalsIgnoreCase("3")) {
                        dialog2.dismiss();
                    }
                    // A successful action restarts the screen, so the acted-on record is reloaded
                    // from the server rather than edited in place.
                    refresh_list();

                    }else{
                    // With the error flag set, the server's error description is shown and the
                    // dialogs stay open, so the user can correct the input and retry.
                    Toast.makeText(getApplicationContext(),response.body().getErrorDescription(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal1> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Starts a fresh instance of this activity and finishes the current one. The list, the paging
     * cursor and any filter start over from the first page.
     */
    private void refresh_list(){
        Intent intent = new Intent(Actiontaken_Activity_Option_Rejected.this,Actiontaken_Activity_Option_Rejected.class);
        startActivity(intent);
        finish();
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
     * Each drawer entry opens its screen and finishes this one, except the action entry when it is
     * refused. The checks are separate ifs, but a view matches at most one field.
     */
    @Override
    public void onClick(View v) {
        if(v==create){
            Intent intent=new Intent(getApplicationContext(),CreateSORActivity.class);
            startActivity(intent);
            finish();
        }
        if(v==view){
            Intent intent=new Intent(getApplicationContext(),ViewSor_Activity_Option.class);
            startActivity(intent);
            finish();
        }
        if(v==action){
            // A user type of "3" gets a message instead. Any other type reopens this same
            // activity.
            if(sor_user_type.equalsIgnoreCase("3")){
                Global_Constant.showMessage("", "You can not use this option", Actiontaken_Activity_Option_Rejected.this);
            }
            else {
                Intent intent=new Intent(getApplicationContext(),Actiontaken_Activity_Option_Rejected.class);
                startActivity(intent);
                finish();}
        }
        if(v==about){
            Intent intent=new Intent(getApplicationContext(),About_Sor.class);
            startActivity(intent);
            finish();
        }
        if(v==help1){
            Intent intent=new Intent(getApplicationContext(),Help_Activity.class);
            startActivity(intent);
            finish();
        }
        if(v==about_osha){
            Intent intent=new Intent(getApplicationContext(),About_osha.class);
            startActivity(intent);
            finish();
        }
        // Removes the login number, imageData and refreshedToken. commit writes them synchronously
        // before LoginActivity starts. It also finishes MainActivity.lastCreated so that the home
        // screen is not left behind the login screen.
        if(v==logout){
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove("Login_empno");
            editor.remove("imageData");
            editor.remove("refreshedToken");
            editor.commit();
            Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
            startActivity(intent);
            MainActivity.lastCreated.finish();
            finish();

        }
    }

    /**
     * Same flow as getinfo_user, but against getData_forward. A good reply makes the picker list
     * visible again. The error flag hides the list and shows "No records Found", and a null body
     * only hides the progress dialog.
     */
    private void getinfo_user_forward(String empno) {
        Global_Constant.ToastShort(getApplicationContext(), "Please Wait...");
        dataModels.clear();
        if (listViewPicker.getAdapter() != null) ((BaseAdapter) listViewPicker.getAdapter()).notifyDataSetChanged();
        mApiInterface.getData_forward(empno).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data====="+response);
                mProgressDialog.hide();
                if(response.body()!=null){
                    if (!response.body().getError()) {
                        listViewPicker.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getList().size(); i++) {
                            String name = response.body().getList().get(i).getName();
                            String empno = response.body().getList().get(i).getemp_no();
                            response.body().getList().get(i).getperson_id();
                            System.out.println("info data====="+name);
                            person = new ListItem();
                            person.setName(name);
                            person.setEmpNo(empno);
                            dataModels.add(person);
                        }
                        ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(), dataModels);
                        listViewPicker.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        mProgressDialog.hide();
                        listViewPicker.setVisibility(View.GONE);
                        Global_Constant.showMessage("", "No records Found", Actiontaken_Activity_Option_Rejected.this);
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
     * Filters the loaded list by employee name, project or division. Each non-empty criterion is
     * checked separately and the results are OR-ed; a record matching two criteria is listed once.
     * When every criterion is empty, or nothing matches, the list is left as it was.
     */
    private void SetFilterList(String employee,String project,String department){
        filterdNames.clear();
        // The criteria are OR-ed. For example, with employee "ra", project "north" and department
        // empty, a row whose name contains "ra" is kept whatever its project is, and a row on
        // project "North Yard" is kept whatever its name is.
        for (Employee pl : employeeList) {
            if (!employee.equalsIgnoreCase("")) {
                if (pl.getName().toLowerCase().contains(employee.toLowerCase())) {
                    filterdNames.add(pl);
                }
            }
            if (!project.equalsIgnoreCase("")) {
                if (pl.getProject().toLowerCase().contains(project.toLowerCase()) && !filterdNames.contains(pl)) {
                    filterdNames.add(pl);
                }
            }
            if (!department.equalsIgnoreCase("")) {
                if (pl.getDivision().toLowerCase().contains(department.toLowerCase()) && !filterdNames.contains(pl)) {
                    filterdNames.add(pl);
                }
            }
        }
        if(filterdNames.size()>0) {
            employeeList.clear();
            // From here employeeList holds a copy of the filtered rows, so later pages from the
            // server are appended to the filtered rows.
            employeeList = new ArrayList<>(filterdNames);
            // A new adapter is bound because employeeList is now a different list object from the
            // one the previous adapter was built on.
            adapter_new = new EmployeeAdapter1(Actiontaken_Activity_Option_Rejected.this, R.layout.list_item1,  employeeList,mDatabase);
            listViewEmployees.setAdapter(adapter_new);
            adapter_new.notifyDataSetChanged();
        }
    }

    /**
     * Listener callback from ActionToBeTakenAdapter. Nothing in this activity reacts to it.
     */
    @Override
    public void onItemSelected(Employee employee) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the lookup database opened in bindViews. A later GetvaluefromDatbase call sees
        // isOpen false and returns without querying.
        mDatabase2.close();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started explicitly,
        // so back from this screen lands on the home screen.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Adapter for the lookup picker over ListData rows. It reads the list it was given, or the one
     * later passed to filterList, by reference, so it shows the activity's filteredLookups as
     * filter changes it.
     */
    public class ListViewAdapter1 extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<ListData> lookupList = null;
        private ArrayList<ListData> arraylist;

        public ListViewAdapter1(Context context,
                                List<ListData> lookupList) {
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

        /**
         * Reuses convertView through the ViewHolder stored in its tag. Each row is shown as
         * name(id); for example, a row named "Main Gate" with id 4 shows "Main Gate(4)".
         */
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
            holder.acc_no.setText(lookupList.get(position).getName() + "("
                    + lookupList.get(position).getId() + ")");

            return view;
        }

        /**
         * Swaps the list getCount and getView read, then redraws the rows.
         */
        public void filterList(List<ListData> lookupList) {
            this.lookupList = lookupList;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for person search results. It uses the same row layout and holder pattern as
     * ListViewAdapter1, shows each row as name(emp no), for example "N(42)", and reads the given
     * dataModels list by reference.
     */
    public class ListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<ListItem> personList = null;
        private ArrayList<ListItem> arraylist;

        public ListViewAdapter(Context context,
                               List<ListItem> personList) {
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
            holder.acc_no.setText(personList.get(position).getName() + "("
                    + personList.get(position).getEmpNo() + ")");


            return view;
        }
    }
    /**
     * ArrayAdapter for the record list. getView inflates a new row from listLayoutRes on every
     * call and fills the observation text, date, creator name and record id from the Employee at
     * that position.
     */
    public class EmployeeAdapter1 extends ArrayAdapter<Employee> {
        Context mCtx;
        int listLayoutRes;
        List<Employee> employeeList;
        SQLiteDatabase mDatabase;

        public EmployeeAdapter1(Context mCtx, int listLayoutRes, List<Employee> employeeList, SQLiteDatabase mDatabase) {
            super(mCtx, listLayoutRes, employeeList);
            this.mCtx = mCtx;
            this.listLayoutRes = listLayoutRes;
            this.employeeList = employeeList;
            this.mDatabase = mDatabase;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View view = inflater.inflate(listLayoutRes, null);

            final Employee employee = employeeList.get(position);

            TextView description = (TextView) view.findViewById(R.id.description);
            ImageView action_img=  (ImageView) view.findViewById(R.id.action_img);
            TextView joiningDate = (TextView) view.findViewById(R.id.date);
            TextView createdby = (TextView) view.findViewById(R.id.createby);
            TextView sorid = (TextView) view.findViewById(R.id.sorid);

            description.setText(employee.getObservdetails());
            joiningDate.setText(employee.getJoiningDate());
            String image=employee.getImage();

            sorid.setText(String.valueOf(employee.getId()));
            createdby.setText(employee.getName());

            // getImage "1" shows ic_closee, "2" shows ic_warningg, and any other value shows
            // ic_check. The comparison ignores case.
            if (image.equalsIgnoreCase("1")) {
                action_img.setImageResource(R.drawable.ic_closee);
            } else if (image.equalsIgnoreCase("2")) {
                action_img.setImageResource(R.drawable.ic_warningg);
            } else {
                action_img.setImageResource(R.drawable.ic_check);
            }
            return view;
        }
        /**
         * Replaces the list this adapter's getView reads, then asks adapter_new, the adapter the
         * list view was last given, to redraw.
         */
        public void filterList1(List<Employee> employeeList) {
            this.employeeList = employeeList;
             adapter_new.notifyDataSetChanged();
        }

    }

    /**
     * Reloads project1 and department1 from the project and department tables, mapping column 0 as
     * an int and columns 1 to 3 as strings into each ListData. It returns at once when mDatabase2
     * has been closed. A list is cleared only when its table has at least one row, so an empty
     * table leaves the previous rows in place.
     */
    private void GetvaluefromDatbase() {
        if (!mDatabase2.isOpen()) return;
        Cursor cursorProject = mDatabase2.rawQuery("SELECT * FROM   project", null);
        if (cursorProject.moveToFirst()) {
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
        // Each cursor is closed once read, whether or not its table had rows.
        cursorProject.close();

        Cursor cursorDepartment = mDatabase2.rawQuery("SELECT * FROM   department", null);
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
