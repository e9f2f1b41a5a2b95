/*
 * getEmployeeWiseList resets the paging fields, requests page 1 and builds a new adapter from the
 * result. onLoadMoreClick calls getEmployeeWiseListWithPagination, which requests page_number + 1
 * and advances page_number only when that page has rows. totalCount tracks the loaded rows and
 * fills tv_total_count. The search box filters whatever adapter is current, and callDetails hands
 * the tapped row to the details screen.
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

import com.torladex.admin.sensafe.adapter.EmployeeWiseListAdapterWithFooter;
import com.torladex.admin.sensafe.model.EmployeeWiseData;
import com.torladex.admin.sensafe.model.EmployeeWiseListData;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Global_Constant;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Employee-wise observation counts, page by page; a row opens ObservationDetailsActivity for that employee.
public class EmployeeWiseObservationListActivity extends AppCompatActivity implements EmployeeWiseListAdapterWithFooter.OnItemClickListener {

    ImageView home, back;

    private RecyclerView recycler_employee_wise_list;
    /**
     * Paging flags read only by the scroll listener; isLoading starts true, so the first downward
     * scroll records the loaded item count before the flag can clear.
     */
    private boolean isLoading = true;
    private int previous_total = 0;
    private int view_threshold = 0;

    /**
     * Number of the last page loaded; the next request asks for page_number + 1.
     */
    private int page_number = 1;

    /**
     * Null until page 1 arrives with rows, which is why the search watcher checks it first.
     */
    private EmployeeWiseListAdapterWithFooter employeeWiseListAdapter;
    private ApiInterface mApiInterface;
    ProgressDialog mProgressDialog;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private TextView tv_total_count;
    /**
     * Rows loaded so far, summed across pages; it counts rows received, not a total reported by
     * the server.
     */
    private int totalCount;
    private LinearLayoutManager linearLayoutManager1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_wise_observation_list);

        mApiInterface = ApiClient.getClient(ApiInterface.class);

        mProgressDialog = new ProgressDialog(EmployeeWiseObservationListActivity.this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setIndeterminate(true);

        home = findViewById(R.id.home);
        back = findViewById(R.id.back);
        tv_total_count = findViewById(R.id.tv_total_count);
        recycler_employee_wise_list = findViewById(R.id.recycler_employee_wise_list);
        linearLayoutManager1 = new LinearLayoutManager(this);
        recycler_employee_wise_list.setLayoutManager(linearLayoutManager1);


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home starts a fresh MainActivity and finishes this screen, while back only
                // finishes it.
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

        // Without a network only a message appears and no adapter is ever created, so search does
        // nothing.
        if (Global_Constant.isNetworkAvailable(EmployeeWiseObservationListActivity.this)) {
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            getEmployeeWiseList();
        } else {
            Global_Constant.showMessage("", getResources().getString(R.string.no_internet), EmployeeWiseObservationListActivity.this);
        }

        recycler_employee_wise_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // view_threshold is overwritten with the child count on every scroll, replacing
                // the value taken from getCurrentPage in the first response.
                view_threshold = linearLayoutManager1.getChildCount();
                totalItemCount = linearLayoutManager1.getItemCount();
                pastVisibleItems = linearLayoutManager1.findFirstVisibleItemPosition();

                //check scrolling downwards
                if (dy > 0) {
                    // On the first downward scroll after the list grows, isLoading clears and
                    // previous_total remembers the new size; for example, 20 rows with
                    // previous_total 0 make previous_total 20.
                    if (isLoading) {
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    // page_number is not advanced here: loading more is triggered from the
                    // footer, which asks for the page after the last one loaded
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        // Only the flag changes; it stays set until the list grows past
                        // previous_total again.
                        isLoading = true;
                    }
                }
            }
        });

        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first page loads, or after it came back empty, is ignored
                // because there is no adapter yet.
                if (employeeWiseListAdapter != null) {
                    employeeWiseListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getEmployeeWiseList() {
        // Resetting every paging field makes each call a fresh load from page 1.
        page_number = 1;
        isLoading = true;
        pastVisibleItems = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previous_total = 0;
        view_threshold = 0;
        Call<EmployeeWiseListData> call = mApiInterface.getEmployeeWise(page_number);
        call.enqueue(new Callback<EmployeeWiseListData>() {
            @Override
            public void onResponse(Call<EmployeeWiseListData> call, Response<EmployeeWiseListData> response) {
                // Any response closes the dialog; an error flag or an empty first page leaves the
                // list without an adapter and the count unchanged.
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        if (response.body().getList().size() > 0) {
                            List<EmployeeWiseData> mList = response.body().getList();
                            // A new adapter replaces any old one, so rows from earlier pages are
                            // dropped on a reload.
                            employeeWiseListAdapter = new EmployeeWiseListAdapterWithFooter(EmployeeWiseObservationListActivity.this, mList, EmployeeWiseObservationListActivity.this);
                            recycler_employee_wise_list.setAdapter(employeeWiseListAdapter);

                            view_threshold = response.body().getCurrentPage();
                            // The count restarts from this page's size, e.g. a 10-row page shows
                            // 10.
                            totalCount = mList.size();
                            tv_total_count.setText("" + totalCount);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmployeeWiseListData> call, Throwable t) {
                mProgressDialog.dismiss();
            }
        });
    }

    private void getEmployeeWiseListWithPagination() {
        mProgressDialog.show();

        // The request does not change page_number, which advances only once rows come back, so a
        // failed or empty reply lets the same page be requested again.
        Call<EmployeeWiseListData> call = mApiInterface.getEmployeeWise(page_number + 1);
        call.enqueue(new Callback<EmployeeWiseListData>() {
            @Override
            public void onResponse(Call<EmployeeWiseListData> call, Response<EmployeeWiseListData> response) {
                mProgressDialog.dismiss();
                if (response.body() != null) {
                    if (!response.body().getError()) {
                        // An empty page is treated like a server error, and its error description
                        // is shown in a toast.
                        if (response.body().getList().size() > 0) {
                            List<EmployeeWiseData> mList = response.body().getList();
                            page_number++;
                            // addData appends to the existing adapter; for example, 10 loaded plus
                            // 10 new makes totalCount 20.
                            employeeWiseListAdapter.addData(mList);
                            totalCount = totalCount + mList.size();
                            tv_total_count.setText(totalCount + "");
                        } else {
                            Toast.makeText(EmployeeWiseObservationListActivity.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(EmployeeWiseObservationListActivity.this, response.body().getErrorDescription(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EmployeeWiseListData> call, Throwable t) {
                // A network failure just closes the dialog; page_number stays, so the next footer
                // tap asks for the same page again.
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onLoadMoreClick() {
        getEmployeeWiseListWithPagination();
    }

    @Override
    public void callDetails(EmployeeWiseData employeeWiseData) {
        // putExtra accepts EmployeeWiseData only because it is Serializable or Parcelable, so the
        // details screen receives it through the intent.
        Intent mIntent = new Intent(EmployeeWiseObservationListActivity.this, ObservationDetailsActivity.class).putExtra("employeeWiseData", employeeWiseData);
        startActivity(mIntent);
    }
}
