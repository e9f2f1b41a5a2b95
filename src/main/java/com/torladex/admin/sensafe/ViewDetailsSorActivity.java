/*
 * Shows the details of one record whose ID arrives as the "id" Intent extra. setInitId creates the
 * API client and progress dialog, wires the back icon and a horizontal RecyclerView, then starts
 * the fetch. On a successful response, addView copies the detail fields into text views and gives
 * the image list to SORImageAdapter. Any failure only shows a toast and leaves the views as laid
 * out.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.adapter.SORImageAdapter;
import com.torladex.admin.sensafe.model.SorDetails;
import com.torladex.admin.sensafe.model.ViewSORData;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDetailsSorActivity extends AppCompatActivity {

    private String id;
    ProgressDialog mProgressDialog;
    private ApiInterface mApiInterface;
    private RecyclerView mRV1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_details_sor);

        // Everything, including the network request, starts from here; there is no other entry
        // point.
        setInitId();

    }

    private void setInitId(){

        // A missing extra gives null, which is passed to the request unchanged.
        id = getIntent().getStringExtra("id");
        mApiInterface = ApiClient.getClient(com.torladex.admin.sensafe.remote.ApiInterface.class);

        mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

    ImageView backButton = (ImageView)findViewById(R.id.back);

    mRV1 = findViewById(R.id.mRV1);
    // Images scroll sideways in one row; the adapter is attached only after data arrives.
    mRV1.setLayoutManager(new LinearLayoutManager(ViewDetailsSorActivity.this, LinearLayoutManager.HORIZONTAL, false));

    backButton.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ViewDetailsSorActivity.this.finish();
        }
    });

    getViewDetails();

    }

    private void getViewDetails() {
        // This dialog is not made non-cancelable, so the user can dismiss it while the request is
        // still running.
        mProgressDialog.show();
        mApiInterface.getViewSORDetails(id).enqueue(new Callback<ViewSORData>() {
            @Override
            public void onResponse(Call<ViewSORData> call, Response<ViewSORData> response) {
                mProgressDialog.dismiss();
                // A null body, which Retrofit gives for a response that is not successful, and
                // onFailure show the same "Server error !" toast.
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        SorDetails sorDetails = response.body().getSorDetails();
                        addView(sorDetails);
                    } else {
                        Toast.makeText(ViewDetailsSorActivity.this, response.body().getErrorDescription(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsSorActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewSORData> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ViewDetailsSorActivity.this, "Server error !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up each text view at fill time and writes one detail field into it.
     */
    private void addView(SorDetails sorDetails) {

        TextView observation_status=(TextView) findViewById(R.id.observation_status);
        TextView project=(TextView) findViewById(R.id.Project);
        TextView category=(TextView) findViewById(R.id.category);
        TextView department=(TextView) findViewById(R.id.department);
        TextView location=(TextView) findViewById(R.id.location);
        TextView manualocation=(TextView) findViewById(R.id.manualocation);
        TextView observdetail=(TextView) findViewById(R.id.observdetail);
        TextView actiontake=(TextView) findViewById(R.id.actiontake);
        TextView involveperson=(TextView) findViewById(R.id.involveperson);
        TextView Immediate=(TextView) findViewById(R.id.Immediate);
        TextView Forward=(TextView) findViewById(R.id.Forward);

        // Appending "" turns each value into a String; a null from a getter is shown as the text
        // null.
        observation_status.setText(sorDetails.getOBSERVATIONSTATUS()+"");
        // Two fields are joined with a hyphen; for example, project number 12 and name Plant show
        // as "12-Plant".
        project.setText(sorDetails.getPROJECTNUMBER() + "-" + sorDetails.getPROJECTNAME());
        category.setText(sorDetails.getCATEGORYDESCRIPTION()+"");
        department.setText(sorDetails.getDIVISION()+"");
        location.setText(sorDetails.getLOCATIONNAME() + "-" + sorDetails.getLOCATIONCODE());
        manualocation.setText(sorDetails.getMANUALLOCATION()+"");
        observdetail.setText(sorDetails.getOBSERVATIONDETAIL()+"");
        actiontake.setText(sorDetails.getCORRECTIVEPREVENTIVEACTION()+"");
        involveperson.setText(sorDetails.getINVOLVEDEMPNAME()+"");
        Immediate.setText(sorDetails.getIMMEDIATEINCHARGEEMPNAME()+"");
        Forward.setText(sorDetails.getFORWARDEDTOEMPNAME()+"");

        // A new adapter is built from this record's image list and replaces any adapter already
        // set.
        SORImageAdapter adapter = new SORImageAdapter(ViewDetailsSorActivity.this, sorDetails.getSORIMAGES());
        mRV1.setAdapter(adapter);
    }
}
