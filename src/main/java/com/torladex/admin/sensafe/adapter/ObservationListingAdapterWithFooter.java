/*
 * Shows a paged, searchable list of observations with a load-more footer after the rows. The
 * caller's OnItemClickListener receives callDetails with the tapped row's item, and receives
 * onLoadMoreClick from the footer. addData appends a further page. Two lists are kept: allItems
 * holds every page loaded so far and is what a search scans, while sorlists holds the rows on
 * screen and is either the same object or a filtered result. A search matches the creator name or
 * the detail text, ignoring case.
 */
package com.torladex.admin.sensafe.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.torladex.admin.sensafe.model.SorList;

import java.util.ArrayList;
import java.util.List;

public class ObservationListingAdapterWithFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private List<SorList> sorlists;
    private List<SorList> allItems;
    /**
     * The most recent page passed to addData; its size decides whether the footer still shows. It
     * is null until the first call.
     */
    private List<SorList> lastPage;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * View type for the footer. Rows use the superclass's default type, which is 0.
     */
    private static final int FOOTER_VIEW = 1;
    private Filter recordFilter;

    public ObservationListingAdapterWithFooter(Context mContext, List<SorList> sorlists, OnItemClickListener listener) {
        this.mContext = mContext;
        this.sorlists= sorlists;
        // Both fields start as the same list object, not a copy, so items added through sorlists
        // also appear in allItems.
        this.allItems = sorlists;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_view, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_observation_list, parent, false);
        return new NormalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so a bad item leaves its row
        // partly filled instead of crashing the list.
        try {
            if (holder instanceof NormalViewHolder) {
                final NormalViewHolder vh = (NormalViewHolder) holder;
                vh.bindView(position);
                SorList model = sorlists.get(position);
                vh.tv_Name.setText(model.getObservationDetail());
                vh.createby.setText(model.getCreatedByName());
                vh.date.setText(model.getCreatedAt());
                vh.emp_code.setText(model.getId());
                // Status colours follow the same rule as the plain listing: "2", "3" and "1" each
                // get their own colour, and other values set nothing.
                if (model.getActionType().equalsIgnoreCase("2")) {
                    vh.status.setText(model.getStatus());
                    vh.status.setTextColor(Color.parseColor("#F4B419"));
                } else if (model.getActionType().equalsIgnoreCase("3")) {
                    vh.status.setText(model.getStatus());
                    vh.status.setTextColor(Color.parseColor("#81C98A"));
                } else if (model.getActionType().equalsIgnoreCase("1")) {
                    vh.status.setText(model.getStatus());
                    vh.status.setTextColor(Color.parseColor("#EC4A53"));
                }
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.user_listing)
                        .error(R.drawable.user_listing);
                Glide.with(mContext)
                        .load(model.getCreatedByImg())
                        .apply(requestOptions)
                        .into(vh.img_observe);

                vh.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the item comes from the list as
                        // it stands then rather than when the row was bound. Between a data change
                        // and the next layout it is unknown, and the tap is dropped.
                        if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.callDetails(sorlists.get(vh.getAdapterPosition()));
                        }
                    }
                });
            }else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).tv_load_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLoadMoreClick();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addData(List<SorList> data) {
        if(data!=null){
            // Keeping this page lets getItemCount drop the footer once a short page arrives.
            lastPage = data;
            // The page goes into a copy of the full list, never into the list a search may be
            // reading on the filter's thread. While a search shows only some rows, the page is
            // added to those too; the full list keeps every loaded item for the next query.
            List<SorList> all = new ArrayList<>(allItems);
           for (SorList sor: data) {
               all.add(sor);
               if (sorlists != allItems) {
                   sorlists.add(sor);
               }
            }
            // When unfiltered, the new list replaces both fields, so they stay one object. For
            // example, 15 shown rows plus a page of 15 gives one list of 30. When filtered to 3
            // rows, the same page makes the shown list 18 rows while allItems becomes 30.
            if (sorlists == allItems) {
                sorlists = all;
            }
            allItems = all;
        }
        // This redraw happens even when data is null.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The load-more footer is only added while the last loaded page was a full page of 15
        if (sorlists == null){
            return 0;
        }
        else if (sorlists.size() < 15){
            return sorlists.size();
        }
        else if(lastPage!=null && lastPage.size() < 15){
            return sorlists.size();
        }
        else {
            return sorlists.size()+1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra index past the last row can equal the list size, and that index exists
        // only when getItemCount has added the footer.
        if (position == sorlists.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener {
        void callDetails(SorList model);
        void onLoadMoreClick();
    }

    /**
     * Both holder types share these lookups. findViewById returns null for ids the inflated layout
     * lacks, so a footer holder's row fields and a row holder's tv_load_more may be null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Name,createby,date,status,tv_load_more,emp_code;
        ImageView img_observe;
        LinearLayout main_layout;
        public ViewHolder(View view) {
            super(view);
            main_layout = view.findViewById(R.id.main_layout);
            tv_Name = view.findViewById(R.id.name_observe);
            createby = view.findViewById(R.id.createby);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
            img_observe = view.findViewById(R.id.img_observe);
            tv_load_more = view.findViewById(R.id.tv_load_more);
            emp_code=view.findViewById(R.id.emp_code);
        }

        public void bindView(int position) {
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

    @Override
    public Filter getFilter() {
        // The filter is created once on first use and then reused, so every search goes through
        // the same instance.
        if (recordFilter == null) {
            recordFilter = new RecordFilter();
        }
        return recordFilter;
    }

    private class RecordFilter extends Filter {
        /**
         * The Android Filter class runs this method off the main thread and hands its result to
         * publishResults on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String charString = constraint.toString();
            List<SorList> filteredList = new ArrayList<>();
            if (charString.isEmpty()) {
                // An empty query returns allItems itself, not a copy. After publishing, sorlists
                // and allItems are the same object again, and addData treats the list as
                // unfiltered.
                filteredList = allItems;
            } else {
                for (SorList row : allItems) {
                    // Each row is added at most once, because the detail text is only checked when
                    // the creator name does not match. For example, the query "Pipe" becomes
                    // "pipe" and matches a detail of "Pipe leak".
                    if (row.getCreatedByName().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }else if (row.getObservationDetail().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.count = filteredList.size();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here sorlists is the filtered result, while allItems still holds every
            // loaded item for the next query.
            sorlists = (ArrayList<SorList>) results.values;
            notifyDataSetChanged();
        }
    }

}
