package com.torladex.admin.sensafe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torladex.admin.sensafe.utils.Employee;

import java.util.List;

public class EmployeeAdapter extends ArrayAdapter<Employee> {
    //our employee list
    List<Employee> employeeList;

    //the context object
    Context mCtx;

    //here we are getting the employee list and context
    //so while creating the object of this adapter class we need to give employeeList and context
    public EmployeeAdapter(Context mCtx, int listLayoutRes, List<Employee> employeeList, SQLiteDatabase mDatabase) {
        super(mCtx, listLayoutRes, employeeList);
        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.employeeList = employeeList;
        this.mDatabase = mDatabase;
    }

    int listLayoutRes;
    SQLiteDatabase mDatabase;

    //this method will return the listitem
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //getting the layoutinflater
        LayoutInflater inflater = LayoutInflater.from(mCtx);

        //creating a view with our xml layout
        View listViewItem = inflater.inflate(listLayoutRes, null);

        //getting the text views and the delete button
        final Employee employee = employeeList.get(position);
        TextView textViewDescription = listViewItem.findViewById(R.id.description);
        ImageView buttonDelete = listViewItem.findViewById(R.id.delete);
        TextView textViewDate = listViewItem.findViewById(R.id.date);

        textViewDescription.setText(employee.getObservdetails());
        textViewDate.setText(employee.getJoiningDate());

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on click we will call a method delete employee
                //we have the dialog so we will send an warning
                //so that if the user agrees then only we will delete the employee

                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setTitle("Are you sure? Do you want to delete this");

                builder
                        //if user clicks yes
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mDatabase.execSQL("DELETE FROM employees WHERE id = ?", new Integer[]{employee.getId()});
                                remove(getItem(position));
                                notifyDataSetChanged();
                            }
                        })
                        //if user clicks no
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                //creating the dialog
                AlertDialog dialog = builder.create();
                //finally displaying the dialog
                dialog.show();

            }
        });
        return listViewItem;
    }
}
