/*
 * Lists strings in an ArrayAdapter by inflating the given row layout for each position and putting
 * that position's string into its description TextView.
 */
package com.torladex.admin.sensafe.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torladex.admin.sensafe.R;

import java.util.List;

/**
 * The list is passed to ArrayAdapter as well as kept in items, so both read the same List object.
 */
public class AccomodateAdapter extends ArrayAdapter<String> {


    Context mCtx;
    int listLayoutRes;
    List<String> items;
    SQLiteDatabase mDatabase;
    public AccomodateAdapter(Context mCtx, int listLayoutRes, List<String> items) {
        super(mCtx, listLayoutRes, items);
        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and convertView is not reused.
        View view = LayoutInflater.from(mCtx).inflate(listLayoutRes, null);

        // The row layout must contain a TextView with id description. Otherwise findViewById
        // returns null and setText throws.
        TextView description = view.findViewById(R.id.description);

        // position must be below items.size().
        description.setText(items.get(position));

        return view;
    }
}
