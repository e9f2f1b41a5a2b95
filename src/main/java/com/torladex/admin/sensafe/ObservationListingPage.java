/*
 * Shows a paged list of observations fetched from a remote API, with a live search box and taps
 * that open one observation's details. onCreate reads the intent extras and, if the network is up,
 * loads page 1 through one of two queries: the current-week query when type_observe is "1",
 * otherwise the query by action type. That first load builds the adapter and sets the row count.
 * Later pages are fetched only when the adapter's footer calls onLoadMoreClick, which asks for
 * page_number + 1 on the same query and appends the rows. page_number and totalCount are the state
 * these calls keep in step.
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
import android.widget.TextView;
import android.widget.Toast;

import com.torladex.admin.sensafe.adapter.ObservationListingAdapterWithFooter;
import com.torladex.admin.sensafe.model.ObservationListModel;
import com.torladex.admin.sensafe.model.SorList;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so that both the footer's load-more tap and a row tap call
 * back into this activity.
 */
public class ObservationListingPage extends AppCompatActivity implements  ObservationListingAdapterWithFooter.OnItemClickListener{

    ImageView home, back;

    private RecyclerView recycler_observationlist;
    /**
     * Starts true so the first scroll does not count a page before the initial load has added
     * items.
     */
    private boolean isLoading = true;
    /**
     * The item count recorded when the scroll listener last saw a load finish; each first-page
     * load resets it to 0.
     */
    private int previous_total = 0;
    /**
     * Overwritten by the scroll listener with the visible child count and by a first-page load
     * with the server's current page; it is read only in the scroll check.
     */
    private int view_threshold = 0;

    /**
     * The last page loaded. First-page loads set it to 1 before the request, and paged loads raise
     * it only after a non-empty page arrives, so a failed or empty request is retried with the
     * same page. Example: after page 1 the footer asks for 2, success sets it to 2, and the next
     * tap asks for 3.
     */
    private int page_number = 1;
    private int item_count = 10;

    private ObservationListingAdapterWithFooter observationListingAdapter;
    private ApiInterface mApiInterface;
    ProgressDialog mProgressDialog;
    /**
     * type_observe picks the query. action_type is read only when type_observe is not "1", so it
     * stays null in current-week mode, where the action-type paging is never reached.
     */
    String type, employee_id,type_observe,action_type;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private TextView tv_total_count;
    /**
     * Rows loaded so far, shown in tv_total_count: set to the first page's size, then grown by
     * each appended page.
     */
    private int totalCount;
    private LinearLayoutManager linearLayoutManager1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_listing);

        mApiInterface = ApiClient.getClient(ApiInterface.class);
        type = getIntent().getStringExtra("type");
        employee_id = getIntent().getStringExtra("employee_id");
        type_observe = getIntent().getStringExtra("type_observe");

        // Shown before each request and dismissed on every response or failure path.
        mProgressDialog = new ProgressDialog(ObservationListingPage.this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        home  =findViewById(R.id.home);
        back  =findViewById(R.id.back);
        tv_total_count = findViewById(R.id.tv_total_count);
        recycler_observationlist = findViewById(R.id.recycler_observationlist);
        linearLayoutManager1 = new LinearLayoutManager(this);
        recycler_observationlist.setLayoutManager(linearLayoutManager1);


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Offline, nothing is requested and no adapter is created, so the list stays empty and the
        // search box does nothing.
        if (Global_Constant.isNetworkAvailable(ObservationListingPage.this)) {
            mProgressDialog.show();
            // Non-cancelable, so the dialog stays up until a callback dismisses it.
            mProgressDialog.setCancelable(false);
            // Calls equalsIgnoreCase on type_observe, so this line needs the type_observe extra to
            // be in the intent.
            if (type_observe.equalsIgnoreCase("1")  )
            {
                getObservationWeeklyList(type,employee_id);
            }else {
                action_type = getIntent().getStringExtra("action_type");
                getObservation_ListDetails(type,action_type,employee_id);
            }
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), ObservationListingPage.this);
        }

        // Updates only isLoading and previous_total; it sends no request.
        recycler_observationlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                view_threshold = linearLayoutManager1.getChildCount();
                totalItemCount = linearLayoutManager1.getItemCount();
                pastVisibleItems = linearLayoutManager1.findFirstVisibleItemPosition();

                //check scrolling downwards
                if (dy > 0) {
                    //check for loading finish
                    if (isLoading) {
                        // Example: after a 10-row first page, the first downward scroll sees
                        // totalItemCount 10 > previous_total 0, so isLoading becomes false and
                        // previous_total becomes 10.
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    //if not loading and reached last item
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        // page_number is not advanced here: loading more is triggered from the
                        // footer, which asks for the page after the last one loaded

                        isLoading = true;
                    }
                }
            }
        });

        // Each keystroke passes the full current text to the adapter's filter.
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until a first page with rows arrives; typing before then is
                // ignored.
                if (observationListingAdapter != null) {
                    observationListingAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Resets all paging state, then fetches page 1 by type, action type and employee, replacing
     * any adapter already set on the list.
     */
    private void getObservation_ListDetails(final String type, final String action_type, final String employee_id) {
        // The reset must come before the request, because the request is built from page_number.
        page_number = 1;
        isLoading = true;
        pastVisibleItems = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previous_total = 0;
        view_threshold = 0;
        Call<ObservationListModel> call = mApiInterface.getObservationListing(page_number,type, action_type, employee_id);
        call.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {

                // Dismissed before the body is checked, so the dialog closes whatever the response
                // holds.
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        // An empty first page leaves the previous adapter and count unchanged
                        // and shows nothing; the error flag shows the server's text.
                        if (response.body().getSorList().size() > 0) {
                            List<SorList> rows = response.body().getSorList();
                            // A new adapter replaces any earlier one with its rows, and it gets
                            // this activity as its click and load-more listener.
                            observationListingAdapter = new ObservationListingAdapterWithFooter(ObservationListingPage.this, rows, ObservationListingPage.this);
                            recycler_observationlist.setAdapter(observationListingAdapter);

                            view_threshold = response.body().getCurrentPage();
                            totalCount = rows.size();
                            // The int is turned into a String because setText with an int would
                            // treat it as a string resource id.
                            tv_total_count.setText("" + totalCount);

                        }
                    } else {
                        Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx response or a body it cannot
                    // convert.
                    Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as the first-page load by action type, but it calls the current-week endpoint,
     * which takes no action type.
     */
    private void getObservationWeeklyList(String type,final String employee_id) {
        page_number = 1;
        isLoading = true;
        pastVisibleItems = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previous_total = 0;
        view_threshold = 0;
        Call<ObservationListModel> call = mApiInterface.getObservationListing_currentweek(page_number,type, employee_id);
        call.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        if (response.body().getSorList().size() > 0) {
                            List<SorList> rows = response.body().getSorList();
                            observationListingAdapter = new ObservationListingAdapterWithFooter(ObservationListingPage.this, rows, ObservationListingPage.this);
                            recycler_observationlist.setAdapter(observationListingAdapter);

                            view_threshold = response.body().getCurrentPage();
                            totalCount = rows.size();
                            tv_total_count.setText("" + totalCount);

                        }
                    } else {
                        Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Appends the page after page_number, the last page loaded, to the existing adapter. It needs
     * an adapter created by an earlier first-page load.
     */
    private void getObservationWeeklyListWithPagination(String type,String employee_id) {
        mProgressDialog.show();

        // Asks for the next page without changing page_number, so a failure leaves it at the last
        // page loaded.
        Call<ObservationListModel> call = mApiInterface.getObservationListing_currentweek(page_number + 1,type, employee_id);
        call.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        if (response.body().getSorList().size() > 0) {
                            List<SorList> rows = response.body().getSorList();
                            // Raised only here, once a non-empty page has arrived and is about to
                            // be appended.
                            page_number++;
                            observationListingAdapter.addData(rows);
                            // Example: 10 rows shown plus a 10-row page gives 20.
                            totalCount = totalCount+ rows.size();
                            tv_total_count.setText(totalCount+"");
                        } else {
                            // An empty page shows the server's error description and leaves
                            // page_number as it is, so the next tap asks for the same page again.
                            Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
                }
            }

            // Network failures close the dialog and say so; the page number stays at the last
            // page loaded.
            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {

                mProgressDialog.dismiss();
                Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Counterpart of the current-week paged load for the query by action type: it asks for
     * page_number + 1, and on a non-empty page it raises page_number and appends to the existing
     * adapter.
     */
    private void getObservationDetailsListWithPagination(String type,String action_type,String employee_id) {
        // Shown without setCancelable, so it keeps whatever cancelable setting onCreate gave it.
        mProgressDialog.show();

        Call<ObservationListModel> call = mApiInterface.getObservationListing(page_number + 1,type, action_type, employee_id);
        call.enqueue(new Callback<ObservationListModel>() {
            @Override
            public void onResponse(Call<ObservationListModel> call, Response<ObservationListModel> response) {
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        if (response.body().getSorList().size() > 0) {
                            List<SorList> rows = response.body().getSorList();
                            page_number++;
                            observationListingAdapter.addData(rows);
                            totalCount = totalCount+ rows.size();
                            tv_total_count.setText(totalCount+"");
                        } else {
                            Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ObservationListingPage.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObservationListModel> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ObservationListingPage.this, "Server error !", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadMoreClick() {
        // Null-checked, so a missing type_observe extra falls through to the paged load by action
        // type.
        if (type_observe != null && type_observe.equalsIgnoreCase("1")  )
        {
            getObservationWeeklyListWithPagination(type,employee_id);
        }else {
            getObservationDetailsListWithPagination(type,action_type,employee_id);
        }
    }

    @Override
    public void callDetails(SorList sor) {
        // Opens the details screen, passing the tapped row's id under the "id" extra; this
        // activity stays on the back stack.
        Intent mIntent = new Intent(ObservationListingPage.this, ViewDetailsSorActivity.class).putExtra("id",sor.getId());
        startActivity(mIntent);
    }
}
