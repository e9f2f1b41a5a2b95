/*
 * Downloads five sets of reference data in a fixed chain and caches them in a local SQLite
 * database, then sets a done flag and returns to MainActivity. bindViews opens the database,
 * resets the lists and starts the chain only when a network is available. Each Volley step fills
 * its lists and, on an "error_code" of "200", calls the next: categories, projects, locations,
 * departments, then the Retrofit observation-type call. Tables are dropped and rebuilt only after
 * the last list arrives, so a failure at any step stops the chain before stored data is touched.
 */
package com.torladex.admin.sensafe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.GetRecordModal1_images;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Getdata_Activity extends AppCompatActivity {

    /**
     * Database file opened in bindViews; all five cached tables are created in it.
     */
    public static final String DATABASE_NAME = "myemployee";
    private ApiInterface mApiInterface;
    /**
     * The id and name lists are parallel: each step appends to them together, so index i in
     * categoryIds matches index i in categoryNames, and SaveToDatabase reads both with the same
     * index.
     */
    ArrayList<String> categoryIds ;
    ArrayList <String>categoryNames;
    ArrayList <String>projectIds;
    ArrayList <String>projectNames;
    ArrayList <String>locationIds;
    ArrayList <String>locationNames;
    /**
     * Filled in step with projectIds and projectNames, so all three project lists keep the same
     * length.
     */
    ArrayList <String>projectNumbers;
    ArrayList <String>departmentIds;
    ArrayList <String>departmentNames;
    ArrayList <String>observationTypeIds;
    ArrayList <String>observationTypeNames;
    /**
     * Icon strings for observation types, kept at the same index as observationTypeIds and
     * observationTypeNames.
     */
    ArrayList <String>observationTypeIcons;
    /**
     * ANDROID_ID of the device, read once in onCreate and sent with token_id to the
     * observation-type request.
     */
    String deviceID;
    ProgressBar progressBar;
    /**
     * Token saved under "refreshedToken" in MyPrefs; it is null if none was stored, and it is
     * passed as is to getDataObsevation.
     */
    String token_id;
    // shareprefernces
    SharedPreferences sharedpreferences;
    /**
     * Preferences file read in onCreate and written in onPostExecute, where the "Getdata" flag is
     * set.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Opened in bindViews, rebuilt by createEmployeeTable, filled by SaveToDatabase and closed in
     * onPostExecute.
     */
    SQLiteDatabase mDatabase;
    SQLiteDatabase mDatabase1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwnload);
        //shared preference
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read before the chain starts, so the observation step uses the token stored when this
        // screen opened.
        token_id= sharedpreferences.getString("refreshedToken", null);
        deviceID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.linear_layout);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setProgress(50);

        // setStatusBarColor exists only from Lollipop on, and the window must draw the system bar
        // backgrounds for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#324755"));

        }
        ImageView back= (ImageView) findViewById(R.id.back);
        // The back icon starts MainActivity and finishes this screen, the same as onBackPressed,
        // so both ways out lead to the same place.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashBoardActivity = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(dashBoardActivity);
                finish();
            }
        });
        // Called last because bindViews shows progressBar, which must already be found.
        bindViews();

    }
    /**
     * Creates fresh, empty lists before any request, so a run starts with nothing from earlier
     * runs. With no network only a message is shown; nothing is requested or stored, and the
     * progress bar stays as the layout set it.
     */
    private void bindViews( ) {
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
         categoryIds = new ArrayList<>();
         categoryNames = new ArrayList<>();
         projectIds = new ArrayList<>();
         projectNames = new ArrayList<>();
         locationIds = new ArrayList<>();
         locationNames = new ArrayList<>();
         projectNumbers = new ArrayList<>();
         departmentIds = new ArrayList<>();
         departmentNames = new ArrayList<>();
         observationTypeIds = new ArrayList<>();
         observationTypeNames = new ArrayList<>();
         observationTypeIcons = new ArrayList<>();
        if (Global_Constant.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            Category_Api();

        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet),
                    this);
        }

    }

    //Api Activity
    private void Category_Api()   {
        // First step in the chain. The listener appends each item's CATEGORY_ID and
        // CATEGORY_DESCRIPTION in order, then starts Project_Api. A code other than "200" shows
        // the server's error_msg. A missing key throws JSONException and shows "Server error !",
        // and a Volley failure shows "Network slow!". Each of these hides the progress bar and
        // ends the chain.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://db.company.example/api/v1/sor/Categories.get",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        Global_Constant.Log("response Category_Api",object+"");
                     try {
                         // error_code is read as a string and compared ignoring case, so only the
                         // text "200" continues; a value such as "500" goes to the else branch.
                         if(object.getString("error_code").equalsIgnoreCase("200")){
                             JSONArray jsonArray=object.getJSONArray("list");
                             for(int i=0;i<jsonArray.length();i++) {
                                 final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                 final String category_id=jsonObject.getString("CATEGORY_ID");
                                 final String category_name=jsonObject.getString("CATEGORY_DESCRIPTION");

                                 // add in arraylist
                                 categoryIds.add(category_id);
                                 categoryNames.add(category_name);

                             }
                             // Called after the loop, so the project request starts only once both
                             // category lists are complete.
                             Project_Api();
                         }
                         else {
                             progressBar.setVisibility(View.GONE);
                             Global_Constant.showMessage("",object.getString("error_msg"),Getdata_Activity.this);
                         }

                     } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Getdata_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        // The request is queued and runs asynchronously, so Category_Api returns at once and the
        // rest of the chain runs from callbacks.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    private void Project_Api() {
        // Reads PROJECT_ID, PROJECT_NUMBER and PROJECT_NAME from each item and appends them
        // together, so the three project lists stay aligned.
        JsonObjectRequest projectApi = new JsonObjectRequest(Request.Method.GET,"http://db.company.example/api/v1/sor/Project.get",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Global_Constant.Log("reponse Project", response + "");
                        try {
                            if (response.getString("error_code").equalsIgnoreCase("200")) {
                                final JSONArray jsonArray = response.getJSONArray("list");
                                // An empty list only shows a toast; the chain still continues, so
                                // the project table is then rebuilt with no rows.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String projectid = jsonObject.getString("PROJECT_ID");
                                        final String project_number = jsonObject.getString("PROJECT_NUMBER");
                                        String project = jsonObject.getString("PROJECT_NAME");
                                        projectIds.add(projectid);
                                        projectNames.add(project);
                                        projectNumbers.add(project_number);
                                    }
                                }
                                else {
                                    Global_Constant.ToastShort(Getdata_Activity.this,"Enter Oservation details");

                                }
                                // Reached for both empty and non-empty project lists, as long as
                                // error_code was "200".
                                Location_Api();

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Global_Constant.showMessage("", response.getString("error_msg"), Getdata_Activity.this);
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Getdata_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(projectApi);
    }

    private void Location_Api() {
        // Same pattern as the earlier steps: each item's LOCATION_ID and LOCATION_NAME are
        // appended in order, then Department_Api runs; failures hide the bar and stop the chain.
        JsonObjectRequest LocationApi = new JsonObjectRequest(Request.Method.GET,"http://db.company.example/api/v1/sor/Location.get",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Global_Constant.Log("reponse Location", response + "");
                        try {
                            if (response.getString("error_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = response.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    final String Location_id = jsonObject1.getString("LOCATION_ID");
                                    final String Location_name = jsonObject1.getString("LOCATION_NAME");

                                    locationIds.add(Location_id);
                                    locationNames.add(Location_name);
                                }

                                //Department Api
                                Department_Api();

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Global_Constant.showMessage("", response.getString("error_msg"), Getdata_Activity.this);
                            }

                        }catch (JSONException e) {
                                 e.printStackTrace();
                                 progressBar.setVisibility(View.GONE);
                                 Toast.makeText(Getdata_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                            }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(LocationApi);
    }
    private void Department_Api() {

        // Unlike the other steps, the array is read from "department_list", and ORGANIZATION_ID is
        // stored as the department id, paired by index with NAME.
        JsonObjectRequest DepartmentApi = new JsonObjectRequest(Request.Method.GET,"http://db.company.example/api/v1/sor/Department.get",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Global_Constant.Log("reponse Department_Api", response + "");
                        try {
                            if (response.getString("error_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = response.getJSONArray("department_list");
                                for(int i=0; i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    final String OrganizationId=jsonObject.getString("ORGANIZATION_ID");
                                    final String department_name=jsonObject.getString("NAME");

                                    departmentIds.add(OrganizationId);
                                    departmentNames.add(department_name);


                                }
                                //  Observation Api

                                Observation_Api();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                Global_Constant.showMessage("", response.getString("error_msg"), Getdata_Activity.this);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Getdata_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(DepartmentApi);
    }
    // Observation Api
    private void Observation_Api() {
         // Last step, made through Retrofit with deviceID and token_id. A null body, which
         // Retrofit gives for non-success responses or an unparsed reply, shows "Network slow!". A
         // body whose error flag is set shows "Error true!". Only a false error flag fills the
         // observation lists and moves on to storage.
         mApiInterface.getDataObsevation(deviceID,token_id).enqueue(new retrofit2.Callback<GetRecordModal1_images>() {
            @Override
            public void onResponse(Call<GetRecordModal1_images> call, retrofit2.Response<GetRecordModal1_images> response) {
                System.out.println("info data=====" + response);
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();
                } else if (response.body().getError() == false)
                {
                    // Each sor_type entry gives an id, a type name and an icon, appended to three
                    // lists at the same index.
                    for(int i = 0; i< response.body().getSor_type().size(); i++) {
                        String sorid = response.body().getSor_type().get(i).getId();
                        String sor_icon = response.body().getSor_type().get(i).getSor_icon();
                        String sor_type = response.body().getSor_type().get(i).getSor_type();
                        observationTypeIds.add(sorid);
                        observationTypeNames.add(sor_type);
                        observationTypeIcons.add(sor_icon);
                    }
                    // Reached only when all five downloads succeeded, so the old tables are
                    // replaced only with a complete new set.
                    createEmployeeTable();

                }else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Getdata_Activity.this, "Error true!", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<GetRecordModal1_images> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Getdata_Activity.this, "Network slow!", Toast.LENGTH_SHORT).show();

            }
        });

                    }

    //  drop and recreate tables
    private void createEmployeeTable() {
        // The old tables are dropped first, so the CREATE TABLE IF NOT EXISTS statements below
        // always make fresh tables and old rows are replaced, not merged.
        mDatabase.execSQL("DROP TABLE IF EXISTS category");
        //drop table
        mDatabase.execSQL("DROP TABLE IF EXISTS project");
        //drop table
        mDatabase.execSQL("DROP TABLE IF EXISTS location");
        //drop table
        mDatabase.execSQL("DROP TABLE IF EXISTS department");
        mDatabase.execSQL("DROP TABLE IF EXISTS observation");

        //category table
        mDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS category (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    categorycode varchar(200) NOT NULL,\n" +
                        "    category111 varchar(200) NOT NULL, \n" +
                        "    categoryno varchar(200) NOT NULL\n" +

                        ");"
        );

        // project table
        mDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS project (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    projectcode varchar(200) NOT NULL,\n" +
                        "    project111 varchar(200) NOT NULL, \n" +
                        "    projectno varchar(200) NOT NULL\n" +

                        ");"
        );
        // location table
        mDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS location (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    locationcode varchar(200) NOT NULL,\n" +
                        "    location111 varchar(200) NOT NULL, \n" +
                        "    locationno varchar(200) NOT NULL\n" +

                        ");"
        );
        mDatabase.execSQL(

                "CREATE TABLE IF NOT EXISTS department (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    departmentcode varchar(200) NOT NULL,\n" +
                        "    department111 varchar(200) NOT NULL, \n" +
                        "    departmentno varchar(200) NOT NULL\n" +

                        ");"
        );
        // The observation table has a fourth text column, observeimage, for the icon string.
        mDatabase.execSQL(

                "CREATE TABLE IF NOT EXISTS observation (\n" +
                        "    id INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                        "    observecode varchar(200) NOT NULL,\n" +
                        "    observe111 varchar(200) NOT NULL, \n" +
                        "    observeno varchar(200) NOT NULL, \n" +
                        "    observeimage varchar(200) NOT NULL\n" +

                        ");"
        );

        // Runs after every table exists, since the inserts expect these exact column names.
        execute_SaveToDatabase();
    }

    //    get Insert into SQLite Table
    public void execute_SaveToDatabase() {
       // A new task is made on each call, because one AsyncTask instance can be executed only
       // once.
       SaveToDatabase saveToDatabase = new SaveToDatabase();
        saveToDatabase.execute();
    }
    //  Async Insert into SQLite Table
    private class SaveToDatabase extends AsyncTask<String, Void, String> {

        /**
         * Never changed, so doInBackground always hands this same value to onPostExecute.
         */
        String result = "";

       @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. Each loop is bounded by its id list and reads the matching
            // name at the same index. For example, three category ids give three rows:
            // (categoryIds[0], categoryNames[0]) through index 2. Values are bound through ?
            // placeholders, so names with quotes are stored as received.
            for(int i = 0; i< categoryIds.size(); i++) {
                String categorycode = categoryIds.get(i);
                String category111 = categoryNames.get(i);
                mDatabase.execSQL(

                        "INSERT INTO category \n" +
                                "(categorycode,category111,categoryno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);", new String[]{categorycode, category111,""});

            }
            for(int i = 0; i< projectIds.size(); i++) {
                String projectcode = projectIds.get(i);
                String project111 = projectNames.get(i);
                // The project table is the only one whose number column gets a downloaded value.
                String projectno=projectNumbers.get(i);
                mDatabase.execSQL(
                        "INSERT INTO project \n" +
                                "(projectcode, project111,projectno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);", new String[]{projectcode, project111,projectno});
            }
            for(int i = 0; i< locationIds.size(); i++) {
                String locationcode = locationIds.get(i);
                String location111 = locationNames.get(i);
                mDatabase.execSQL(
                        "INSERT INTO location \n" +
                                "(locationcode, location111,locationno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);", new String[]{locationcode, location111,""});
            }
            for(int i = 0; i< departmentIds.size(); i++) {
                String departmentcode = departmentIds.get(i);
                String department111 = departmentNames.get(i);
                mDatabase.execSQL(
                        "INSERT INTO department \n" +
                                "(departmentcode, department111,departmentno)\n" +
                                "VALUES \n" +
                                "(?, ?, ?);", new String[]{departmentcode, department111,""});
            }
            for(int i = 0; i< observationTypeIds.size(); i++) {
                String observecode = observationTypeIds.get(i);
                String observe111 = observationTypeNames.get(i);
                // The icon string is stored in observeimage, next to the id and name of the same
                // observation type.
                String image = observationTypeIcons.get(i);
                mDatabase.execSQL(
                        "INSERT INTO observation \n" +
                                "(observecode, observe111,observeno,observeimage)\n" +
                                "VALUES \n" +
                                "(?, ?, ?,?);", new String[]{observecode, observe111,"",image});
            }

            return result;
        }



       @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            mDatabase.close();

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // The "Getdata" flag is set to 1 only here, after the data was stored; apply
                // writes it to disk in the background.
                editor.putInt("Getdata", 1);

                editor.apply();
                Toast.makeText(getApplicationContext(), "Data Stored Successfully.",
                        Toast.LENGTH_SHORT).show();

                 // A new MainActivity is started and this screen finishes, so back does not return
                 // to the download screen.
                 Intent intent = new Intent(Getdata_Activity.this, MainActivity.class);
                 startActivity(intent);
                 finish();

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent dashBoardActivity = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(dashBoardActivity);
        finish();

    }
}
