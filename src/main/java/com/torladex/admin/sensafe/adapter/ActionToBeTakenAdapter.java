/*
 * Lists Employee records in a RecyclerView, each row showing the observation details, date, id,
 * creator name and a status icon. Tapping a row passes that Employee to the DialogAdapterListener
 * given to the constructor. The Filter from getFilter swaps employeeList for its result.
 * getItemCount and onBindViewHolder read that same field, so after filtering the rows shown are
 * the filter's list.
 */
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

import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.utils.Employee;

import java.util.ArrayList;
import java.util.List;

public class ActionToBeTakenAdapter extends RecyclerView.Adapter<ActionToBeTakenAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Held by reference, not copied; publishResults replaces it wholesale.
     */
    private List<Employee> employeeList;
    private Filter fRecords;
    private DialogAdapterListener listener;


    public ActionToBeTakenAdapter(Context mContext, List<Employee> employeeList,DialogAdapterListener listener) {
        this.mContext = mContext;
        this.employeeList = employeeList;
        this.listener = listener;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView description,date,sorid,createby;
        public ImageView action;
        public LinearLayout item_list_main;

        public MyViewHolder(View view) {
            super(view);

            description = view.findViewById(R.id.description);
            action = view.findViewById(R.id.action_img);
            date = view.findViewById(R.id.date);
            createby = view.findViewById(R.id.createby);
            sorid = view.findViewById(R.id.sorid);
            item_list_main = view.findViewById(R.id.item_list_main);
        }
    }


    @Override
    public ActionToBeTakenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item1, parent, false);

        return new ActionToBeTakenAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes employeeList directly because there is no header or footer row.
        final Employee employee = employeeList.get(position);
        holder.description.setText(employee.getObservdetails());
        holder.date.setText(employee.getJoiningDate());

        String img = employee.getImage();
        holder.sorid.setText(String.valueOf(employee.getId()));
        holder.createby.setText(employee.getName());


        // Image code "1" shows the close icon and "2" the warning icon; any other value shows the
        // check icon. img must not be null, because equalsIgnoreCase is called on it.
        if (img.equalsIgnoreCase("1")){
            holder.action.setImageResource(R.drawable.ic_closee);
        }else if (img.equalsIgnoreCase("2")){
            holder.action.setImageResource(R.drawable.ic_warningg);
        }else {
            holder.action.setImageResource(R.drawable.ic_check);
        }

        holder.item_list_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row now on screen.
                // notifyDataSetChanged then rebinds every visible row.
                listener.onItemSelected(employeeList.get(holder.getAdapterPosition()));
                notifyDataSetChanged();
            }
        });


}



    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every caller gets the same RecordFilter.
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }
    public interface DialogAdapterListener {
        void onItemSelected(Employee employee);
    }

    private class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = employeeList;
                results.count = employeeList.size();
            } else {
                // No row is ever added here, so any non-empty query yields an empty list with a
                // count of 0, and the adapter then shows no rows.
                List<Employee> filteredList = new ArrayList<>();

                results.values = filteredList;
                results.count = filteredList.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // It is implemented so that it shows the filtered results
            employeeList = (ArrayList<Employee>) results.values;
            notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        // Counts the current employeeList, which the filter replaces; the adapter keeps no other
        // copy of the original list.
        return employeeList.size();
    }
}
