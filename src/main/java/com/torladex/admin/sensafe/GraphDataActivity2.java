/*
 * Shows per-project monthly counts for one year as a list. onCreate sets up the list and the back
 * icon, then getinfo_DefaltGraph requests data for the year saved under "year" in MyPrefs. Each
 * returned row's serial number, project name and twelve monthly counts are copied into a new
 * StackGraphListData2. The rows are shown through GraphAdapter2 with the graph name as the title;
 * a null body or a failed call only shows "Server error !".
 */
package com.torladex.admin.sensafe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.adapter.GraphAdapter2;
import com.torladex.admin.sensafe.model.StackGraphData2;
import com.torladex.admin.sensafe.model.StackGraphListData2;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GraphDataActivity2 extends AppCompatActivity {
    private ApiInterface mApiInterface;
    RecyclerView recycler_graph;
    private ImageView back;
    private TextView name;
    /**
     * Collects the copied project rows; it is filled in the response callback and then passed to
     * GraphAdapter2.
     */
    private ArrayList<StackGraphListData2> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_data2);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        recycler_graph = (RecyclerView)findViewById(R.id.recycler_graph);
        name = (TextView)findViewById(R.id.name);

        back=(ImageView)findViewById(R.id.back);
        // Finishes only this screen, returning to the screen that opened it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout manager is set now; the adapter arrives later from the asynchronous response.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        recycler_graph.setLayoutManager(layoutManager);
        getinfo_DefaltGraph();
    }
    private void getinfo_DefaltGraph() {
        // The same "year" preference as the other graph screen; a missing value is sent as null
        // without a check.
        mApiInterface.getStackGraphData2(getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("year", null)).enqueue(new retrofit2.Callback<StackGraphData2>() {
            @Override
            public void onResponse(Call<StackGraphData2> call, Response<StackGraphData2> response) {
                System.out.println("info data=====" + response);
                // A null body, given by Retrofit for non-success responses, is treated as a server
                // error.
                if (response.body() != null) {
                    String graph_name = response.body().getGraphName();
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        response.body().getList().get(i).getProId();
                        // Each row gives a serial number, a project name and one count per month
                        // from January to December, copied into the new object's setters below.
                        int serial_no= response.body().getList().get(i).getSerial_no();
                        String proName = response.body().getList().get(i).getProName();
                        int jan = response.body().getList().get(i).getJan();
                        int feb = response.body().getList().get(i).getFeb();
                        int mar = response.body().getList().get(i).getMar();
                        int apr = response.body().getList().get(i).getApr();
                        int may = response.body().getList().get(i).getMay();
                        int jun = response.body().getList().get(i).getJun();
                        int jul = response.body().getList().get(i).getJul();
                        int aug = response.body().getList().get(i).getAug();
                        int sep = response.body().getList().get(i).getSep();
                        int oct = response.body().getList().get(i).getOct();
                        int nov = response.body().getList().get(i).getNov();
                        int dec = response.body().getList().get(i).getDec();
                        StackGraphListData2 stackGraphListData2 = new StackGraphListData2();
                        stackGraphListData2.setProName(proName);
                        stackGraphListData2.setSerial_no(serial_no);
                        stackGraphListData2.setJan(jan);
                        stackGraphListData2.setFeb(feb);
                        stackGraphListData2.setMar(mar);
                        stackGraphListData2.setApr(apr);
                        stackGraphListData2.setMay(may);
                        stackGraphListData2.setJun(jun);
                        stackGraphListData2.setJul(jul);
                        stackGraphListData2.setAug(aug);
                        stackGraphListData2.setSep(sep);
                        stackGraphListData2.setOct(oct);
                        stackGraphListData2.setNov(nov);
                        stackGraphListData2.setDec(dec);
                        // Rows are appended in the order the server returned them, so the list
                        // order follows the response.
                        list.add(stackGraphListData2);
                    }
                    name.setText(graph_name);
                    // Built once after the loop, so every project row is present when the list
                    // first shows.
                    GraphAdapter2 graphAdapter2 = new GraphAdapter2(getApplicationContext(),list);
                    recycler_graph.setAdapter(graphAdapter2);

                } else {
                    Toast.makeText(GraphDataActivity2.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StackGraphData2> call, Throwable t) {
                // A failed call leaves the list empty and the title unset; only the toast is
                // shown.
                Toast.makeText(GraphDataActivity2.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
