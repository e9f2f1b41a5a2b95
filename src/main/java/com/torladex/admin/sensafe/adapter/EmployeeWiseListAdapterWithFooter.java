package com.torladex.admin.sensafe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.model.EmployeeWiseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of EmployeeWiseData rows followed by an optional footer row whose load-more control
 * asks the listener for the next page.
 */
public class EmployeeWiseListAdapterWithFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * employeeWiseDataList is what is shown and allItems is what the filter searches; both
     * start as the caller's list object.
     */
    private List<EmployeeWiseData> employeeWiseDataList, allItems;
    private OnItemClickListener listener;
    private Filter recordFilter;
    /**
     * Holds the most recently added page; getItemCount uses its size to decide whether the footer
     * row appears.
     */
    private List<EmployeeWiseData> lastPage;
    /**
     * Must differ from the default type 0 that super.getItemViewType returns for normal rows.
     */
    private static final int FOOTER_VIEW = 1;

    public EmployeeWiseListAdapterWithFooter(Context mContext, List<EmployeeWiseData> employeeWiseDataList,
                                             OnItemClickListener listener) {
        this.mContext = mContext;
        this.employeeWiseDataList = employeeWiseDataList;
        this.allItems = employeeWiseDataList;
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_empCode, tvonline_store, tv_status, tv_count, tv_load_more;
        ImageView img_observe;
        LinearLayout main_layout;

        public ViewHolder(View view) {
            super(view);

            main_layout = view.findViewById(R.id.main_layout);
            tv_name = view.findViewById(R.id.tv_name);
            tv_empCode = view.findViewById(R.id.tv_empCode);
            tv_status = view.findViewById(R.id.tv_status);
            img_observe = view.findViewById(R.id.img_observe);
            tv_load_more = view.findViewById(R.id.tv_load_more);
            tv_count = view.findViewById(R.id.tv_count);
            tvonline_store = view.findViewById(R.id.tvonline_store);


        }
        public void bindView(int position) {
        }


    }

    public class NormalViewHolder extends ViewHolder {

        public NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }


    public class FooterViewHolder extends ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_view, parent, false);
            return new FooterViewHolder(mView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_employee_wise_observation_list, parent, false);

        return new NormalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {

            // Checked before the footer branch; normal rows index employeeWiseDataList directly,
            // and the footer position equals its size.
            if (holder instanceof NormalViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bindView(position);
                final EmployeeWiseData employeeWiseData = employeeWiseDataList.get(position);
                viewHolder.tv_name.setText(employeeWiseData.getCreatedByName());
                viewHolder.tv_empCode.setText("(" + employeeWiseData.getCreatedBy() + ")");
                viewHolder.tv_status.setText(employeeWiseData.getStatus());
                viewHolder.tv_count.setText("" + employeeWiseData.getCount());
                viewHolder.tvonline_store.setText(employeeWiseData.getDesignation() + " -");

                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.user_listing)
                        .error(R.drawable.user_listing);
                Glide.with(mContext).load(employeeWiseData.getCreatedByImg()).apply(RequestOptions.circleCropTransform())
                        .apply(requestOptions).into(viewHolder.img_observe);
                viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time, so the details match the row currently
                        // shown. Between a data change and the next layout it is unknown, and the
                        // tap is dropped.
                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.callDetails(employeeWiseDataList.get(viewHolder.getAdapterPosition()));
                        }

                    }
                });

            } else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLoadMoreClick();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the new page to the shown list and to the full list; a null page leaves lastPage
     * as it was and only refreshes the view.
     */
    public void addData(List<EmployeeWiseData> newData) {
        if (newData != null) {
            this.lastPage = newData;
            // The full list is copied, never added to in place, as a search may be reading it on
            // the filter's thread. While a search shows only some rows, the page is added to those
            // too; the full list keeps every loaded row for the next search.
            List<EmployeeWiseData> all = new ArrayList<>(allItems);
            for (EmployeeWiseData employeeWiseData : newData) {
                all.add(employeeWiseData);
                if (employeeWiseDataList != allItems) {
                    employeeWiseDataList.add(employeeWiseData);
                }
            }
            if (employeeWiseDataList == allItems) {
                employeeWiseDataList = all;
            }
            this.allItems = all;
        }
        notifyDataSetChanged();
    }

    // The footer row is shown only while the last loaded page was a full one of 15 items
    @Override
    public int getItemCount() {
        if (employeeWiseDataList == null) {
            return 0;
        } else if (this.employeeWiseDataList.size() < 15) {
            return this.employeeWiseDataList.size();
        } else {
            // lastPage is null until addData receives a page, so a first list of 15 or more rows
            // shows the footer.
            if (lastPage != null && lastPage.size() < 15) {
                return this.employeeWiseDataList.size();
            }
            return this.employeeWiseDataList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached when getItemCount has added the extra row, since position then runs up to
        // the list size.
        if (position == employeeWiseDataList.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public Filter getFilter() {
        if (recordFilter == null) {
            recordFilter = new RecordFilter();
        }
        return recordFilter;
    }
    public interface OnItemClickListener {
        void onLoadMoreClick();

        void callDetails(EmployeeWiseData employeeWiseData);
    }

    private class RecordFilter extends
            Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the creator name; "ram" matches
            // "Ramesh".
            String charString = constraint.toString();
            List<EmployeeWiseData> filteredList = new ArrayList<>();

            if (charString.isEmpty()) {
                // An empty query returns the allItems list object itself, not a copy.
                filteredList = allItems;
            } else {
                for (EmployeeWiseData row : allItems) {

                    // name match condition
                    if (row.getCreatedByName().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.count = filteredList.size();
            filterResults.values = filteredList;

            return filterResults;
        }

        /**
         * The cast needs an ArrayList, including the allItems list returned for an empty
         * query.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // It is implemented so that it shows the filtered results
            employeeWiseDataList = (ArrayList<EmployeeWiseData>) results.values;
            notifyDataSetChanged();

        }
    }

}
