/*
 * onCreate reads the SOR id from the intent and, if the network is up, shows a non-cancelable
 * progress dialog and calls getinfo_remarks. Its Retrofit callback hides the dialog. It then
 * either binds the four fields of each remark into a SimpleAdapter or shows the server's error
 * description in place of the list.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.EmployeeDataModal1_remarks;
import com.torladex.admin.sensafe.utils.GetRecordModal1_remark;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// Remark history of one SOR (SorRemarks.get); started with the SOR id in "EXTRA_SESSION_ID".
public class All_Remarks extends AppCompatActivity {
    /**
     * Shown before the request and hidden in both callbacks; setCancelable(false) stops the user
     * from dismissing it while waiting.
     */
    private ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;
    ListView listViewRemarks;
    TextView record;
    ImageView back;
    String SOR_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_remarks);
        // Colouring the status bar needs API 21; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#000000"));
        }
        mProgressDialog = new ProgressDialog(All_Remarks.this);
        mProgressDialog.setMessage(this.getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        // Null when the extra is missing; it is passed to the request unchanged.
        SOR_ID = getIntent().getStringExtra("EXTRA_SESSION_ID");
        listViewRemarks = (ListView) findViewById(R.id.listViewRemarks);
        record = (TextView) findViewById(R.id.record);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a connection only a message is shown and no request is made, so the list stays
        // empty and record is left untouched.
        if (Global_Constant.isNetworkAvailable(this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getinfo_remarks(SOR_ID);
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), this);
        }
    }

    private void getinfo_remarks(String id) {
        // Retrofit on Android runs these callbacks on the main thread, so views are updated
        // directly.
        mApiInterface.getDataServer_remark(id).enqueue(new retrofit2.Callback<GetRecordModal1_remark>() {
            @Override
            public void onResponse(Call<GetRecordModal1_remark> call, Response<GetRecordModal1_remark> response) {
                mProgressDialog.hide();
                // A null body, as for a non-2xx response, only hides the dialog and shows nothing.
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        // Each remark becomes a map keyed by the same strings as the adapter's
                        // from array, so the i-th key fills the i-th view id of all_remarks_item.
                        List<HashMap<String, String>> rows = new ArrayList<>();
                        for (EmployeeDataModal1_remarks remark : response.body().getList()) {
                            HashMap<String, String> row = new HashMap<>();
                            row.put("REMARKS", remark.getREMARKS());
                            row.put("ACTION_TAKEN_BY", remark.getACTION_TAKEN_BY());
                            row.put("ACTION_TAKEN_ON", remark.getACTION_TAKEN_ON());
                            row.put("FORWARD_TO", remark.getFORWARD_TO());
                            rows.add(row);
                        }
                        // The empty view shows "No remarks" only when the server reports no error
                        // and returns an empty list.
                        record.setText("No remarks");
                        listViewRemarks.setEmptyView(record);
                        listViewRemarks.setAdapter(new SimpleAdapter(All_Remarks.this, rows, R.layout.all_remarks_item,
                                new String[]{"REMARKS", "ACTION_TAKEN_BY", "ACTION_TAKEN_ON", "FORWARD_TO"},
                                new int[]{R.id.remarks, R.id.action_taken_by, R.id.action_taken_on, R.id.forward_to}));
                    } else {
                        // On a server-reported error the list is hidden and record shows the
                        // description instead.
                        listViewRemarks.setVisibility(View.GONE);
                        record.setText(response.body().getErrorDescription());
                        record.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRecordModal1_remark> call, Throwable t) {
                // A network failure only shows a toast; the list and record stay as they were.
                mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network slow!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
