/*
 * Renders StackGraphListData2 rows in a RecyclerView as a project-by-month table. Each
 * list_item_graph_data2 row shows the project name, a serial number and one value for each of the
 * twelve months. Unlike GraphAdapter1, the serial number comes from the row's own data, so it does
 * not follow the adapter position.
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
import com.torladex.admin.sensafe.model.StackGraphListData2;

import java.util.List;

public class GraphAdapter2 extends RecyclerView.Adapter<GraphAdapter2.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; the adapter reads it on each bind and each count.
     */
    private List<StackGraphListData2> list;
    private CategoryClick listener;


    public GraphAdapter2(Context mContext, List<StackGraphListData2> list) {
        this.mContext = mContext;
        this.list = list;


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One TextView per month column, plus the project name and serial number, all looked up
         * once per inflated row.
         */
        TextView jan, feb, march, april, may, jun, july, aug, spt, oct, nov, dec, projectname, sno;

        public ViewHolder(View view) {
            super(view);
            jan = (TextView) view.findViewById(R.id.jan);
            feb = (TextView) view.findViewById(R.id.feb);
            march = (TextView) view.findViewById(R.id.march);
            april = (TextView) view.findViewById(R.id.april);
            may = (TextView) view.findViewById(R.id.may);
            jun = (TextView) view.findViewById(R.id.jun);
            july = (TextView) view.findViewById(R.id.july);
            aug = (TextView) view.findViewById(R.id.aug);
            spt = (TextView) view.findViewById(R.id.spt);
            oct = (TextView) view.findViewById(R.id.oct);
            nov = (TextView) view.findViewById(R.id.nov);
            dec = (TextView) view.findViewById(R.id.dec);
            projectname = (TextView) view.findViewById(R.id.prjectname);
            sno = (TextView) view.findViewById(R.id.sno);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_graph_data2, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are looked up by position with no header, so position 0 is the first list element.
        final StackGraphListData2 rowData = list.get(position);

        // Each month getter fills the column of the same month, with String.valueOf turning the
        // value into text before setText.
        holder.jan.setText(String.valueOf(rowData.getJan()));
        holder.feb.setText(String.valueOf(rowData.getFeb()));
        holder.march.setText(String.valueOf(rowData.getMar()));
        holder.april.setText(String.valueOf(rowData.getApr()));
        holder.may.setText(String.valueOf(rowData.getMay()));
        holder.jun.setText(String.valueOf(rowData.getJun()));
        holder.july.setText(String.valueOf(rowData.getJul()));
        holder.aug.setText(String.valueOf(rowData.getAug()));
        // getSep fills the view named spt.
        holder.spt.setText(String.valueOf(rowData.getSep()));
        holder.oct.setText(String.valueOf(rowData.getOct()));
        holder.nov.setText(String.valueOf(rowData.getNov()));
        holder.dec.setText(String.valueOf(rowData.getDec()));
        holder.projectname.setText(String.valueOf(rowData.getProName()));
        // The serial number comes from getSerial_no, so rows keep their numbers from the data
        // rather than being numbered 1, 2, 3 by position.
        holder.sno.setText(String.valueOf(rowData.getSerial_no()));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The delete callback takes a StackGraphListData, not the StackGraphListData2 this adapter
     * shows, which is why that type is imported here.
     */
    public interface CategoryClick {
        void onItemDelete(StackGraphListData categoryListData, int position);

    }


}
