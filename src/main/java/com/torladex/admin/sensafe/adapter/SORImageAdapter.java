/*
 * Shows one image view per SORIMAGE item, filling each view inflated from sor_item by loading the
 * item's URL through Glide.
 */
package com.torladex.admin.sensafe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.model.SORIMAGE;

import java.util.List;

public class SORImageAdapter extends RecyclerView.Adapter<SORImageAdapter.MyViewHolder> {
    /**
     * The list is held by reference, and items are read by position at bind time.
     */
    private List<SORIMAGE> sorimages;

    private Context mContext;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGallery;

        public MyViewHolder(View view) {
            super(view);
            ivGallery = (ImageView) view.findViewById(R.id.ivGallery);
        }
    }
    public SORImageAdapter(Context mContext, List<SORIMAGE> sorimages) {
        this.mContext=mContext;
        this.sorimages = sorimages;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sor_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Glide cancels any earlier request made into the same view, so a recycled cell does not
        // later receive an old image.
        Glide.with(mContext).load(sorimages.get(position).getIMGURL()).into(holder.ivGallery);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero cells.
        if (sorimages != null) {
            return sorimages.size();
        } else {
            return 0;
        }
    }
}
