/*
 * Displays a selectable list of header names where the row at index pos gets the selected
 * background and white text, and all other rows get the unselected look. The caller supplies the
 * starting selection, and -1 leaves every row unselected. A tap records that row as selected,
 * reports its data item to the DialogAdapterListener and rebinds every row, which clears the old
 * highlight and draws the new one.
 */
package com.torladex.admin.sensafe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.model.ObservationDetailsHeaderData;

import java.util.List;

public class ObservationDetailsHeaderListAdapter extends RecyclerView.Adapter<ObservationDetailsHeaderListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Index of the highlighted row. Every bind reads it and clicks update it, so at most one row
     * can match it.
     */
    private int pos = -1;
    private List<ObservationDetailsHeaderData> observationDetailsHeaderDataList;
    private DialogAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            ll_main=(LinearLayout)view.findViewById(R.id.ll_main);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public ObservationDetailsHeaderListAdapter(Context mContext, List<ObservationDetailsHeaderData> observationDetailsHeaderDataList, DialogAdapterListener listener,int pos) {
        this.mContext=mContext;
        this.observationDetailsHeaderDataList = observationDetailsHeaderDataList;
        this.listener = listener;
        this.pos = pos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.observation_details_header_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ObservationDetailsHeaderData observationDetailsHeaderData = observationDetailsHeaderDataList.get(position);
        holder.tv_name.setText(observationDetailsHeaderData.getName());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the look of the row it showed before.
        if(pos == position)
        {
            holder. ll_main.setBackgroundResource(R.drawable.item_slected_bg);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else
        {
            holder. ll_main.setBackgroundResource(R.drawable.item_not_slected_bg);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_home));
        }
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;
                listener.onItemSelected(observationDetailsHeaderDataList.get(holder.getAdapterPosition()));
                // A full rebind is used because two rows change at once, the one selected before
                // and the one tapped. For example, moving the selection from row 2 to row 5
                // repaints both rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (observationDetailsHeaderDataList != null) {
            return observationDetailsHeaderDataList.size();
        } else {
            return 0;
        }
    }

    public interface DialogAdapterListener {
        void onItemSelected(ObservationDetailsHeaderData report);
    }
}
