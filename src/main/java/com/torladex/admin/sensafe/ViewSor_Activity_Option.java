/*
 * Shows the user's SOR records under two tabs sharing one ListView. The draft tab (tab 1, shown on
 * opening) reads every row of the local employees table into draftList behind an EmployeeAdapter.
 * The SOR tab (tab 2) pages records from the server with getDataServer(empno, "2", lastId),
 * appends each page to employeeList and rebuilds an EmployeeAdapter1 over it. Paging state lives
 * in LAST_ID, flag_loading and userScrolled: the SOR tab click resets them and requests the first
 * page with "0", and the scroll listener uses them to request the next page. A row tap copies the
 * row's fields into Intent extras and closes this screen.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Employee;
import com.torladex.admin.sensafe.utils.GetRecordModal1;
import com.torladex.admin.sensafe.utils.Global_Constant;
import com.torladex.admin.sensafe.utils.ListData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Response;

// "View SOR": local drafts (employees table) and the user's submitted SORs (ViewSor.get list "2"); a row opens ViewSor_Activity_Option_New.
public class ViewSor_Activity_Option extends AppCompatActivity {
    /**
     * Preferences file shared with the profile screen; only Login_empno is read from it here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Holds the employees table of drafts, and is also handed to both adapters.
     */
    public static final String DATABASE_NAME = "myemployeedatabase";
    public static final String DATABASE_NAME2 = "myemployee";
    private ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;
    SharedPreferences sharedpreferences;
    String Login_empno;
    ImageView home;
    List<ListData> category1, project1, location1;
    List<Employee> draftList;
    /**
     * Selected tab: 1 for drafts, 2 for server SORs. It is set only through selectTab and is read
     * by the scroll listener and the row click to pick the list.
     */
    int tab = 1;
    /**
     * True while a next-page request is pending, so repeated onScroll calls at the list end send
     * only one request; it is cleared by a successful page and by the SOR tab click.
     */
    private boolean flag_loading;
    TextView record;
    TextView draft, reject_sor;
    EmployeeAdapter adapter;
    EmployeeAdapter1 adapter_new;
    ListView listViewEmployees;
    /**
     * Server rows accumulated across pages; the SOR adapter and the row click both index into it.
     */
    List<Employee> employeeList;
    List<Employee> employeeList_new;
    SQLiteDatabase mDatabase, mDatabase2;
    TextView sor;
    /**
     * Set only by a touch scroll, so onScroll callbacks that fire when an adapter is attached
     * don't start paging on their own.
     */
    private boolean userScrolled;
    /**
     * Paging cursor from the last server reply; it is "" before the first reply and whenever the
     * server returns none, and then no further page is requested.
     */
    String LAST_ID = "";
    private boolean isclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sor_option);
        // setStatusBarColor exists only from Lollipop, and the window must draw system bar
        // backgrounds for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#000000"));
        }
        mProgressDialog = new ProgressDialog(ViewSor_Activity_Option.this);
        mProgressDialog.setMessage(this.getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Login_empno = sharedpreferences.getString("Login_empno", null);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        category1 = new ArrayList<>();
        project1 = new ArrayList<>();
        location1 = new ArrayList<>();
        draftList = new ArrayList<>();

        employeeList = new ArrayList<>();
        employeeList_new = new ArrayList<>();
        listViewEmployees = (ListView) findViewById(R.id.listViewEmployees);
        record = (TextView) findViewById(R.id.record);
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase2 = openOrCreateDatabase(DATABASE_NAME2, Context.MODE_PRIVATE, null);
        home = (ImageView) findViewById(R.id.home);
        draft = (TextView) findViewById(R.id.draft);
        sor = (TextView) findViewById(R.id.sor);
        // The record view shows automatically whenever the attached adapter is empty, on either
        // tab.
        listViewEmployees.setEmptyView(record);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });

        draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the drafts table on every tap rather than reusing the rows already in
                // draftList.
                ShowEmployeesFromDatabase();
            }
        });

        sor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets all paging state and attaches an adapter over the cleared list first, so
                // the draft rows vanish at once and the first request starts from "0".
                selectTab(2);
                employeeList.clear();
                LAST_ID = "";
                flag_loading = false;
                userScrolled = false;
                adapter_new = new EmployeeAdapter1(ViewSor_Activity_Option.this, R.layout.list_item1, employeeList, mDatabase);
                listViewEmployees.setAdapter(adapter_new);
                ShowEmployeesFrom_Server("0");
            }
        });

        listViewEmployees.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is visible: for example, 10 rows with the first visible
                // at 4 and 6 visible gives 4 + 6 = 10. A request also needs at least 10 loaded
                // rows, no pending request and a non-empty LAST_ID; with fewer than 10 rows no
                // further page is asked for.
                if (tab == 2 && userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (employeeList.size() >= 10) {
                        if (!flag_loading) {
                            flag_loading = true;
                            // flag_loading is set before this check, so with an empty LAST_ID it
                            // stays true and later scrolls send nothing until the SOR tab is
                            // pressed again.
                            if (!LAST_ID.equalsIgnoreCase("")) {
                                ShowEmployeesFrom_Server(LAST_ID);
                            }
                        }
                    }
                }
            }
        });

        listViewEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list behind the current tab's adapter: draftList for drafts
                // and employeeList for server SORs.
                Employee employee = tab == 1 ? draftList.get(position) : employeeList.get(position);
                Intent intent = new Intent(ViewSor_Activity_Option.this, ViewSor_Activity_Option_New.class);
                // 1 = edit the draft, 2 = read-only view of a submitted SOR
                intent.putExtra("value_dialog", tab);
                intent.putExtra("id", employee.getId());
                intent.putExtra("Pos", position);
                // notNull turns null fields into "", so the next screen reads empty strings rather
                // than missing extras.
                intent.putExtra("date", notNull(employee.getJoiningDate()));
                intent.putExtra("obsrno", notNull(employee.getObservno()));
                intent.putExtra("project11", notNull(employee.getProject()));
                intent.putExtra("location11", notNull(employee.getLocation()));
                intent.putExtra("man_location", notNull(employee.getMan_location()));
                intent.putExtra("categorycode11", notNull(employee.getCategorycode()));
                intent.putExtra("corectaction", notNull(employee.getCorectaction()));
                intent.putExtra("forwardto11", notNull(employee.getForwardto()));
                intent.putExtra("incharge11", notNull(employee.getIncharge()));
                intent.putExtra("involvedperson11", notNull(employee.getInvolvedperson()));
                intent.putExtra("observdetails", notNull(employee.getObservdetails()));
                intent.putExtra("forwardtoid", notNull(employee.getForwardtoid()));
                intent.putExtra("department11", notNull(employee.getDivision()));
                intent.putExtra("department_server", notNull(employee.getDivisionid()));
                // Draft rows carry the local ids of project, location, category, involved person,
                // incharge and forward-to along with the image. Server rows send those as "", plus
                // an id_image built from the record id.
                if (tab == 1) {
                    intent.putExtra("id_image", "");
                    intent.putExtra("empno11", "");
                    intent.putExtra("Observ_action", employee.getName());
                    intent.putExtra("image", employee.getImage());
                    intent.putExtra("projectid_server", employee.getProjectid());
                    intent.putExtra("locationid_server", employee.getLocationid());
                    intent.putExtra("categoryid_server", employee.getCatid());
                    intent.putExtra("involveid_server", employee.getInvolveid());
                    intent.putExtra("immidiate_server", employee.getImmediateid());
                    intent.putExtra("forward_server", employee.getForwardtoid());
                } else {
                    // server rows: getEmpno() = REMARKS, getForwardtoid() = OBSERVATION_STATUS, getImage() = ACTION_TYPE
                    intent.putExtra("id_image", String.valueOf(employee.getId()));
                    intent.putExtra("empno11", notNull(employee.getEmpno()));
                    intent.putExtra("Observ_action", notNull(employee.getForwardtoid()));
                    intent.putExtra("image", "");
                    intent.putExtra("projectid_server", "");
                    intent.putExtra("locationid_server", "");
                    intent.putExtra("categoryid_server", "");
                    intent.putExtra("involveid_server", "");
                    intent.putExtra("immidiate_server", "");
                    intent.putExtra("forward_server", "");
                }
                startActivity(intent);
                // Finishing here takes this screen off the back stack.
                finish();
            }
        });

        // Drafts are the tab shown on opening.
        ShowEmployeesFromDatabase();
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Colours the selected tab dark blue and the other grey; going through this method keeps tab
     * and the colours in step.
     */
    private void selectTab(int selected) {
        tab = selected;
        draft.setBackgroundColor(Color.parseColor(tab == 1 ? "#1565C0" : "#90A4AE"));
        sor.setBackgroundColor(Color.parseColor(tab == 2 ? "#1565C0" : "#90A4AE"));
    }

    private void ShowEmployeesFromDatabase() {
        selectTab(1);
        draftList.clear();
        try {
            // SELECT * is read by column position, so each Employee field depends on the table's
            // column order. Columns 2 to 4 go into the constructor in reverse order, and the 22nd
            // argument is always "" for drafts.
            Cursor cursorEmployees = mDatabase.rawQuery("SELECT * FROM employees", null);
            if (cursorEmployees.moveToFirst()) {
                do {
                    // observaction is kept in the name slot
                    draftList.add(new Employee(cursorEmployees.getInt(0), cursorEmployees.getString(1), cursorEmployees.getString(4),
                            cursorEmployees.getString(3), cursorEmployees.getString(2), cursorEmployees.getString(5),
                            cursorEmployees.getString(6), cursorEmployees.getString(7), cursorEmployees.getString(8),
                            cursorEmployees.getString(9), cursorEmployees.getString(10), cursorEmployees.getString(11),
                            cursorEmployees.getString(12), cursorEmployees.getString(13), cursorEmployees.getString(14),
                            cursorEmployees.getString(15), cursorEmployees.getString(16), cursorEmployees.getString(17),
                            cursorEmployees.getString(18), cursorEmployees.getString(19), cursorEmployees.getString(20),
                            "", cursorEmployees.getString(21), cursorEmployees.getString(22)));
                } while (cursorEmployees.moveToNext());
            }
            cursorEmployees.close();
        } catch (SQLiteException e) {
            // employees is created by MainActivity's data download; without it there are no drafts
            e.printStackTrace();
        }
        // The adapter is set even when the query failed, so an empty draftList shows the record
        // view.
        adapter = new EmployeeAdapter(ViewSor_Activity_Option.this, R.layout.view_sor_option_item, draftList, mDatabase);
        listViewEmployees.setAdapter(adapter);
    }

    /**
     * server_lastrecord is "0" for the first page and the previous reply's LAST_ID afterwards;
     * offline, nothing is requested and only the no-internet message appears.
     */
    private void ShowEmployeesFrom_Server(String server_lastrecord) {
        if (Global_Constant.isNetworkAvailable(this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getinfo_sor_list(Login_empno, server_lastrecord);
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }

    private void getinfo_sor_list(String id,String last_id)
    {
        // The constant "2" is sent as the list type on every call; the reply carries the rows, an
        // error flag, an error description and the id to request next.
        mApiInterface.getDataServer(id,"2",last_id).enqueue(new retrofit2.Callback<GetRecordModal1>() {
            @Override
            public void onResponse(retrofit2.Call<GetRecordModal1> call, Response<GetRecordModal1> response) {
                // hide() keeps the dialog instance for the next page request, which shows it
                // again.
                mProgressDialog.hide();
                isclick = false;
                if (response.body()!=null){
                    // LAST_ID is taken before the error check, so an error reply also decides
                    // whether another page may be requested.
                    LAST_ID = response.body().getLast_id();
                    if (!response.body().getError()) {
                        // Each row is appended to the earlier pages rather than replacing them; ID
                        // must be a decimal integer, since Integer.parseInt throws
                        // NumberFormatException otherwise.
                        for (int i = 0; i<response.body().getList().size();i++){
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
                            String OBSERVATION_STATUS = response.body().getList().get(i).getOBSERVATION_STATUS();
                            String OBSERVATION_DETAIL = response.body().getList().get(i).getOBSERVATION_DETAIL();
                            String OBSERVATION_NO = response.body().getList().get(i).getOBSERVATION_NO();
                            String MANUAL_LOCATION  = response.body().getList().get(i).getMANUAL_LOCATION();
                            String PROJECT_NAME = response.body().getList().get(i).getPROJECT_NAME();
                            String FORWARDED_TO_EMP_NAME = response.body().getList().get(i).getFORWARDED_TO_EMP_NAME();
                            String DIVISION = response.body().getList().get(i).getDIVISION();
                            String DIVISION_ID = response.body().getList().get(i).getDIVISION_ID();

                            // Below, the server fields fill the same 24 constructor slots as a
                            // draft row, with "" in slots 16 to 20 and 22, which drafts fill from
                            // the table.
                            System.out.println("info data====="+ID);
                                // Create an employee object
                                employeeList.add(new Employee(Integer.parseInt(ID), CREATED_AT, CREATED_BY_EMP_NAME,
                                        REMARKS, OBSERVATION_NO,
                                        PROJECT_NAME, LOCATION_NAME, MANUAL_LOCATION,CATEGORY_DESCRIPTION, OBSERVATION_DETAIL, ACTION_TYPE,
                                        INVOLVED_EMP_NAME, CORRECTIVE_PREVENTIVE_ACTION,
                                        IMMEDIATE_INCHARGE_EMP_NAME, FORWARDED_TO_EMP_NAME,  "","","","","",
                                        OBSERVATION_STATUS,"",DIVISION,DIVISION_ID));

                                employeeList_new.add(new Employee(Integer.parseInt(ID), CREATED_AT, CREATED_BY_EMP_NAME,
                                        REMARKS, OBSERVATION_NO,
                                        PROJECT_NAME, LOCATION_NAME, MANUAL_LOCATION,CATEGORY_DESCRIPTION, OBSERVATION_DETAIL, ACTION_TYPE,
                                        INVOLVED_EMP_NAME, CORRECTIVE_PREVENTIVE_ACTION,
                                        IMMEDIATE_INCHARGE_EMP_NAME,FORWARDED_TO_EMP_NAME,  "","","","","",
                                        OBSERVATION_STATUS,"",DIVISION,DIVISION_ID));
                            }

                        record.setVisibility(View.GONE);
                        listViewEmployees.setVisibility(View.VISIBLE);

                           // Keep the current scroll position
                            int index = listViewEmployees.getFirstVisiblePosition();

                            // Set the adapter
                            adapter_new = new EmployeeAdapter1(ViewSor_Activity_Option.this, R.layout.list_item1, employeeList, mDatabase);
                            // setAdapter resets the scroll to the top, so the first visible
                            // position saved just before is restored right after and the user
                            // stays on the rows they were reading.
                            listViewEmployees.setAdapter(adapter_new);
                            listViewEmployees.setSelectionFromTop(index, 0);
                            // Only a successful page clears the pending flag, letting the next
                            // bottom-of-list scroll request the following page.
                            flag_loading = false;
                    } else {
                        // On an error reply with no next id, the list stays visible and is rebuilt
                        // from employeeList, dropping entries equal under Employee's equals and
                        // keeping first-seen order. With a next id, the server's message is
                        // toasted and the record view replaces the list.
                        if (LAST_ID.equalsIgnoreCase("")) {
                            record.setVisibility(View.GONE);
                            listViewEmployees.setVisibility(View.VISIBLE);
                            LinkedHashSet<Employee> hs = new LinkedHashSet<Employee>();
                            hs.addAll(employeeList);
                            // employeeList becomes a new list, so later pages append to this copy.
                            employeeList = new ArrayList<>();
                            employeeList.addAll(hs);

                            EmployeeAdapter1 adapter = new EmployeeAdapter1(ViewSor_Activity_Option.this, R.layout.list_item1, employeeList, mDatabase);
                            listViewEmployees.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            } else {
                            Toast.makeText(getApplicationContext(), response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                            listViewEmployees.setVisibility(View.GONE);
                            record.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetRecordModal1> call, Throwable t) {
                // A failed call leaves LAST_ID, the loaded rows and flag_loading as they were.
                mProgressDialog.hide();
                isclick = false;
                Toast.makeText(getApplicationContext(),"Network slow !",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void GetvaluefromDatbase() {

        // Category
        Cursor category = mDatabase2.rawQuery("SELECT * FROM category", null);
        if (category.moveToFirst()) {
            category1.clear();
            do {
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

    }

    /**
     * super.onBackPressed() finishes this activity; MainActivity is then started explicitly, as
     * the home button does, so back always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
