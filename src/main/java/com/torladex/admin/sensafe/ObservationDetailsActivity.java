/*
 * Shows one employee's observations as a paged, searchable list, narrowed by a status tab and an
 * observation-type header chip. onCreate, the tab handlers and onItemSelected all go through
 * getObsListDetails, which checks the network and calls getObservationDetailsList to reload page 1
 * into a new listing adapter. Later pages arrive through the onLoadMoreClick callback, which
 * appends to that same adapter and raises the running count. actionType, observation_status and
 * page_number are shared by both request paths, so each handler sets the filter fields before it
 * triggers a reload. Tapping a row opens its detail screen by id.
 */
package com.torladex.admin.sensafe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.adapter.ObservationDetailsHeaderListAdapter;
import com.torladex.admin.sensafe.adapter.ObservationListingAdapterWithFooter;
import com.torladex.admin.sensafe.model.EmployeeWiseData;
import com.torladex.admin.sensafe.model.ObservationDetailsHeaderData;
import com.torladex.admin.sensafe.model.ObservationListModel;
import com.torladex.admin.sensafe.model.SorList;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The listing adapter calls back into onLoadMoreClick and callDetails, and the header adapter
 * calls back into onItemSelected, so this activity is passed as the listener to both adapters.
 */
public class ObservationDetailsActivity extends AppCompatActivity implements ObservationListingAdapterWithFooter.OnItemClickListener, ObservationDetailsHeaderListAdapter.DialogAdapterListener {

    private ApiInterface mApiInterface;
    private ProgressDialog mProgressDialog;
    private RecyclerView mRvObservationDetailsList;
    private TextView tv_total_count;
    private EmployeeWiseData employeeWiseData;
    /**
     * Sent as the last request parameter. The tab handlers set "2" for in process, "3" for close
     * and "1" for rejected, and the default here equals the in-process value.
     */
    String actionType = "2";

    private RecyclerView mRvEActionTypeList;

    private ObservationDetailsHeaderListAdapter observationDetailsHeaderListAdapter;

    RelativeLayout rl_in_process, rl_close, rl_rejected;

    private TextView tv_in_process, tv_close, tv_rejected;
    private LinearLayoutManager linearLayoutManager;

    private ObservationListingAdapterWithFooter observationListingAdapter;
    private boolean isLoading = true;
    /**
     * Written by the scroll listener and set back to zero by getObservationDetailsList on every
     * reload.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount, previous_total = 0;

    /**
     * Holds the visible child count while scrolling. After a first-page response it holds the
     * response's current page instead.
     */
    private int view_threshold = 0;
    /**
     * The last page merged into the list. It starts at 1 and moves up only after a later page
     * returns rows.
     */
    private int page_number = 1;
    /**
     * Rows shown so far. For example, a first page of 10 sets it to 10, and a later page of 7
     * raises it to 17.
     */
    private int totalCount = 0;

    private int item_count = 10;

    /**
     * Name of the chosen header chip, for example "Close Call", sent as the status filter. It is
     * empty when no chip is chosen, and every tab handler clears it.
     */
    String observation_status = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_details);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        // Its getCreatedBy value is sent with every request, so each page is scoped to this
        // employee.
        employeeWiseData = (EmployeeWiseData) getIntent().getSerializableExtra("employeeWiseData");

        tv_total_count = (TextView) findViewById(R.id.tv_total_count);

        rl_in_process = (RelativeLayout) findViewById(R.id.rl_in_process);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        tv_in_process = (TextView) findViewById(R.id.tv_in_process);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);
        rl_rejected = (RelativeLayout) findViewById(R.id.rl_rejected);

        mRvEActionTypeList = (RecyclerView) findViewById(R.id.mRvEActionTypeList);
        mRvEActionTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Runs after the horizontal layout manager is set, and builds the chips with none
        // selected.
        addHeaderData(-1);

        mRvObservationDetailsList = (RecyclerView) findViewById(R.id.mRvObservationDetailsList);
        linearLayoutManager = new LinearLayoutManager(this);
        mRvObservationDetailsList.setLayoutManager(linearLayoutManager);

        // The request is asynchronous, so the list adapter is only set later, when the response
        // arrives.
        getObsListDetails();

        mRvObservationDetailsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These three values are re-read from the layout manager on every scroll event.
                view_threshold = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls are tracked. isLoading drops to false once the item count
                // has grown past the last recorded total, so each new page is counted once.
                if (dy > 0) {
                    if (isLoading) {
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    // The next page is not fetched here, and page_number is not advanced:
                    // onLoadMoreClick requests the page after the last one loaded.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        isLoading = true;

                    }
                }
            }
        });
        EditText etSearch = (EditText) findViewById(R.id.etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (observationListingAdapter != null) {
                    // Filters only the rows the current adapter already holds, on each keystroke.
                    // No request is sent, so rows on pages not yet loaded are not searched.
                    observationListingAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageView mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever screen started it.
                finish();
            }
        });
    }

    /**
     * Builds five fixed chips whose ids "0" to "4" follow array order, so index 3 is "Unsafe Act".
     * A new adapter replaces the old one each time, so passing -1 clears any chip selection.
     */
    private void addHeaderData(int selected_index) {
        String[] observationTypes = {"LSR", "Close Call", "Positive Observation", "Unsafe Act", "Unsafe Condition"};
        List<ObservationDetailsHeaderData> headerList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ObservationDetailsHeaderData observationDetailsHeaderData = new ObservationDetailsHeaderData();
            observationDetailsHeaderData.setId("" + i);
            observationDetailsHeaderData.setName(observationTypes[i]);
            headerList.add(observationDetailsHeaderData);
        }
        // The activity is passed twice, once as context and once as the DialogAdapterListener that
        // receives chip taps.
        observationDetailsHeaderListAdapter = new ObservationDetailsHeaderListAdapter(this, headerList, this, selected_index);
        mRvEActionTypeList.setAdapter(observationDetailsHeaderListAdapter);
    }

    private void getObsListDetails() {
        // Without a network only a message is shown, and the current list and filters stay as they
        // are.
        if (Global_Constant.isNetworkAvailable(ObservationDetailsActivity.this)) {
            mProgressDialog.show();
            // The dialog cannot be cancelled, so input is blocked until the response or failure
            // callback dismisses it.
            mProgressDialog.setCancelable(false);
            getObservationDetailsList();
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ObservationDetailsActivity.this);
        }
    }


    /**
     * Takes a View so it fits the click-handler signature. It clears the chip filter, selects the
     * in-process action type, highlights its tab and dims the other two, then reloads page 1.
     */
    public void callInProcessData(View view) {
        observation_status = "";
        actionType = "2";
        rl_in_process.setBackgroundResource(R.drawable.tab_selected);
        rl_close.setBackgroundResource(R.drawable.tab_un_selected);

        tv_in_process.setTextColor(getResources().getColor(R.color.yellow_color_picker));
        tv_close.setTextColor(getResources().getColor(R.color.text_home));
        tv_rejected.setTextColor(getResources().getColor(R.color.text_home));
        rl_rejected.setBackgroundResource(R.drawable.tab_un_selected);
        addHeaderData(-1);
        getObsListDetails();

    }

    /**
     * Same steps as callInProcessData, but with action type "3" and the close tab highlighted.
     */
    public void callCloseData(View view) {
        observation_status = "";
        actionType = "3";
        rl_in_process.setBackgroundResource(R.drawable.tab_un_selected);
        rl_close.setBackgroundResource(R.drawable.tab_selected);

        tv_in_process.setTextColor(getResources().getColor(R.color.text_home));
        tv_close.setTextColor(getResources().getColor(R.color.yellow_color_picker));
        tv_rejected.setTextColor(getResources().getColor(R.color.text_home));
        rl_rejected.setBackgroundResource(R.drawable.tab_un_selected);
        addHeaderData(-1);
        getObsListDetails();
    }

    /**
     * Same steps again, with action type "1" and the rejected tab highlighted.
     */
    public void callRejectedData(View view) {
        observation_status = "";
        actionType = "1";
        rl_in_process.setBackgroundResource(R.drawable.tab_un_selected);
        rl_close.setBackgroundResource(R.drawable.tab_un_selected);

        tv_in_process.setTextColor(getResources().getColor(R.color.text_home));
        tv_close.setTextColor(getResources().getColor(R.color.text_home));
        tv_rejected.setTextColor(getResources().getColor(R.color.yellow_color_picker));
        rl_rejected.setBackgroundResource(R.drawable.tab_selected);
        addHeaderData(-1);
        getObsListDetails();
    }

    /**
     * Every tab or header change reloads from page 1. All paging counters are reset before the
     * request, so load more on the new list asks for its page 2.
     */
    private void getObservationDetailsList() {
        page_number = 1;
        isLoading = true;
        pastVisibleItems = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previous_total = 0;
        view_threshold = 0;

        // Sends the page, the employee's creator id, the chip status and the tab's action type, so
        // every filter in effect goes with the request.
        Call<ObservationListModel> observationListModelCall = mApiInterface.getObservationDetailsListing(page_number, employeeWiseData.getCreatedBy(), observation_status, actionType);
        observationListModelCall.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {
                // The dialog is dismissed before any branch runs, so it closes whatever the
                // response holds.
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    // On a non-empty first page the adapter is replaced rather than appended
                    // to. The count then shows only this page's size, for example 10. An empty
                    // page or the error flag empties the list and shows the server's text.
                    if (!response.body().getError() && response.body().getSorList().size() > 0) {
                        List<SorList> sorList = response.body().getSorList();
                        observationListingAdapter = new ObservationListingAdapterWithFooter(ObservationDetailsActivity.this, sorList, ObservationDetailsActivity.this);
                        mRvObservationDetailsList.setAdapter(observationListingAdapter);
                        view_threshold = response.body().getCurrentPage();
                        totalCount = sorList.size();
                        tv_total_count.setText("" + totalCount);
                    } else {
                        showNoRows();
                        // Records the current page even when the page has no rows, before the
                        // server's error text is shown.
                        view_threshold = response.body().getCurrentPage();
                        Toast.makeText(ObservationDetailsActivity.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showNoRows();
                    Toast.makeText(ObservationDetailsActivity.this, "Server error !", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {
                mProgressDialog.dismiss();
                // A failed first load clears the list, so rows from the previous filter do not
                // remain on screen.
                showNoRows();
                Toast.makeText(ObservationDetailsActivity.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });


    }

    /** Empties the list and its count, so no earlier filter's rows stand as this filter's results. */
    private void showNoRows() {
        tv_total_count.setText("");
        observationListingAdapter = new ObservationListingAdapterWithFooter(ObservationDetailsActivity.this, null, ObservationDetailsActivity.this);
        mRvObservationDetailsList.setAdapter(observationListingAdapter);
    }

    @Override
    public void onLoadMoreClick() {
        // Each callback sends one request for the next page.
        getObservationDetailsListWithPagination();
    }

    @Override
    public void callDetails(SorList sorList) {
        // Only the row's id is passed, under the key "id", to the detail screen.
        startActivity(new Intent(ObservationDetailsActivity.this, ViewDetailsSorActivity.class).putExtra("id", sorList.getId()));
    }

    /**
     * Unlike the first load, this path does not check the network first. It relies on
     * observationListingAdapter already existing from an earlier non-empty first page. It asks
     * for the page after page_number, which counts only once that page has rows.
     */
    private void getObservationDetailsListWithPagination() {
        mProgressDialog.show();
        Call<ObservationListModel> observationListModelCall = mApiInterface.getObservationDetailsListing(page_number + 1, employeeWiseData.getCreatedBy(), observation_status, actionType);
        observationListModelCall.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {
                // The dialog is dismissed first, so it closes on every outcome of the request.
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        if (response.body().getSorList().size() > 0) {
                            List<SorList> sorList = response.body().getSorList();
                            // The counter moves up only when rows arrive. An empty or failed page
                            // leaves it unchanged, so the next click asks for the same page again.
                            page_number++;
                            // Appends to the adapter built by the first load, so rows already
                            // shown stay above the new ones.
                            observationListingAdapter.addData(sorList);
                            totalCount = totalCount + sorList.size();
                            tv_total_count.setText("" + totalCount);
                        } else {
                            // An empty page shows the server's description and leaves the list and
                            // count unchanged.
                            Toast.makeText(ObservationDetailsActivity.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ObservationDetailsActivity.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ObservationDetailsActivity.this, "Server error !", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {
                mProgressDialog.dismiss();
                // Unlike a failed first load, this keeps the rows already loaded on screen.
                Toast.makeText(ObservationDetailsActivity.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onItemSelected(ObservationDetailsHeaderData observationDetailsHeaderData) {
        // The chip's display name is used as the status, while actionType is kept. The chip
        // therefore narrows the current tab, and the list reloads from page 1.
        observation_status = observationDetailsHeaderData.getName();
        getObsListDetails();
    }
}
