/*
 * Shows a fixed list of three report names and opens the report screen that matches the tapped
 * row. Positions 0, 1 and 2 open the monthly, yearly and month-wise screens, so the order of the
 * list entries must match the checks in the click listener. The on-screen back icon starts
 * MainActivity and closes this screen, while the system back key keeps its default behaviour.
 */
package com.torladex.admin.sensafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torladex.admin.sensafe.utils.AccomodateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Reports_Activity extends AppCompatActivity {
    AccomodateAdapter adapter_new;
    ListView listView;
    ImageView back;
    TextView submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to view xml file
        setContentView(R.layout.report_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Reports_Activity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // The list order is the contract for onItemClick: reordering these strings without
        // changing the position checks would open the wrong report.
        List<String> reportNames = new ArrayList<>();
        reportNames.add("Monthly Report");
        reportNames.add("Yearly Reports");
        reportNames.add("Month-wise Report");

        listView = (ListView) findViewById(R.id.listViewEmployees);
        adapter_new = new AccomodateAdapter(
                this,
                R.layout.list_item_accomodate,
                reportNames);

        listView.setAdapter(adapter_new);
        adapter_new.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // Only positions 0 to 2 exist, so any other position would do nothing.
                if (position == 0) {
                    Intent intent = new Intent(Reports_Activity.this, MonthlyReport_Activity.class);
                    startActivity(intent);
                }

                else if (position == 1) {
                    Intent intent = new Intent(Reports_Activity.this, YearlyReport_Activity.class);
                    startActivity(intent);
                }

                else if (position == 2) {
                    startActivity(new Intent(Reports_Activity.this, MonthlyAndDaysWiseReportsActivity.class));
                }
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, this starts a new MainActivity and then finishes
                // this screen.
                Intent i = new Intent(Reports_Activity.this, MainActivity.class);
                startActivity(i);
                Reports_Activity.this.finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // below line is to go back
        super.onBackPressed();
    }

}
