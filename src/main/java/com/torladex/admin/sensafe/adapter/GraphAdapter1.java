/*
 * Renders StackGraphListData rows as a table in a RecyclerView, with one list_item_graph_data row
 * per item. Each row shows the year, month, per-category counts and grand total. The list passed
 * to the constructor is kept by reference and indexed by adapter position, so getItemCount and
 * onBindViewHolder read the same list.
 */
package com.torladex.admin.sensafe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.model.StackGraphListData;

import java.util.List;

public class GraphAdapter1 extends RecyclerView.Adapter<GraphAdapter1.ViewHolder> {

    private Context mContext;
    /**
     * Not copied; the caller's later changes appear only after the caller notifies the adapter.
     */
    private List<StackGraphListData> list;
    private CategoryClick listener;


    public GraphAdapter1(Context mContext, List<StackGraphListData> list) {
        this.mContext = mContext;
        this.list = list;


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView year, month, unsafe_act, unsafe, lsr, closecall,positive_observ,total,sno;

        public ViewHolder(View view) {
            super(view);
            sno = (TextView) view.findViewById(R.id.sno);
            year = (TextView) view.findViewById(R.id.year);
            month = (TextView) view.findViewById(R.id.month);
            unsafe_act = (TextView) view.findViewById(R.id.unsafe_act);
            unsafe = (TextView) view.findViewById(R.id.unsafe);
            positive_observ = (TextView) view.findViewById(R.id.positive_observ);
            closecall = (TextView) view.findViewById(R.id.closecall);
            lsr = (TextView) view.findViewById(R.id.lsr);
            total = (TextView) view.findViewById(R.id.total);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_graph_data, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are taken by position with no header, so position 0 is the first list element.
        final StackGraphListData rowData = list.get(position);

        // String.valueOf turns each field into text before setText, whatever type the getter
        // returns.
        holder.year.setText(String.valueOf(rowData.getYEAR()));
        holder.month.setText(String.valueOf(rowData.getMONTH()));
        holder.unsafe.setText(String.valueOf(rowData.getUnsafeCondition()));
        holder.unsafe_act.setText(String.valueOf(rowData.getUnsafeAct()));
        holder.lsr.setText(String.valueOf(rowData.getLSR()));
        holder.closecall.setText(String.valueOf(rowData.getCloseCall()));
        holder.year.setText(String.valueOf(rowData.getYEAR()));
        holder.positive_observ.setText(String.valueOf(rowData.getPositiveObservation()));
        holder.total.setText(String.valueOf(rowData.getGrandTotal()));
        // The serial number is the 1-based adapter position, not a field of the row: position 0
        // shows "1" and position 4 shows "5".
        holder.sno.setText(String.valueOf(position + 1));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback shape that takes a row and its position.
     */
    public interface CategoryClick {
        void onItemDelete(StackGraphListData categoryListData, int position);

    }


}
