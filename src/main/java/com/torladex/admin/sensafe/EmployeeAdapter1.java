/*
 * Turns each Employee of a server SOR list into one display row: the row layout given to the
 * constructor is inflated, its text views are filled from the Employee's getters, and its icon is
 * picked from the Employee's image code. The adapter only shows rows and sets no click or delete
 * listeners of its own.
 */
package com.torladex.admin.sensafe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torladex.admin.sensafe.utils.Employee;

import java.util.List;

/**
 * Binds a server SOR row (list_item1): details, date, creator, SOR id, and an icon for the current
 * action type. Moved out of Actiontaken_Activity_Option_pending so that View SOR's lists use it too.
 */
public class EmployeeAdapter1 extends ArrayAdapter<Employee> {
    Context mCtx;
    int listLayoutRes;
    List<Employee> employeeList;
    SQLiteDatabase mDatabase;

    public EmployeeAdapter1(Context mCtx, int listLayoutRes, List<Employee> employeeList, SQLiteDatabase mDatabase) {
        super(mCtx, listLayoutRes, employeeList);

        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.employeeList = employeeList;
        this.mDatabase = mDatabase;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(listLayoutRes, null);
        final Employee employee = employeeList.get(position);
        TextView description = (TextView) view.findViewById(R.id.description);
        ImageView action_img = (ImageView) view.findViewById(R.id.action_img);
        TextView dateAdded = (TextView) view.findViewById(R.id.date);

        TextView createby = (TextView) view.findViewById(R.id.createby);
        TextView sorid = (TextView) view.findViewById(R.id.sorid);
        description.setText(employee.getObservdetails());
        dateAdded.setText(employee.getJoiningDate());
        String image = employee.getImage();
        // The numeric id is turned into text with String.valueOf because setText with a bare int
        // would treat the number as a string resource id.
        sorid.setText(String.valueOf(employee.getId()));
        createby.setText(employee.getName());
        // The image field holds a code rather than a picture: "1" shows the close icon, "2" shows
        // the warning icon, and any other value, for example "3" or "", shows the check icon.
        if (image.equalsIgnoreCase("1")) {
            action_img.setImageResource(R.drawable.ic_closee);
        } else {
            if (image.equalsIgnoreCase("2")) {
                action_img.setImageResource(R.drawable.ic_warningg);
            } else {
                action_img.setImageResource(R.drawable.ic_check);
            }

        }


        return view;
    }
}
