/*
 * Draws a bar chart of day-wise counts for a chosen month and year. The month spinner's listener
 * keeps month_no current; the search button reads the year and requests data for the employee
 * number saved at login in "MyPrefs". A successful reply refills barEntries and dateLabels in the
 * server's order, and setGraph then draws barEntries as one single-colour set. Error replies and
 * failures only show a toast and leave the chart unchanged.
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
import android.widget.AdapterView;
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

public class MonthlyReport_Activity extends AppCompatActivity {
    BarChart chart;
    /**
     * These are raw lists filled together. barEntries holds BarEntry objects and dateLabels holds
     * the date label for the same index.
     */
    ArrayList barEntries = new ArrayList<>();
    ArrayList dateLabels = new ArrayList<>();
    private List<String> listGraphs = new ArrayList<>();
    Spinner monthSpinner, yearSpinner;
    /**
     * Id_month is the zero-based spinner position and month_no the one-based month as a string,
     * e.g. "March" at position 2 gives "3".
     */
    int Id_month;
    String month_no, Login_empno;
    private ApiInterface mApiInterface;
    ImageView back, search_report;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * Holds one colour, so every bar in the set is drawn in it.
     */
    int[] BAR_COLORS = new int[]{
            Color.parseColor("#01183A")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_report_activity);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null if no login has stored an employee number; it is passed to the request as is.
        Login_empno = sharedpreferences.getString("Login_empno", null);
        // Runs before the search listener is set, so both spinners and their adapters exist when a
        // search is made.
        initMethod();
        back = findViewById(R.id.back);
        search_report = findViewById(R.id.search_report);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthSpinner.getSelectedItem().toString();
                // The year is read at click time, while month_no holds whatever the month listener
                // last stored.
                String year = yearSpinner.getSelectedItem().toString();
                if (Global_Constant.isNetworkAvailable(MonthlyReport_Activity.this)) {

                    getChartData(Login_empno, month_no, year);
                } else {
                    Global_Constant.showMessage("", getResources().getString(R.string.no_internet), MonthlyReport_Activity.this);
                }
            }
        });
    }

    private void initMethod() {
        chart = (BarChart) findViewById(R.id.barchart);
        monthSpinner = (Spinner) findViewById(R.id.spinner1);
        yearSpinner = (Spinner) findViewById(R.id.spinner2);
        List<String> months = new ArrayList<String>();
        months.add("Jan");
        months.add("Feb");
        months.add("March");
        months.add("April");
        months.add("May");
        months.add("June");
        months.add("July");
        months.add("Aug");
        months.add("Sept");
        months.add("Oct");
        months.add("Nov");
        months.add("Dec");
        List<String> years = new ArrayList<String>();
        // One entry per year from 2017 through the current year inclusive, so the last choice is
        // always the current year.
        for (int y = 2017; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Converts the position to a one-based month number as soon as the selection
                // changes, so the search button can use it directly.
                Id_month = monthSpinner.getSelectedItemPosition();
                month_no = String.valueOf(Id_month + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Reads barEntries as filled by the latest successful reply; calling it with empty lists gives
     * a chart with no bars.
     */
    private void setGraph() {
        Color.parseColor("#01183A");
        Color.parseColor("#E5E500");
        Color.parseColor("#ff9933");

        BarDataSet set1;
        set1 = new BarDataSet(barEntries, "Created SOR");

        // Bars rise from the axis over 5000 milliseconds each time new data is set.
        chart.animateY(5000);
        BarData data = new BarData(set1);

        set1.setColors(BAR_COLORS);

        chart.setData(data);
    }

    private void getChartData(String Login_empno, String month_no, String year) {

        // Emptying the lists before sending means an error reply or failure leaves them empty,
        // though the chart keeps showing the previous bars.
        if (!barEntries.isEmpty() || !dateLabels.isEmpty()) {
            barEntries.clear();
            dateLabels.clear();
        }
        // The call passes year before month_no, the reverse of this method's parameter order.
        mApiInterface.getData_chart(Login_empno, year, month_no)
                .enqueue(new Callback<GetRecordModal>() {
                    @Override
                    public void onResponse(Call<GetRecordModal> call, Response<GetRecordModal> response) {
                        System.out.println("info data=====" + response);
                        if (response.body() == null) {
                            // No body (an HTTP error): told as the failure path tells it.
                            Toast.makeText(MonthlyReport_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                        } else if (!response.body().getError()) {
                            // Emptied again here, so when two searches overlap only the last
                            // reply is shown.
                            barEntries.clear();
                            dateLabels.clear();
                            // Each count must be a whole-number string for parseInt, e.g. "5"
                            // becomes a bar five units high.
                            for (int i = 0; i < response.body().getDay_list().size(); i++) {
                                String count = response.body().getDay_list().get(i).getCount();
                                String date = response.body().getDay_list().get(i).getDate();
                                // The x value is the list index i, so bars follow the server's
                                // order, and the date label sits at the same index in dateLabels.
                                barEntries.add(new BarEntry(i, Integer.parseInt(count)));
                                dateLabels.add(date);
                            }
                            setGraph();
                        } else {
                            // The chart is not redrawn, so any earlier result stays visible under
                            // the toast.
                            Toast.makeText(MonthlyReport_Activity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetRecordModal> call, Throwable t) {
                        // Only a toast is shown; the lists cleared at the start of the search stay
                        // empty until a later reply succeeds.
                        Toast.makeText(MonthlyReport_Activity.this, "Server error !", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
