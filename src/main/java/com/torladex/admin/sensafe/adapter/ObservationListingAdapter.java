/*
 * Shows a plain, non-paged list of observations. Each row holds the detail text, the creator name,
 * the creation date, a status coloured by action type and the creator's picture, loaded through
 * Glide. Tapping the detail text opens a dialog with the full text and a close icon. addData
 * appends more items to the same list object that was passed to the constructor, so the caller's
 * list grows too, and then redraws every row.
 */
package com.torladex.admin.sensafe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.model.SorList;

import java.util.List;

public class ObservationListingAdapter extends RecyclerView.Adapter<ObservationListingAdapter.ViewHolder> {
    private List<SorList> sorlists;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * The list is kept by reference, not copied, and both addData and getItemCount act on it.
     */
    public ObservationListingAdapter(Context mContext, List<SorList> sorlists) {
        this.mContext = mContext;
        this.sorlists= sorlists;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_observation_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final SorList model=sorlists.get(position);
        viewHolder.tv_Name.setText(model.getObservationDetail());
        viewHolder.createby.setText(model.getCreatedByName());
        viewHolder.date.setText(model.getCreatedAt());
        // Action types "2", "3" and "1", compared ignoring case, each set the status text with its
        // own colour. For any other value this code sets neither the text nor the colour.
        if(model.getActionType().equalsIgnoreCase("2")){
            viewHolder.status.setText(model.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#F4B419"));
        }else if(model.getActionType().equalsIgnoreCase("3")){
            viewHolder.status.setText(model.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#81C98A"));
        }
        else if(model.getActionType().equalsIgnoreCase("1")){
            viewHolder.status.setText(model.getStatus());
            viewHolder.status.setTextColor(Color.parseColor("#EC4A53"));
        }
        // The user_listing drawable shows while the picture loads and also if loading fails, so a
        // missing or bad URL still fills the image view.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.user_listing)
                .error(R.drawable.user_listing);
        Glide.with(mContext)
                .load(model.getCreatedByImg())
                .apply(requestOptions)
                .into(viewHolder.img_observe);
        // A new dialog is built on each tap, and model is the item captured when this row was
        // bound.
        viewHolder.tv_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_textzoom);
                dialog.show();
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.white);
                // The window is stretched to the full width and made as tall as the text needs, on
                // a white background.
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView img_cancel = (ImageView) dialog.findViewById(R.id.cancel);
                TextView tv = (TextView) dialog.findViewById(R.id.text);
                tv.setText(model.getObservationDetail());

                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built without data shows no rows.
        if (sorlists != null) {
            return sorlists.size();
        } else {
            return 0;
        }
    }

    /**
     * Items are added one at a time, and then every row is redrawn instead of sending a
     * range-insert notification. An empty page still triggers that redraw.
     */
    public void addData(List<SorList> data) {
        for (SorList sor: data) {
            sorlists.add(sor);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(SorList model, int pos);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Name,createby,date,status;
        ImageView img_observe;

        public ViewHolder(View view) {
            super(view);
            tv_Name = view.findViewById(R.id.name_observe);
            createby = view.findViewById(R.id.createby);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
            img_observe = view.findViewById(R.id.img_observe);
        }

    }
}
