/*
 * Shows one employee's report as a bar chart. onCreate reads the saved employee number, builds the
 * month and year pickers, and wires the back and search buttons. A search with a network
 * connection calls getChartData, which empties the shared barEntries and monthLabels lists and
 * starts an asynchronous request. Its callback refills both lists row by row from the reply and
 * then calls setGraph to hand barEntries to the chart. The lists are activity fields reused across
 * searches, so each reply replaces the previous rows instead of adding to them.
 */
package com.torladex.admin.sensafe;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.GetRecordModal;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YearlyReport_Activity extends AppCompatActivity {

    /**
     * Assigned in initMethod; setGraph writes into it, so initMethod has to have run before any
     * reply arrives.
     */
    BarChart chart;
    /**
     * Holds a single colour, so setColors paints every bar the same whatever the entry count.
     */
    int[] BAR_COLORS = {Color.parseColor("#01183A")};
    /**
     * barEntries holds the chart entries and monthLabels holds the label string from the same
     * response row, so index i refers to the same row in both lists.
     */
    ArrayList barEntries = new ArrayList();
    ArrayList monthLabels = new ArrayList();
    ImageView back, search_report;

    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file read in onCreate; Login_empno is found only if it was stored
     * under this same file name.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Null when nothing is stored under that key; it is passed to the request as it is.
     */
    String Login_empno;


    Spinner monthSpinner, yearSpinner;
    /**
     * Retrofit service built once in onCreate and reused for every search.
     */
    private ApiInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yearly_report_activity);
        mApiInterface = ApiClient.getClient(ApiInterface.class);

        // setStatusBarColor exists only from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the version check and the flag before the
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));

        }


        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        Login_empno = sharedpreferences.getString("Login_empno", null);

        // Assigns chart, monthSpinner and yearSpinner, which the search click handler and setGraph
        // read later.
        initMethod();
        back = findViewById(R.id.back);
        search_report = findViewById(R.id.search_report);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mon is read from the month spinner, but the request below sends the fixed month
                // "0" together with the selected year.
                String mon = monthSpinner.getSelectedItem().toString();
                String yr = yearSpinner.getSelectedItem().toString();

                // Without a connection no request is made, and the lists and chart keep their
                // previous contents.
                if (Global_Constant.isNetworkAvailable(YearlyReport_Activity.this)) {
                    getChartData(Login_empno, "0", yr);
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), YearlyReport_Activity.this);
                }

            }
        });


    }

    /**
     * Fills the year spinner from 2017 up to and including the device's current year, so the list
     * gains one entry each calendar year. Both spinners use the platform's simple item layouts.
     */
    private void initMethod() {
        chart = (BarChart) findViewById(R.id.barchart);
        monthSpinner = (Spinner) findViewById(R.id.spinner1);
        yearSpinner = (Spinner) findViewById(R.id.spinner2);

        List<String> list_month = new ArrayList<String>();
        list_month.add("Jan");
        list_month.add("Feb");
        list_month.add("March");
        list_month.add("April");
        list_month.add("May");
        list_month.add("June");
        list_month.add("July");
        list_month.add("Aug");
        list_month.add("Sept");
        list_month.add("Oct");
        list_month.add("Nov");

        List<String> list_year = new ArrayList<String>();
        for (int y = 2017; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
            list_year.add(String.valueOf(y));
        }

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, list_month);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_year);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

    }

    private void setGraph() {

        int green = Color.parseColor("#01183A");
        int orange = Color.parseColor("#E5E500");
        int red = Color.parseColor("#ff9933");

        // A new data set is built from the current barEntries on every call, so it must run after
        // the response loop has filled the list.
        BarDataSet set = new BarDataSet(barEntries, "Created SOR");

        // Bars grow along the Y axis over 5000 ms; this replays on each successful search because
        // setGraph runs once per reply.
        chart.animateY(5000);

        BarData data = new BarData(set);
        set.setColors(BAR_COLORS);
        // Replaces any previous data, so bars from an earlier search are not kept.
        chart.setData(data);


    }

    /**
     * The parameters are month then year, but the API call passes year before month; both strings
     * are sent as given.
     */
    private void getChartData(String empno, String month,String year) {

        // Emptying the lists before the request means an error reply or a failed call leaves both
        // lists empty.
        if (!barEntries.isEmpty() || !monthLabels.isEmpty()) {
            barEntries.clear();
            monthLabels.clear();
        }
        mApiInterface.getData_chart(empno,year, month).enqueue(new Callback<GetRecordModal>() {
            @Override
            public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                System.out.println("info data=====" + response);

                // A true error flag means the server rejected the query; its description is shown
                // and the lists stay empty. A reply with no body (an HTTP error) is a server error.
                if (response.body() == null) {
                    Toast.makeText(YearlyReport_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                } else if (!response.body().getError()) {
                    // Emptied again here, so when two searches overlap only the last reply is shown.
                    barEntries.clear();
                    monthLabels.clear();
                    // Index i in the reply becomes the bar's x value, so bars sit at 0, 1, 2… in
                    // reply order, not at month numbers.
                    for (int i = 0; i < response.body().getlist_month().size(); i++) {
                        String count = response.body().getlist_month().get(i).getCOUNT();
                        String monthName = response.body().getlist_month().get(i).getMON();


                        // COUNT arrives as text and must parse as an int, otherwise parseInt
                        // throws; "12" in row 3 gives a bar 12 high at x = 3.
                        barEntries.add(new BarEntry(i, Integer.parseInt(count)));
                        monthLabels.add(monthName);


                    }
                    // Called once after the loop, so the chart gets all rows together. A reply
                    // with an empty month list still calls it and shows no bars.
                    setGraph();

                } else {
                    Toast.makeText(YearlyReport_Activity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<GetRecordModal> call, Throwable t) {
                // Network or parse failure: the lists stay empty from the clear before the
                // request, and the chart is not touched.
                Toast.makeText(YearlyReport_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
