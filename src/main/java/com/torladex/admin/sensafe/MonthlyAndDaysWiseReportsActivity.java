/*
 * Shows month-wise totals as a bar chart. On creation it builds the progress dialog and the chart
 * and wires the back button. If the network is up it requests the month-wise report, keeping the
 * dialog up until either callback closes it. A reply without errors and with at least one month is
 * drawn as one coloured bar set per month. Any other reply, or a failure, leaves the chart empty.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.torladex.admin.sensafe.model.MonthlyWiseReportsListData;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyAndDaysWiseReportsActivity extends AppCompatActivity {
    private CombinedChart chart;
    private ApiInterface mApiInterface;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_and_days_wise_reports);
        // Created before setInitId, because setInitId starts the request that uses it.
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        setInitId();
    }

    private void setInitId() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        // Must be found before the request is sent, since setupGraph writes into it when the reply
        // arrives.
        chart = (CombinedChart) findViewById(R.id.chart);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a network the request is never sent and the chart stays empty.
        if (Global_Constant.isNetworkAvailable(this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getMonthlyWiseReportsList();
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }

    }

    private void getMonthlyWiseReportsList() {
        // The endpoint path is passed as an argument to the interface method instead of being
        // fixed in it.
        mApiInterface.getMonthlyWiseReports("api/v1/sor/MonthWiseSorGraphReport.get.php")
                .enqueue(new Callback<MonthlyWiseReportsListData>() {
                    @Override
                    public void onResponse(Call<MonthlyWiseReportsListData> call, Response<MonthlyWiseReportsListData> response) {
                        mProgressDialog.dismiss();
                        // The checks short-circuit in order, so a missing body, an error flag or
                        // an empty month list each skip drawing without touching later fields.
                        if (response.body() != null && !response.body().getError() && response.body().getMonth().size() > 0) {
                            setupGraph(response.body().getMonth(), response.body().getTotCount());
                        }
                    }

                    @Override
                    public void onFailure(Call<MonthlyWiseReportsListData> call, Throwable t) {
                        mProgressDialog.dismiss();
                    }
                });
    }

    // One set per month, labelled with its name, holding that month's total as a bar at x = its index.
    private void setupGraph(List<String> month, List<Integer> totCount) {
        List<IBarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < month.size(); i++) {
            List<BarEntry> entries = new ArrayList<>();
            // totCount must have at least as many entries as month; the count at index i is the
            // bar height for month i.
            entries.add(new BarEntry(i, totCount.get(i)));
            BarDataSet set = new BarDataSet(entries, month.get(i));
            // MainActivity.MATERIAL_COLORS is indexed by month position, so it needs at least one
            // colour per month returned.
            set.setColors(MainActivity.MATERIAL_COLORS[i]);
            dataSets.add(set);
        }
        CombinedData data = new CombinedData();
        // The bars are wrapped in CombinedData because the chart is a CombinedChart.
        data.setData(new BarData(dataSets));
        chart.setData(data);
    }

}
