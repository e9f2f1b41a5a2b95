/*
 * Drives the home screen's RecyclerView tiles. onBindViewHolder writes each item's name and icon
 * and picks a background by position. Each holder's click listener maps the clicked position to an
 * activity, starts it and finishes the hosting MainActivity. Position 2 first reads sor_user_type
 * from the MyPrefs SharedPreferences and shows a message instead when the type is "3". Both the
 * preferences handle and the user type sit in static fields shared by every holder.
 */
package com.torladex.admin.sensafe.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torladex.admin.sensafe.Actiontaken_Activity_Option_pending;
import com.torladex.admin.sensafe.CreateSORActivity;
import com.torladex.admin.sensafe.Getdata_Activity;
import com.torladex.admin.sensafe.MainActivity;
import com.torladex.admin.sensafe.ProfileActivity;
import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.Reports_Activity;
import com.torladex.admin.sensafe.ViewSor_Activity_Option;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up after a notify call.
     */
    private ArrayList<ArraylistModel> dataSet;
    static public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName,count;
        ImageView imageViewIcon;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The ids text, img and l1 must exist in home_list_item, or the later setText,
            // setImageResource and setBackgroundResource calls throw.
            this.textViewName = (TextView) itemView.findViewById(R.id.text);

            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.img);

            this.linearLayout=(LinearLayout)itemView.findViewById(R.id.l1);



            // The listener is attached once per holder. It reads the position at click time, so a
            // recycled holder navigates by the item it currently shows.
            itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Positions 0 to 5 each have their own block. A click at any other position
                    // does nothing.
                    if(getPosition()==0)
                    {
                        // The activity is started before the view's context is cast to
                        // MainActivity and finished. A host of any other type throws
                        // ClassCastException after the new screen is launched.
                        Intent i=new Intent(view.getContext(), CreateSORActivity.class);
                        view.getContext().startActivity(i);

                        ((MainActivity)view.getContext()).finish();
                    }
                    if(getPosition()==1)
                    {
                        Intent i=new Intent(view.getContext(), ViewSor_Activity_Option.class);
                        view.getContext().startActivity(i);
                        ((MainActivity)view.getContext()).finish();

                    }

                    if(getPosition()==2)
                    {
                        // Runs on every tap of position 2, overwriting the static fields that all
                        // holders share.
                        sharedpreferences = view.getContext().getSharedPreferences(MyPREFERENCES,
                                Context.MODE_PRIVATE);
                        // getString defaults to null, so the key must already be stored before
                        // this tile is tapped, or equalsIgnoreCase on the next line throws.
                        sor_user_type = sharedpreferences.getString("sor_user_type",null);
                        // For user type "3" only the message appears, and MainActivity stays open.
                        if(sor_user_type.equalsIgnoreCase("3")){
                            Global_Constant.showMessage("","You can not use this option",view.getContext());
                        }else {
                            Intent i = new Intent(view.getContext(), Actiontaken_Activity_Option_pending.class);
                            view.getContext().startActivity(i);
                            ((MainActivity) view.getContext()).finish();
                        }
                    }
                    if(getPosition()==3)
                    {
                        Intent i=new Intent(view.getContext(), Getdata_Activity.class);
                        view.getContext().startActivity(i);
                        ((MainActivity)view.getContext()).finish();
                    }
                    if(getPosition()==4)
                    {
                        Intent i=new Intent(view.getContext(), Reports_Activity.class);
                        view.getContext().startActivity(i);
                        ((MainActivity)view.getContext()).finish();
                    }
                    if(getPosition()==5)
                    {
                        Intent i=new Intent(view.getContext(), ProfileActivity.class);
                        view.getContext().startActivity(i);
                        ((MainActivity)view.getContext()).finish();
                    }
                }
            }
            );
        }
    }

    /**
     * Takes the list without copying it, and getItemCount reads its current size.
     */
    public CustomAdapter(ArrayList<ArraylistModel> dataSet) {
        this.dataSet = dataSet;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // RecyclerView, which attaches the row itself later.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;

    }

    /**
     * All three are static, so every adapter instance reads and writes the same preferences handle
     * and user type.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static  SharedPreferences sharedpreferences;
    public static  String sor_user_type;

    @Override
    public void onBindViewHolder(final  MyViewHolder holder, final int listPosition) {

        TextView textViewName = holder.textViewName;

        ImageView imageViewIcon = holder.imageViewIcon;

        LinearLayout linearLayout = holder.linearLayout;
            textViewName.setText(dataSet.get(listPosition).getName());

            imageViewIcon.setImageResource(dataSet.get(listPosition).getImage());

            // Backgrounds are picked by position: 0→new2, 1→new1, 2→new3, 4→new4 and 5→new5.
            // Position 3, and any position above 5, takes the else branch.
            if(listPosition==0){
                holder.linearLayout.setBackgroundResource(R.drawable.home_button_bg_new2);
            }else if(listPosition==2) {
                holder.linearLayout.setBackgroundResource(R.drawable.home_button_bg_new3);
            }else if(listPosition==1){
                holder.linearLayout.setBackgroundResource(R.drawable.home_button_bg_new1);
            }else if(listPosition==4){
                holder.linearLayout.setBackgroundResource(R.drawable.home_button_bg_new4);
            }else if(listPosition==5){
                holder.linearLayout.setBackgroundResource(R.drawable.home_button_bg_new5);
            }else {
                // The layout's own tile colour, so a reused holder drops the last item's background.
                holder.linearLayout.setBackgroundResource(R.color.tile);
            }

    }

    @Override
    public int getItemCount() {
        // Items past position 5 still render but fall outside the click mapping.
        return dataSet.size();
    }
}
