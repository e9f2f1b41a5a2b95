/*
 * Shows one year of stacked-graph data as a list. onCreate sets up the list and the back icon,
 * then getinfo_DefaltGraph requests data for the year stored under "year" in MyPrefs. Each
 * returned row's month, year and six counts are copied into a new StackGraphListData. The rows are
 * then shown through GraphAdapter1 under the graph name; a null body or a failed call only shows
 * "Server error !".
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

import com.torladex.admin.sensafe.adapter.GraphAdapter1;
import com.torladex.admin.sensafe.model.StackGraphData;
import com.torladex.admin.sensafe.model.StackGraphListData;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GraphDataActivity1 extends AppCompatActivity {
    private ApiInterface mApiInterface;
    RecyclerView recycler_graph;
    private ImageView back;
    private TextView name;
    /**
     * Collects the copied rows; it is filled once in the response callback and then given to the
     * adapter.
     */
    private ArrayList<StackGraphListData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_data);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        recycler_graph = (RecyclerView)findViewById(R.id.recycler_graph);
        name = (TextView)findViewById(R.id.name);
        back=(ImageView)findViewById(R.id.back);
        // The back icon only finishes this screen, returning to whatever screen started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
        // The layout manager is set before the adapter, which is attached later from the network
        // callback.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        recycler_graph.setLayoutManager(layoutManager);
        getinfo_DefaltGraph();



    }

    private void getinfo_DefaltGraph() {
        // The year is read from preferences at request time; if none was saved it is null and is
        // passed to getStackGraphData unchanged.
        mApiInterface.getStackGraphData(getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("year", null)).enqueue(new retrofit2.Callback<StackGraphData>() {
            @Override
            public void onResponse(Call<StackGraphData> call, Response<StackGraphData> response) {
                System.out.println("info data=====" + response);
                // A null body, which Retrofit gives for non-success responses, shows the same
                // toast as a failed call.
                if (response.body() != null)
                {
                    String graph_name = response.body().getGraphName();
                    // Each row is copied field by field into a new object: month, year, LSR, close
                    // call, unsafe act, unsafe condition, positive observation and grand total.
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        int month = response.body().getList().get(i).getMONTH();
                        int year = response.body().getList().get(i).getYEAR();
                        int LSR = response.body().getList().get(i).getLSR();
                        int CLOSE_CALL = response.body().getList().get(i).getCloseCall();
                        int UNSAFE_ACT = response.body().getList().get(i).getUnsafeAct();
                        int UNSAFE_CONDITION = response.body().getList().get(i).getUnsafeCondition();
                        int POSITIVE_OBSERVATION = response.body().getList().get(i).getPositiveObservation();
                        int GRAND_TOTAL = response.body().getList().get(i).getGrandTotal();
                        StackGraphListData stackGraphListData = new StackGraphListData();
                        stackGraphListData.setYEAR(year);
                        stackGraphListData.setMONTH(month);
                        stackGraphListData.setLSR(LSR);
                        stackGraphListData.setCloseCall(CLOSE_CALL);
                        stackGraphListData.setUnsafeAct(UNSAFE_ACT);
                        stackGraphListData.setUnsafeCondition(UNSAFE_CONDITION);
                        stackGraphListData.setPositiveObservation(POSITIVE_OBSERVATION);
                        stackGraphListData.setGrandTotal(GRAND_TOTAL);



                        list.add(stackGraphListData);

                    }
                    name.setText(graph_name);

                    // The adapter is built once, after every row is in list, so the view shows the
                    // full year at once.
                    GraphAdapter1 graphAdapter = new GraphAdapter1(getApplicationContext(),list);
                    recycler_graph.setAdapter(graphAdapter);

                } else {
                    Toast.makeText(GraphDataActivity1.this, "Server error !", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<StackGraphData> call, Throwable t) {
                // Network or parsing failure; the list stays empty and the title is not set.
                Toast.makeText(GraphDataActivity1.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
