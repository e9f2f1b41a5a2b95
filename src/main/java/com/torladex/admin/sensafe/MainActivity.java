/*
 * Drives the home dashboard of an observation-reporting app. onCreate reads session values from
 * SharedPreferences and wires the drawer, the tiles and a two-column grid. It then loads the
 * dashboard counts, and when those finish it loads three charts one after another. All of these
 * steps share one progress dialog. While the "Getdata" flag is 0, a sync prompt also starts a
 * chain of requests that fills parallel lists, rebuilds the SQLite tables, inserts the rows off
 * the main thread, sets the flag and restarts the activity. onStart refreshes the stored login
 * details, and onClick routes every tap to the next screen.
 */
package com.torladex.admin.sensafe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.torladex.admin.sensafe.model.StackGraphData;
import com.torladex.admin.sensafe.model.StackGraphData3;
import com.torladex.admin.sensafe.model.StackGraphData4;
import com.torladex.admin.sensafe.model.StackGraphListData;
import com.torladex.admin.sensafe.model.StackGraphListData3;
import com.torladex.admin.sensafe.model.StackGraphListData4;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.ArraylistModel;
import com.torladex.admin.sensafe.utils.CustomAdapter;
import com.torladex.admin.sensafe.utils.EmployeeDataModal1_images;
import com.torladex.admin.sensafe.utils.GetRecordModal1_images;
import com.torladex.admin.sensafe.utils.GetRecordModal_Login;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.MyData;
import com.torladex.admin.sensafe.utils.ObservationDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.github.mikephil.charting.utils.ColorTemplate.rgb;

/**
 * Implements View.OnClickListener so one onClick handles every drawer entry and dashboard tile
 * registered with setOnClickListener(this). The profile picture, the graph links and the menu
 * button use their own anonymous listeners instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sharedpreferences;
    /**
     * Name of the SharedPreferences file. onCreate, the login refresh, logout and SaveToDatabase
     * all open it by this name, so they read and write the same keys.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Holds the category, project, location, department and observation tables that
     * createEmployeeTable drops and recreates on each sync.
     */
    public static final String DATABASE_NAME = "myemployee";
    /**
     * Holds only the employees table, which createEmployeeTable drops and recreates empty on each
     * sync.
     */
    public static final String DATABASE_NAME2 = "myemployeedatabase";
    //    Creating Color Array
    public static final int[] MATERIAL_COLORS = {
            rgb("#448AFF"),
            rgb("#142743"), rgb("#009688"), rgb("#ff8000"), rgb("#ffbf00"),
            rgb("#0000ff"), rgb("#936c6c"), rgb("#7733ff"), rgb("#7733ff"), rgb("#FFED5F21"), rgb("#FFFAE300"),rgb("#FFCC0000"),rgb("#FF5B9C0A"),rgb("#FF0A0D9C"),rgb("#FF990A9C"),rgb("#FFFFCCCC"),rgb("#FFFFEACC"),rgb("#FFFFFECC"),rgb("FFC7F5C4"),rgb("#FFC4DAF4"),rgb("#FFE1C4F4"),
            rgb("#FF7A21"),rgb("#E6FF55"),rgb("#FF7A91"),rgb("#FF7A90"),rgb("#CD5C5C"),rgb("#F08080"),rgb("#FA8072"),
            rgb("#E9967A"),rgb("#FFA07A"),rgb("#DC143C"), rgb("#FF0000"), rgb("#B22222"), rgb("#8B0000"),rgb("#FF1493"),rgb("#C71585"),rgb("#DB7093"),
            rgb("#FF8C00"),rgb("#FFA500"),rgb("#FFD700"),rgb("#FFFF00"),
            rgb("#8B008B"),rgb("#800080"),rgb("#4B0082"),rgb("#6A5ACD"), rgb("#483D8B"), rgb("#7B68EE"),
            rgb("#ADFF2F"), rgb("#7FFF00"),rgb("#7CFC00"), rgb("#00FF00"), rgb("#32CD32"), rgb("#98FB98"), rgb("#90EE90"), rgb("#00FA9A"),  rgb("#00FF7F"), rgb("#3CB371"),
            rgb("#2E8B57"), rgb("#228B22"),rgb("#008000"), rgb("#006400"), rgb("#9ACD32"), rgb("#6B8E23"), rgb("#808000"),rgb("#556B2F"),
            rgb("#66CDAA"), rgb("#8FBC8B"), rgb("#20B2AA"), rgb("#008B8B"),rgb("#008080") };
    /**
     * Navigation drawer. The menu button toggles it, and onBackPressed closes it before asking to
     * exit.
     */
    DrawerLayout drawer;
    /**
     * Non-cancelable sync prompt built in Get_AllDatafromServer. Only its retry image dismisses
     * it.
     */
    Dialog downloadDialog;
    NavigationView navigationView;
    /**
     * Drawer entries and dashboard tiles. Each is compared by identity in onClick, so every one
     * must be assigned before a tap can reach that method.
     */
    LinearLayout create,view,action,about,help1,logout,total_sors,view_sors,home_page,action_taken,report_sors,about_osha;
    RecyclerView horizontal_recycler_view;
    /**
     * Built once in onCreate by pairing MyData.nameArray and MyData.drawableArray index by index.
     */
    ArrayList<ArraylistModel> horizontalList;
    CustomAdapter horizontalAdapter;
    /**
     * The graph_name fields receive each chart title with the year appended. The *_over and
     * *_indiv fields show the overall and individual counts that getObservation_Details fills in.
     */
    TextView graph_name, graph_name2,graph_name3,total_over,total_indiv,inprocess_over,inprocess_indiv,reject_over,reject_indiv,close_over,close_indiv;
    RelativeLayout linear,today_observe,yesterday_observe,weekly_observe,rl_employee_wise_observation;
    ImageView menu1, ivHelp,search;
    ImageView iv_profile_pic;
    TextView weekly_count,today_count,yesterday_count;
    public static ImageView ig;
    /**
     * Read from the "showcase" preference, with 0 when the key is absent.
     */
    private int showcase = 0;
    /**
     * Stacked monthly chart, filled by setGraph_Stacked with five segments per month.
     */
    private BarChart chart;
    /**
     * Per-project count chart, filled by setGraph_Stacked2 from project names and counts.
     */
    private BarChart barchart2;
    /**
     * Per-category count chart, filled by setGraph_Stacked4 from category names and counts.
     */
    private BarChart barchart3;
    /**
     * Tiles for the overall and individual counts. Each one opens ObservationListingPage with its
     * own type and action_type extras.
     */
    LinearLayout l1total_over,l1inprocess_over,l1rejcted_over,l1closed_over,l1_total_indiv,l1_inprocess_indiv,l1_reject_indiv,l1_close_indiv;
    ArrayList NoOfEmp = new ArrayList<>();
    ArrayList year = new ArrayList<>();
    ArrayList legends = new ArrayList<>();
    ArrayList position = new ArrayList<>();
    /**
     * onCreate opens mDatabase and mDatabase2 with MODE_PRIVATE. Their tables exist only after the
     * first completed sync.
     */
    SQLiteDatabase mDatabase,mDatabase1,mDatabase2;
    private ActionBarDrawerToggle actionBarDrawerToggle,actionBarDrawerSubToggle;
    /**
     * Retrofit service used for the login refresh, the observation counts, the observation types
     * and the three charts.
     */
    private ApiInterface mApiInterface;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * One dialog shared by the dashboard load chain and the download chain. Each step shows, hides
     * or dismisses this same instance, so the order of the steps decides when it disappears.
     */
    ProgressDialog mProgressDialog ;
    TextView show_data,showdata2,showdata3;
    /**
     * Static, so it holds on to the newest MainActivity even after a newer one has been started
     * above an older one.
     */
    public static MainActivity lastCreated;
    /**
     * Session strings read from preferences in onCreate. Any of them is null until login or sync
     * has stored it, and Login_empno is sent as the employee id in every request.
     */
    String designation,sor_user_type,year_No,pending_count,Login_empno,token_id,emp_name,total_sor,inprocess,closed,rejected,showcase1,deviceID;
    int Show_pop;
    /**
     * Parallel lists filled by the download chain and written out by SaveToDatabase. Download_Data
     * replaces them with new lists, so a second sync does not append to the rows of the first.
     */
    ArrayList<String> categoryIds,categoryNames,projectIds,observationTypeIcons,locationIds,locationNames,projectNumbers,projectNames,departmentIds,departmentNames,observationTypeIds,observationTypeNames;

    /**
     * Runs the whole start-up. Both paths can run in the same pass: when the flag is 0 and the
     * network is up, the sync prompt and the dashboard loading dialog appear together.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // lastCreated always points at the most recently created MainActivity. Logout uses it to
        // finish that instance as well as this one.
        lastCreated = this;
        // openOrCreateDatabase creates the database file if it is missing. It does not create
        // tables, so these handles stay empty until a sync has run.
        mDatabase =openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase2 =openOrCreateDatabase(DATABASE_NAME2, MODE_PRIVATE, null);
        // setStatusBarColor needs API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        mApiInterface = ApiClient.getClient(ApiInterface.class);

        // Created before any request starts, because every callback in the chains touches it.
        // Indeterminate means it shows a spinner with no percentage.
        mProgressDialog= new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(actionBarDrawerToggle);
        menu1 = findViewById(R.id.menu);
        ivHelp = findViewById(R.id.help);
        search = findViewById(R.id.search);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        // Opens ProfileActivity without finishing, so Back returns to this dashboard.
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,ProfileActivity.class);
                startActivity(i);
            }
        });

        // Every read has a default of null or 0. Before login has stored values, the fields below
        // stay null, and requests send those nulls along.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A default of 0 makes a fresh install show the sync prompt. SaveToDatabase.onPostExecute
        // writes 1, which stops the prompt on later launches.
        int getdataFlag = sharedpreferences.getInt("Getdata", 0);
        sor_user_type = sharedpreferences.getString("sor_user_type", null);
        token_id = sharedpreferences.getString("refreshedToken",null);
        Login_empno = sharedpreferences.getString("Login_empno",null);
        emp_name = sharedpreferences.getString("emp_name",null);
        showcase = sharedpreferences.getInt("showcase",0);
        total_sor = sharedpreferences.getString("total_sor",null);
        inprocess = sharedpreferences.getString("inprocess",null);
        rejected = sharedpreferences.getString("rejected",null);
        closed = sharedpreferences.getString("closed",null);
        year_No= sharedpreferences.getString("year",null);

        // Secure ANDROID_ID is sent as the device id to the login refresh and to the
        // observation-type request.
        deviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mApiInterface = ApiClient.getClient(ApiInterface.class);

        create =findViewById(R.id.create);
        view =findViewById(R.id.view);
        action =findViewById(R.id.action);
        about =findViewById(R.id.about);
        help1 =findViewById(R.id.help1);
        logout =findViewById(R.id.logout);
        about_osha=findViewById(R.id.about_osha);
        graph_name=findViewById(R.id.graph_name);
        graph_name2=findViewById(R.id.graph_name2);
        graph_name3=findViewById(R.id.graph_name3);
        show_data = findViewById(R.id.showdata1);
        showdata2 = findViewById(R.id.showdata2);
        showdata3 = findViewById(R.id.showdata3);
        total_sors=findViewById(R.id.total_sors);
        view_sors =findViewById(R.id.view_sors);
        home_page =findViewById(R.id.home_page);
        action_taken =findViewById(R.id.action_taken);
        report_sors =findViewById(R.id.report_sors);
        total_over = findViewById(R.id.total_over);
        total_indiv =findViewById(R.id.total_indiv);
        inprocess_over = findViewById(R.id.inprocess_over);
        inprocess_indiv = findViewById(R.id.inprocess_indiv);
        reject_over = findViewById(R.id.reject_over);
        reject_indiv =findViewById(R.id.reject_indiv);
        close_over = findViewById(R.id.close_over);
        close_indiv = findViewById(R.id.close_indiv);
        today_observe = findViewById(R.id.today_observe);
        rl_employee_wise_observation = findViewById(R.id.rl_employee_wise_observation);
        today_count = findViewById(R.id.today_count);
        yesterday_observe = findViewById(R.id.yesterday_observe);
        yesterday_count = findViewById(R.id.yesterday_count);
        weekly_observe = findViewById(R.id.weekly_observe);
        weekly_count = findViewById(R.id.weekly_count);
        l1total_over=findViewById(R.id.l1total_over);
        l1inprocess_over=findViewById(R.id.l1inprocess_over);
        l1rejcted_over=findViewById(R.id.l1rejcted_over);
        l1closed_over=findViewById(R.id.l1closed_over);
        l1_total_indiv=findViewById(R.id.l1_total_indiv);
        l1_inprocess_indiv=findViewById(R.id.l1_inprocess_indiv);
        l1_close_indiv=findViewById(R.id.l1_close_indiv);
        l1_reject_indiv=findViewById(R.id.l1_reject_indiv);
        // Hands all eight count tiles to this activity's onClick. That method tells them apart by
        // comparing view references.
        l1total_over.setOnClickListener(this);
        l1inprocess_over.setOnClickListener(this);
        l1rejcted_over.setOnClickListener(this);
        l1closed_over.setOnClickListener(this);
        l1_total_indiv.setOnClickListener(this);
        l1_inprocess_indiv.setOnClickListener(this);
        l1_reject_indiv.setOnClickListener(this);
        l1_close_indiv.setOnClickListener(this);
        chart=findViewById(R.id.barchart);
        barchart2=findViewById(R.id.barchart2);
        barchart3=findViewById(R.id.barchart3);
        total_sors.setOnClickListener(this);
        view_sors.setOnClickListener(this);
        home_page.setOnClickListener(this);
        action_taken.setOnClickListener(this);
        report_sors.setOnClickListener(this);
        about_osha.setOnClickListener(this);
        create.setOnClickListener(this);
        action.setOnClickListener(this);
        view.setOnClickListener(this);
        about.setOnClickListener(this);
        help1.setOnClickListener(this);
        logout.setOnClickListener(this);
        today_observe.setOnClickListener(this);
        yesterday_observe.setOnClickListener(this);
        weekly_observe.setOnClickListener(this);
        rl_employee_wise_observation.setOnClickListener(this);
        chart = findViewById(R.id.barchart);
        // Word wrap lets long legend labels, such as project and category names, take several
        // lines instead of being cut off.
        chart.getLegend().setWordWrapEnabled(true);
        barchart2 = findViewById(R.id.barchart2);
        barchart3 = findViewById(R.id.barchart3);
        barchart2.getLegend().setWordWrapEnabled(true);
        barchart3.getLegend().setWordWrapEnabled(true);
        // Only barchart2 and barchart3 lose their description label. The first chart keeps the
        // library's default description.
        barchart3.getDescription().setEnabled(false);
        barchart2.getDescription().setEnabled(false);



        // Opens the detail screen for the first chart, and this dashboard stays on the back stack.
        show_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,GraphDataActivity1.class );
                startActivity(i);
            }
        });
        // Opens the detail screen for the second chart. This activity is not finished.
        showdata2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,GraphDataActivity2.class );
                startActivity(i);

            }
        });

        // The drawer opens from the start edge, which is the left in left-to-right layouts, and
        // the same button closes it again.
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });


        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        horizontalList = new ArrayList<>();

        // Reads both MyData arrays at the same index j. drawableArray must be at least as long as
        // nameArray, or the loop throws ArrayIndexOutOfBoundsException.
        for (int j = 0; j < MyData.nameArray.length; j++) {
            horizontalList.add(
                    new ArraylistModel(
                            MyData.nameArray[j],
                            MyData.drawableArray[j]
                    )
            );
        }

        horizontalAdapter = new CustomAdapter(horizontalList);
        // Two columns, so the items from MyData fill the grid two per row.
        recyclerViewLayoutManager
                = new GridLayoutManager(getApplicationContext(), 2);

        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerViewLayoutManager;

        horizontal_recycler_view.setLayoutManager(gridLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // get data from server
        if(getdataFlag==0)
        {
            // Only shows the prompt. The data download starts when the user taps retry in the
            // dialog.
            Get_AllDatafromServer();
        }

        // The dialog shown here stays up through the first graph request. getinfo_DefaltGraph2 and
        // getinfo_DefaltGraph3 are where it gets hidden, or a failure of a request before them.
        if (Global_Constant.isNetworkAvailable(this))
        {
            // setCancelable(false) keeps Back from closing the dialog while the chain of requests
            // started below is still running.
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getObservation_Details();
        }
        else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }

    // Asks the user to download the reference data before using the app
    private void Get_AllDatafromServer() {
        // Shows a short toast on top of the non-cancelable dialog built below.
        Global_Constant.ToastShort(this,"Please Download Data");
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_datadownload);
        downloadDialog.show();
        downloadDialog.setCancelable(false);

        //set custom dialog width and height
        Window window = downloadDialog.getWindow();
        // A transparent window background and full width let the layout's own shape fill the
        // screen edge to edge. The window exists once the Dialog is constructed.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //assign id
        AppCompatImageView retry = downloadDialog.findViewById(R.id.retry);

        AppCompatTextView head = downloadDialog.findViewById(R.id.heading);
        // Replaces whatever heading text the dialog layout defines.
        head.setText("Please sync data first ");

        // Dismisses the prompt before starting the download. If the download later fails, the
        // prompt is not shown again in this activity instance.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                Download_Data();

            }
        });
    }

    /**
     * Creates fresh empty lists before each download, so every step appends to empty lists.
     * Without network, nothing is requested and the prompt stays closed.
     */
    private void Download_Data() {
        categoryIds = new ArrayList<String>();
        categoryNames = new ArrayList<String>();
        projectIds = new ArrayList<String>();
        projectNames = new ArrayList<String>();
        locationIds = new ArrayList<String>();
        locationNames = new ArrayList<String>();
        projectNumbers = new ArrayList<String>();
        departmentIds = new ArrayList<String>();
        departmentNames = new ArrayList<String>();
        observationTypeIds = new ArrayList<String>();
        observationTypeNames = new ArrayList<String>();
        observationTypeIcons = new ArrayList<String>();

        // The progress dialog shown here is dismissed in SaveToDatabase.onPostExecute, or hidden
        // where a step fails.
        if (Global_Constant.isNetworkAvailable(this))
        {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            Category_Api();
        }
        else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }


    /**
     * Called from onStart with source "1" and an empty user id. On success it writes the employee
     * number, user type and designation back to preferences. An error flag in the response sends
     * the user to LoginActivity and finishes this screen.
     */
    private void getinfo_user_login(String employee_id, String user_id, String device_id,
                                    String token, String source) {

        // Retrofit on Android delivers these callbacks on the main thread, so the code inside them
        // can touch views and Toasts directly.
        mApiInterface.getDataServer_Login_Main(employee_id, user_id, device_id,token, source).enqueue(new Callback<GetRecordModal_Login>() {
            @Override
            public void onResponse(Call<GetRecordModal_Login> call, Response<GetRecordModal_Login> response) {
                System.out.println("info data====="+response);
                // With a null body, for example on a non-2xx status, nothing is stored and no
                // message is shown.
                if (response.body() != null) {
                    if (!response.body().getError()) {

                        String emp_id = response.body().getEmp_id();
                        response.body().getUser_id();
                        // Only sor_user_type is refreshed in memory, and onClick checks it before
                        // opening the action screens. Login_empno keeps the value read in onCreate
                        // until the activity is recreated.
                        sor_user_type = response.body().getSor_user_type();
                        response.body().getPending_count();
                        String designation = response.body().getDesignation();
                        response.body().getTOTAL_SOR();
                        response.body().getINPROCESS();
                        response.body().getREJECTED();
                        response.body().getCLOSED();

                        // apply() writes asynchronously. Other screens reading right away still
                        // see the in-memory copy held by the same SharedPreferences instance.
                        sharedpreferences =getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("Login_empno", emp_id);
                        editor.putString("sor_user_type",sor_user_type);
                        editor.putString("designation",designation);
                        editor.apply();

                    } else {

                        // The server's error description is shown, and the user is sent back to
                        // login because the stored session was rejected.
                        Toast.makeText(MainActivity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();

                    }

                }
            }

            // A transport failure only shows a toast. The stored preferences stay unchanged.
            @Override
            public void onFailure(Call<GetRecordModal_Login> call, Throwable t) {


                Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();


            }


        });

    }

    /**
     * First step of the dashboard chain. It sends Login_empno and fills the twelve counters.
     * Whether the body was null, flagged an error or succeeded, it continues to
     * getinfo_DefaltGraph, so the charts still load when the counts do not. Only onFailure stops
     * the chain and hides the dialog.
     */
    private void getObservation_Details() {
        mApiInterface.getObservationData(Login_empno).enqueue(new Callback<ObservationDetailsModel>() {
            @Override
            public void onResponse(Call<ObservationDetailsModel> call, Response<ObservationDetailsModel> response) {
                System.out.println("info data====="+response);
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        int todaySor = response.body().getTodayTotalSor();
                        int weeklySor = response.body().getWeeklyTotalSor();
                        int yesterdaySor = response.body().getYesterdayTotalSor();

                        // getOrverAllSor and getIndividualSor each hold the open, close, rejected
                        // and total numbers for one of the two tile rows.
                        int overallSorInProcess = response.body().getOrverAllSor().getOpen();
                        int overallSorClose = response.body().getOrverAllSor().getClose();
                        int overallSorReject = response.body().getOrverAllSor().getRejected();
                        int overallSorTotal = response.body().getOrverAllSor().getTotal();

                        int individualSorInProcess = response.body().getIndividualSor().getOpen();
                        int individualSorClose = response.body().getIndividualSor().getClose();
                        int individualSorReject = response.body().getIndividualSor().getRejected();
                        int individualSorTotal = response.body().getIndividualSor().getTotal();

                        int employee_wise_total_observation = response.body().getEmployeeWiseTotalSor();

                        ((TextView)findViewById(R.id.tv_employee_wise_observation_count)).setText(String.valueOf(employee_wise_total_observation));
                        // String.valueOf is needed because setText(int) would treat the number as
                        // a string resource id.
                        today_count.setText(String.valueOf(todaySor));
                        yesterday_count.setText(String.valueOf(yesterdaySor));
                        weekly_count.setText(String.valueOf(weeklySor));
                        total_over.setText(String.valueOf(overallSorTotal));
                        inprocess_over.setText(String.valueOf(overallSorInProcess));
                        reject_over.setText(String.valueOf(overallSorReject));
                        close_over.setText(String.valueOf(overallSorClose));
                        total_indiv.setText(String.valueOf(individualSorTotal));
                        inprocess_indiv.setText(String.valueOf(individualSorInProcess));
                        reject_indiv.setText(String.valueOf(individualSorReject));
                        close_indiv.setText(String.valueOf(individualSorClose));

                    }
                }
                // Called outside the null and error checks, so the chart requests follow any HTTP
                // response.
                getinfo_DefaltGraph();
            }
            // The dialog is hidden here because no later step will run to hide it.
            @Override
            public void onFailure(Call<ObservationDetailsModel> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
            });
    }


    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the login
     * refresh repeats each time. When offline on first launch, both onCreate and onStart show the
     * no-internet message.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (Global_Constant.isNetworkAvailable(this))
        {
            getinfo_user_login(Login_empno,"",deviceID, token_id,"1");
        }
        else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }


    /**
     * Back closes an open drawer first. Otherwise it asks before exiting the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Sensafe");
            builder.setMessage("Do you want to exit?");
            // Yes finishes every activity in this task, moves the task to the background and then
            // ends the process, so no other screen of the app stays alive.
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    // finishAffinity exists from API 16. ActivityCompat covers older devices.
                    if (Build.VERSION.SDK_INT >= 16)
                        finishAffinity();
                    else
                        ActivityCompat.finishAffinity(MainActivity.this);

                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });
            builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });

            builder.show();
        }

    }

    /**
     * A series of separate if checks. Each view is a distinct object, so a tap matches at most one
     * branch. Drawer entries finish this activity after starting the next screen. Dashboard tiles
     * leave it on the back stack, so Back returns here.
     */
    @Override
    public void onClick(View v) {

        if (v == create) {
            Intent intent = new Intent(MainActivity.this,CreateSORActivity.class);
            startActivity(intent);
            this.finish();
        }
        if (v == view) {
            Intent intent = new Intent(MainActivity.this,ViewSor_Activity_Option.class);
            startActivity(intent);
            this.finish();
        }
        if (v == action) {
            // A user type equal to "3", compared without case, gets a message instead of the
            // action screen. The same check guards the action_taken tile.
            if(sor_user_type.equalsIgnoreCase("3")) {
                Global_Constant.showMessage("", "You can not use this option", this);
            }
            else {
                Intent intent = new Intent(MainActivity.this, Actiontaken_Activity_Option_pending.class);
                startActivity(intent);
                this.finish();
            }

        }
        if (v == about) {
            Intent intent = new Intent(MainActivity.this,About_Sor.class);
            startActivity(intent);
            this.finish();
        }
        if (v == help1) {
            Intent intent = new Intent(MainActivity.this,Help_Activity.class);
            startActivity(intent);
            this.finish();
        }
        if (v == about_osha) {
            Intent intent = new Intent(MainActivity.this, About_osha.class);
            startActivity(intent);
            this.finish();
        }
        // Logout removes three keys: the employee number, the image data and the push token.
        // Getdata and the other keys stay, so the sync prompt does not come back after the next
        // login.
        if (v == logout) {


            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove("Login_empno");
            editor.remove("imageData");
            editor.remove("refreshedToken");

            // commit() writes synchronously, so LoginActivity starts only after the keys are
            // cleared on disk.
            editor.commit();

            Intent i = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(i);

            // lastCreated can be a different MainActivity if home_page stacked one on top of this
            // one. Finishing both closes the pair.
            lastCreated.finish();
            // Finishes this instance too, which matters when it differs from lastCreated.
            finish();

        }
        if(v == total_sors)
        {
            Intent intent = new Intent(MainActivity.this, CreateSORActivity.class);
            startActivity(intent);
        }
        if(v == view_sors)
        {
            Intent intent = new Intent(MainActivity.this, ViewSor_Activity_Option.class);
            startActivity(intent);
        }
        if(v == action_taken)
        {
            if(sor_user_type.equalsIgnoreCase("3")) {
                Global_Constant.showMessage("", "You can not use this option", this);
            }
            else {
                Intent intent = new Intent(MainActivity.this, Actiontaken_Activity_Option_pending.class);
                startActivity(intent);
            }
        }
        if(v == report_sors)
        {
            Intent intent = new Intent(MainActivity.this, Reports_Activity.class);
            startActivity(intent);
        }
        // Starts a new MainActivity on top without finishing this one. The new instance then
        // becomes lastCreated.
        if(v == home_page)
        {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
        }

        // The today, yesterday and weekly tiles send type_observe "1" and no action_type extra.
        // The listing page gets only the period and the employee id.
        if(v == today_observe)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","today");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("type_observe","1");
            startActivity(intent);
        }
        if(v == yesterday_observe)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","yesterday");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("type_observe","1");
            startActivity(intent);
        }
        if(v == weekly_observe)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","weekly");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("type_observe","1");
            startActivity(intent);
        }

        // With CLEAR_TOP, an EmployeeWiseObservationListActivity already in the task is brought
        // forward and the activities above it are removed.
        if (v == rl_employee_wise_observation){
            Intent intent = new Intent(MainActivity.this, EmployeeWiseObservationListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The count tiles send type_observe "2" and an action_type. The total tiles send an empty
        // action_type. The in-process, rejected and closed tiles send "2", "1" and "3"
        // respectively, and the individual tiles use the same values as the overall ones.
        if(v == l1total_over)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","overall");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1inprocess_over)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","overall");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","2");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1rejcted_over)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","overall");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","1");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1closed_over)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","overall");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","3");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1_total_indiv)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","individual");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1_inprocess_indiv)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","individual");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","2");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1_reject_indiv)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","individual");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","1");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
        if(v == l1_close_indiv)
        {
            Intent intent = new Intent(MainActivity.this, ObservationListingPage.class);
            intent.putExtra("type","individual");
            intent.putExtra("employee_id",Login_empno);
            intent.putExtra("action_type","3");
            intent.putExtra("type_observe","2");
            startActivity(intent);
        }
    }


    //    ________________________________________________CATEGORY API______________________________________________________
    private void Category_Api() {
        // This is the first step of the reference-data download. Each step starts the next one
        // from its success listener, in the order Category_Api, Project_Api, Location_Api,
        // Department_Api, Observation_Api, createEmployeeTable. A response whose error_code is not
        // "200" shows error_msg, a JSONException or a Volley error a toast, and each of them hides
        // the progress dialog and ends the chain, so the stored tables are kept.
        JsonObjectRequest categoryRequest = new JsonObjectRequest(Request.Method.GET, "https://db.sorserver.example/api/v1/sor/Categories.get", null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Global_Constant.Log records the raw response before it is parsed.
                Global_Constant.Log("response Category_Api", response + "");
                try {
                    // getString throws JSONException when the key is missing. The catch below then
                    // treats it like a malformed response.
                    String status = response.getString("error_code");
                    if (status.equalsIgnoreCase("200")) {

                        // Entries at the same index j of categoryIds and categoryNames form one
                        // category. SaveToDatabase relies on that pairing.
                        JSONArray list = response.getJSONArray("list");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject job = list.getJSONObject(j);
                            String Catid = job.getString("CATEGORY_ID");
                            String Catname = job.getString("CATEGORY_DESCRIPTION");

                            categoryIds.add(Catid);
                            categoryNames.add(Catname);
                        }
                        // The next step starts only after every category has been parsed. An
                        // exception inside the loop skips it, and the chain ends.
                        Project_Api();
                    } else {
                        // The dialog is hidden, not dismissed, so the same instance can be shown
                        // again by a later retry.
                        mProgressDialog.hide();
                        String error = response.getString("error_msg");
                        Global_Constant.showMessage("", error, MainActivity.this);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley.newRequestQueue builds and starts a queue for this single request. The network
        // work runs on Volley's threads, and the listeners above run on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(categoryRequest);

    }

    //    ________________________________________________Project API______________________________________________________
    private void Project_Api() {
        // Second step. Each row gives PROJECT_ID, PROJECT_NUMBER and PROJECT_NAME, stored at the
        // same index in three lists.
        JsonObjectRequest projectRequest = new JsonObjectRequest(Request.Method.GET, "https://db.sorserver.example/api/v1/sor/Project.get", null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Global_Constant.Log("reponse Project", response + "");
                try {
                    String status = response.getString("error_code");
                    if (status.equalsIgnoreCase("200"))
                    {

                        JSONArray list = response.getJSONArray("list");
                        // Unlike the other steps, an empty project list shows a toast. The chain
                        // still moves on, and the project table is then left with no rows.
                        if(list.length()!=0)
                        {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jobj = list.getJSONObject(i);
                                String projectId = jobj.getString("PROJECT_ID");
                                String projectNumber= jobj.getString("PROJECT_NUMBER");
                                String projectName = jobj.getString("PROJECT_NAME");


                                projectIds.add(projectId);
                                projectNames.add(projectName);
                                projectNumbers.add(projectNumber);

                            }
                        }
                        else{
                            Global_Constant.ToastShort(MainActivity.this,"Enter Oservation details");
                        }
                        // Sits outside the empty check, so Location_Api runs whether or not any
                        // project was returned.
                        Location_Api();
                    }

                    else {
                        mProgressDialog.hide();
                        String error = response.getString("error_msg");
                        Global_Constant.showMessage("", error, MainActivity.this);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(projectRequest);

    }

    //    __________________________________________Location API___________________________________________________
    private void Location_Api() {
        // Third step. LOCATION_ID and LOCATION_NAME are paired by index. An empty list simply
        // moves on to the next step.
        JsonObjectRequest locationRequest = new JsonObjectRequest(Request.Method.GET, "https://db.sorserver.example/api/v1/sor/Location.get", null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Global_Constant.Log("reponse Location", response + "");
                try {
                    String status = response.getString("error_code");
                    if (status.equalsIgnoreCase("200"))

                    {
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jobj = list.getJSONObject(i);

                            String locationId = jobj.getString("LOCATION_ID");
                            String locationName = jobj.getString("LOCATION_NAME");

                            locationIds.add(locationId);
                            locationNames.add(locationName);
                        }
                        Department_Api();
                    } else {
                        mProgressDialog.hide();
                        String error = response.getString("error_msg");
                        Global_Constant.showMessage("", error, MainActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(locationRequest);

    }

    private void Department_Api() {
        // Fourth step. It reads the array "department_list" rather than "list", with
        // ORGANIZATION_ID as the id and NAME as the name.
        JsonObjectRequest departmentRequest = new JsonObjectRequest(Request.Method.GET, "https://db.sorserver.example/api/v1/sor/Department.get", null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Global_Constant.Log("reponse Department_Api", response + "");
                try {
                    String status = response.getString("error_code");
                    if (status.equalsIgnoreCase("200"))

                    {
                        JSONArray list = response.getJSONArray("department_list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jobj = list.getJSONObject(i);

                            // Either key missing in any row throws JSONException. That aborts the
                            // whole chain, and rows added before the failure stay only in memory.
                            String departmentId = jobj.getString("ORGANIZATION_ID");
                            String departmentName = jobj.getString("NAME");

                            departmentIds.add(departmentId);
                            departmentNames.add(departmentName);
                        }
                        Observation_Api();
                    } else {
                        mProgressDialog.hide();
                        String error = response.getString("error_msg");
                        Global_Constant.showMessage("", error, MainActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.hide();
                    Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(departmentRequest);

    }


    /**
     * Observation types come through the Retrofit interface, not Volley, and are requested with
     * the device id and push token. createEmployeeTable runs only when the error flag is false.
     * The error flag, a null body or onFailure ends the chain there and hides the dialog.
     */
    private void Observation_Api() {

        mApiInterface.getDataObsevation(deviceID,token_id).enqueue(new Callback<GetRecordModal1_images>() {

            @Override
            public void onResponse(Call<GetRecordModal1_images> call, Response<GetRecordModal1_images> response) {
                System.out.println("info data====="+response);
                // Runs on the main thread, so the loop and createEmployeeTable below both run
                // there too.
                if (response.body() != null) {
                    if (!response.body().getError()) {

                        for (int i = 0; i < response.body().getSor_type().size(); i++) {

                            // Each sor_type entry is cast to EmployeeDataModal1_images. Its id,
                            // type and icon go into observationTypeIds, observationTypeNames and
                            // observationTypeIcons at the same index.
                            String id = ((EmployeeDataModal1_images) response.body().getSor_type().get(i)).getId();
                            String icon = ((EmployeeDataModal1_images) response.body().getSor_type().get(i)).getSor_icon();
                            String type = ((EmployeeDataModal1_images) response.body().getSor_type().get(i)).getSor_type();
                            observationTypeIds.add(id);
                            observationTypeNames.add(type);
                            observationTypeIcons.add(icon);

                        }
                        // Every list is complete at this point, because an error in any step stops
                        // the chain before it gets here.
                        createEmployeeTable();

                    } else {
                        mProgressDialog.hide();
                        Toast.makeText(MainActivity.this, "Error true!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mProgressDialog.hide();
                    Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetRecordModal1_images> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Runs only after all five downloads succeeded, so a failed sync leaves the previous tables
     * intact. The drops and creates run on the main thread, and the inserts are handed to
     * SaveToDatabase afterwards.
     */
    private void createEmployeeTable(){
        // Dropping first clears the rows from any earlier sync, since a fresh CREATE TABLE starts
        // empty.
        mDatabase.execSQL("DROP TABLE IF EXISTS category");
        mDatabase.execSQL("DROP TABLE IF EXISTS project");
        mDatabase.execSQL("DROP TABLE IF EXISTS location");
        mDatabase.execSQL("DROP TABLE IF EXISTS department");
        mDatabase.execSQL("DROP TABLE IF EXISTS observation");

        // Any rows held in employees are discarded here. The table is recreated empty, and nothing
        // in this class refills it.
        mDatabase2.execSQL("DROP TABLE IF EXISTS employees");

        // Every column other than id is NOT NULL. The inserts therefore pass "" for the unused
        // number column, because a null would make execSQL throw.
        String createCategoryTable = "CREATE TABLE IF NOT EXISTS category (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    categorycode varchar(200) NOT NULL,\n" +
                "    category111 varchar(200) NOT NULL, \n" +
                "    categoryno varchar(200) NOT NULL\n" +
                ");";
        mDatabase.execSQL(createCategoryTable);
        String createProjectTable = "CREATE TABLE IF NOT EXISTS project (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    projectcode varchar(200) NOT NULL,\n" +
                "    project111 varchar(200) NOT NULL, \n" +
                "    projectno varchar(200) NOT NULL\n" +
                ");";
        mDatabase.execSQL(createProjectTable);

        String createLocationTable = "CREATE TABLE IF NOT EXISTS location (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    locationcode varchar(200) NOT NULL,\n" +
                "    location111 varchar(200) NOT NULL, \n" +
                "    locationno varchar(200) NOT NULL\n" +
                ");";
        mDatabase.execSQL(createLocationTable);

        String createDepartmentTable = "CREATE TABLE IF NOT EXISTS department (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    departmentcode varchar(200) NOT NULL,\n" +
                "    department111 varchar(200) NOT NULL, \n" +
                "    departmentno varchar(200) NOT NULL\n" +
                ");";
        mDatabase.execSQL(createDepartmentTable);

        String createObservationTable = "CREATE TABLE IF NOT EXISTS observation (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    observecode varchar(200) NOT NULL,\n" +
                "    observe111 varchar(200) NOT NULL, \n" +
                "    observeno varchar(200) NOT NULL, \n" +
                "    observeimage varchar(200) NOT NULL\n" +
                ");";
        mDatabase.execSQL(createObservationTable);

        // Defines the full employees schema. Every column is NOT NULL, so any code inserting into
        // it must supply all of them.
        String createEmployeesTable = "CREATE TABLE IF NOT EXISTS employees (\n" +
                "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    joiningdate datetime NOT NULL,\n" +
                "    observno varchar(200) NOT NULL,\n" +
                "    empno varchar(200) NOT NULL,\n" +
                "    observaction varchar(200) NOT NULL,\n" +
                "    project varchar(200) NOT NULL,\n" +
                "    location1 varchar(200) NOT NULL,\n" +
                "    man_location varchar(200) NOT NULL,\n" +
                "    categorycode varchar(200) NOT NULL,\n" +
                "    observdetails varchar(200) NOT NULL,\n" +
                "   images11 varchar(200) NOT NULL,\n" +
                "    involvedperson varchar(200) NOT NULL,\n" +
                "    correctaction varchar(200) NOT NULL,\n" +
                "    incharge varchar(200) NOT NULL,\n" +
                "    forwardto varchar(200) NOT NULL,\n" +
                "    project_id varchar(200) NOT NULL,\n" +
                "   location_id varchar(200) NOT NULL,\n" +
                "    cat_id varchar(200) NOT NULL,\n" +
                "    involve_id varchar(200) NOT NULL,\n" +
                "    immediate_id varchar(200) NOT NULL,\n" +
                "    forwardto_id varchar(200) NOT NULL,\n" +
                "    department varchar(200) NOT NULL,\n" +
                "    department_id varchar(200) NOT NULL\n" +
                ");";
        mDatabase2.execSQL(createEmployeesTable);

        // Must come after the CREATE statements, because the background inserts target these
        // tables.
        execute_SaveToDatabase();

    }



    /**
     * Starts the insert task. It must only be called once createEmployeeTable has recreated the
     * tables.
     */
    public void execute_SaveToDatabase()
    {
        // AsyncTask.execute runs doInBackground on a worker thread and onPostExecute back on the
        // main thread.
        SaveToDatabase saveToDatabase = new SaveToDatabase();
        saveToDatabase.execute();
    }

    /**
     * Writes the downloaded reference lists into the tables createEmployeeTable just recreated.
     * The inserts run off the main thread. onPostExecute then dismisses the progress dialog, marks
     * the download done and restarts the screen.
     */
    private class SaveToDatabase extends AsyncTask<String, Void, String> {
        /**
         * Returned unchanged as "", and onPostExecute does not read it.
         */
        String result="";
        /**
         * Each loop walks parallel lists filled by the download callbacks:
         * categoryIds/categoryNames, projectIds/projectNames/projectNumbers,
         * locationIds/locationNames, departmentIds/departmentNames and
         * observationTypeIds/observationTypeNames/observationTypeIcons. Entries at the same index
         * form one record. The lists in a group must stay the same length, or get(i) throws
         * IndexOutOfBoundsException.
         */
        @Override
        protected String doInBackground(String... params)
        {



//          data store for the category

            for(int i=0;i<categoryIds.size();i++)
            {

                String code =categoryIds.get(i);
                String name = categoryNames.get(i);


                // The ? placeholders are filled from the bind array, so quotes or other SQL
                // characters in names are stored literally.
                String insertSQL = "INSERT INTO category \n" +
                        "(categorycode,category111,categoryno)\n" +
                        "VALUES \n" +
                        "(?, ?, ?);";


                // Categories have no number, so categoryno gets "" to satisfy NOT NULL.
                mDatabase.execSQL(insertSQL, new String[]{code, name,""});
            }
            for(int i=0;i<projectIds.size();i++)
            {

                String code =projectIds.get(i);
                String name = projectNames.get(i);
                String no = projectNumbers.get(i);

                String insertSQL = "INSERT INTO project \n" +
                        "(projectcode, project111,projectno)\n" +
                        "VALUES \n" +
                        "(?, ?, ?);";


                // Only projects fill the third column, with PROJECT_NUMBER collected into
                // projectNumbers.
                mDatabase.execSQL(insertSQL, new String[]{code, name,no});
            }

            for(int i=0;i<locationIds.size();i++)
            {

                String code =locationIds.get(i);
                String name = locationNames.get(i);

                String insertSQL = "INSERT INTO location \n" +
                        "(locationcode, location111,locationno)\n" +
                        "VALUES \n" +
                        "(?, ?, ?);";


                mDatabase.execSQL(insertSQL, new String[]{code, name,""});
            }
            for(int i=0;i<departmentIds.size();i++)
            {

                String code =departmentIds.get(i);
                String name = departmentNames.get(i);

                String insertSQL = "INSERT INTO department \n" +
                        "(departmentcode, department111,departmentno)\n" +
                        "VALUES \n" +
                        "(?, ?, ?);";


                mDatabase.execSQL(insertSQL, new String[]{code, name,""});
            }

            // Four lists are used here. observeno gets "", and the icon string goes into
            // observeimage.
            for(int i=0;i<observationTypeIds.size();i++)
            {

                String code =observationTypeIds.get(i);
                String name = observationTypeNames.get(i);
                String image = observationTypeIcons.get(i);

                String insertSQL = "INSERT INTO observation \n" +
                        "(observecode, observe111,observeno,observeimage)\n" +
                        "VALUES \n" +
                        "(?, ?, ?,?);";


                mDatabase.execSQL(insertSQL, new String[]{code, name,"",image});
            }


            // The inserts run one by one with no transaction. An exception part way through leaves
            // the rows written up to that point.
            return result;

        }
        /**
         * Runs on the main thread once every insert is done.
         */
        @Override
        protected void onPostExecute(String result2)
        {
            super.onPostExecute(result2);
            // dismiss() rather than hide(), because finish() below ends this activity along with
            // its dialog.
            mProgressDialog.dismiss();

            sharedpreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Setting the flag to 1 means the restarted instance skips the sync prompt. A failed
            // sync never reaches this line, so the prompt returns on the next launch.
            editor.putInt("Getdata", 1);
            editor.apply();
            Toast.makeText(getApplicationContext(), "Data Stored Successfully.", Toast.LENGTH_SHORT).show();
            // Finishes and relaunches with the same intent. The new onCreate reads Getdata 1 and
            // reloads the counts and charts.
            finish();
            startActivity(getIntent());
        }


        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

    }

    /**
     * Returns the first five palette colours, one per stack segment, in the order of
     * setGraph_Stacked's stack labels. For example, the Lsr segment gets MATERIAL_COLORS[0] and
     * Positive Observation gets MATERIAL_COLORS[4].
     */
    private int[] getColors() {

        // have as many colors as stack-values per entry
        int[] colors = new int[5];
        System.arraycopy(MATERIAL_COLORS, 0, colors, 0, 5);

        return colors;
    }


    /**
     * Copies the first count palette colours. A count larger than the palette makes arraycopy
     * throw IndexOutOfBoundsException, and a negative count throws NegativeArraySizeException.
     */
    private int[] getColors2(int count) {

        // first count colors of the palette
        int[] colors = new int[count];
        System.arraycopy(MATERIAL_COLORS, 0, colors, 0, count);

        return colors;
    }



    /**
     * Second link of the dashboard chain. It asks for the stacked data of year_No, draws it if a
     * body came back, and always goes on to getinfo_DefaltGraph2. onFailure hides the dialog and
     * ends the chain.
     */
    private void getinfo_DefaltGraph() {

        mApiInterface.getStackGraphData(year_No).enqueue(new Callback<StackGraphData>() {
            @Override
            public void onResponse(Call<StackGraphData> call, Response<StackGraphData> response) {
                System.out.println("info data====="+response);
                if (response.body() != null) {
                    String graphName = response.body().getGraphName();
                    // The year read from preferences is appended in brackets. When year_No is
                    // null, string concatenation yields a title ending in "(null)".
                    graph_name.setText(graphName+" ("+year_No+")");
                    setGraph_Stacked(response.body().getList());

                }

                // The dialog is left showing here. getinfo_DefaltGraph2 shows it again and hides
                // it when its own response arrives.
                getinfo_DefaltGraph2();

            }

            @Override
            public void onFailure(Call<StackGraphData> call, Throwable t) {
                mProgressDialog.hide();
                Toast.makeText(MainActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds one stacked bar per row, placed at x = month. The five counts are stacked in the
     * order of the stack labels. For example, month 3 with counts 2, 0, 4, 1 and 5 draws a bar at
     * x 3 with a total height of 12, and the zero segment takes no height.
     */
    private void setGraph_Stacked(List<StackGraphListData> list) {

        ArrayList<String> xVals = new ArrayList();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for(int a=0;a<list.size();a++)
        {
            int month = list.get(a).getMONTH();
            list.get(a).getYEAR();
            int lsr = list.get(a).getLSR();
            int closecall = list.get(a).getCloseCall();
            int unsafe_act = list.get(a).getUnsafeAct();
            int unsafe_condtn = list.get(a).getUnsafeCondition();
            int positive_obser = list.get(a).getPositiveObservation();

            xVals.add(String.valueOf(month));

            // Rows with the same month produce two bars at the same x position. Rows are not
            // summed here.
            yVals1.add(new BarEntry(month, new float[]{lsr, closecall, unsafe_act, unsafe_condtn, positive_obser}));
        }

        // The empty label hides a single series name. The legend instead shows the five stack
        // labels set below.
        BarDataSet  set1 = new BarDataSet(yVals1, "");

        set1.setColors(getColors());
        set1.setStackLabels(new String[]{"Lsr", "Close Call", "Unsafe Act", "Unsafe Condition","Positive Observation"});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        // With drawWholeStack false, each segment's value is drawn instead of the bar total.
        // Values have no suffix and one decimal place.
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.BLACK);
        chart.getXAxis();
        // setData replaces whatever the chart showed before, and invalidate() triggers the redraw.
        chart.setData(data);
        chart.setFitBars(true);
        chart.invalidate();

    }




    /**
     * Second chart. Shows the shared progress dialog again. A response hides it and starts
     * getinfo_DefaltGraph3. onFailure only hides it.
     */
    private void getinfo_DefaltGraph2() {
        mProgressDialog.show();
        mApiInterface.getStackGraphData3(year_No).enqueue(new Callback<StackGraphData3>() {
            @Override
            public void onResponse(Call<StackGraphData3> call, Response<StackGraphData3> response) {
                // Hidden before the body is checked, so a null body still clears the dialog.
                mProgressDialog.hide();
                if (response.body() != null) {
                    String graphName = response.body().getGraphName();
                    graph_name2.setText(graphName+" ("+year_No+")");

                    // The title is set even for an empty list. The chart is only replaced when at
                    // least one project row arrived.
                    if (response.body().getList().size() > 0)
                    setGraph_Stacked2(response.body().getList());

                }
                // Runs for any HTTP response, so the third chart loads even when the second had no
                // data.
                getinfo_DefaltGraph3();

            }

            @Override
            public void onFailure(Call<StackGraphData3> call, Throwable t) {
                mProgressDialog.hide();
            }
        });


    }

    /**
     * For each project row, wraps yVals1 in a new dataset labelled with that project's name and
     * coloured by its index. It then rebuilds BarData from all datasets so far and sets it on the
     * chart. Only the last setData survives, and the legend then lists one entry per project.
     */
    private void setGraph_Stacked2(List<StackGraphListData3> list) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        int colours [] = new int[list.size()];
        // This initial empty dataset is replaced inside the loop. It is only what the closing
        // setColors call touches when the list is empty.
        BarDataSet set1 = new BarDataSet(yVals1, "");
        for(int a=0;a<list.size();a++)
        {
            String proj_name = list.get(a).getProName();
            int proj_count = list.get(a).getProCount();
            int graphno = list.get(a).getSerialNo();


            // x is the row's serial number and y its project count. For example, serial 2 with
            // count 6 draws a bar of height 6 at x 2.
            yVals1.add(new BarEntry(graphno, proj_count));
            set1 = new BarDataSet(yVals1, proj_name);
            // Row a takes palette entry a. A list longer than MATERIAL_COLORS throws
            // ArrayIndexOutOfBoundsException.
            colours[a]= MATERIAL_COLORS[a];
            dataSets.add(set1);
            set1.setColors(new int[]{colours[a]});
            // Built inside the loop, so the chart receives a new BarData for every row. The one
            // from the final row is what gets drawn.
            BarData data = new BarData(dataSets);
            data.setValueTextColor(Color.BLACK);
            barchart2.setData(data);
        }

        // Gives the last dataset the whole palette in place of its single colour. Datasets from
        // earlier rows keep their one colour each.
        set1.setColors(MATERIAL_COLORS);
        barchart2.setFitBars(true);
        barchart2.invalidate();


    }


    /**
     * Last link of the dashboard chain. Nothing starts after it, so its callbacks are where the
     * dialog finally goes away.
     */
    private void getinfo_DefaltGraph3() {
        // Shown again because getinfo_DefaltGraph2 hid it in its own callback.
        mProgressDialog.show();
        mApiInterface.getStackGraphData4(year_No).enqueue(new Callback<StackGraphData4>() {
            @Override
            public void onResponse(Call<StackGraphData4> call, Response<StackGraphData4> response) {
                System.out.println("info data====="+response);
                // Hidden first, so the dialog clears whether or not a body arrived.
                mProgressDialog.hide();

                if (response.body() != null) {
                    String graphName = response.body().getGraphName();
                    graph_name3.setText(graphName+" ("+year_No+")");
                    // The title is set even when the list is empty. The chart keeps its previous
                    // content unless at least one category row came back.
                    if (response.body().getList().size() > 0)
                        setGraph_Stacked4(response.body().getList());

                }

            }

            @Override
            public void onFailure(Call<StackGraphData4> call, Throwable t) {
                mProgressDialog.hide();
            }
        });


    }

    /**
     * Same construction as setGraph_Stacked2, applied to categories. Each row adds a bar at x =
     * serial number with height = category count, and a dataset labelled with the category name.
     * Callers pass only non-empty lists, because with zero rows set1 stays null.
     */
    private void setGraph_Stacked4(List<StackGraphListData4> list) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        // Starts as null rather than an empty dataset, so the loop must run at least once before
        // setColors is called below.
        BarDataSet set1 = null;
        int colours [] = new int[list.size()];
        for(int a=0;a<list.size();a++)
        {
            list.get(a).getCatId().intValue();
            String cat_name = list.get(a).getCatName();
            int cat_count = list.get(a).getCatCount();
            int graphno = list.get(a).getSerialNo();

            // For example, a category with serial number 4 and count 9 draws a bar of height 9 at
            // x 4.
            yVals1.add(new BarEntry(graphno, cat_count));
            set1 = new BarDataSet(yVals1, cat_name);
            // The palette is indexed by row position. More category rows than palette entries
            // throws ArrayIndexOutOfBoundsException.
            colours[a]= MATERIAL_COLORS[a];
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            set1.setColors(new int[]{colours[a]});
            data.setValueTextColor(Color.BLACK);
            barchart3.setData(data);
        }

        // Only the dataset from the final row gets the full palette. Earlier datasets keep the
        // single colour set in the loop.
        set1.setColors(MATERIAL_COLORS);
        barchart3.setFitBars(true);
        barchart3.invalidate();


    }
}
