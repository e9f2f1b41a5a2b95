/*
 * getCount and getItem read straight from the list passed in, which the adapter keeps by
 * reference; getView reuses cells where it can and starts a Glide load for each position.
 */
package com.torladex.admin.sensafe;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torladex.admin.sensafe.utils.ListItem;

import java.util.ArrayList;

/**
 * Grid cells for a SOR's stored images, loaded by Glide from each getImageUrl() URL. Item
 * clicks are handled by the screen that owns the grid.
 */
public class GalleryAdapter_Images extends BaseAdapter {

    private Context mContext;
    private ArrayList<ListItem> mArrayUri_img;

    public GalleryAdapter_Images(Context context, ArrayList<ListItem> mArrayUri_img) {
        this.mContext = context;
        this.mArrayUri_img = mArrayUri_img;
    }

    @Override
    public int getCount() {
        return mArrayUri_img.size();
    }

    @Override
    public ListItem getItem(int position) {
        return mArrayUri_img.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell is reused as it is, since its size and scale type were set when it was
        // first built.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            // 100dp converted to pixels for this screen's density, e.g. 300 px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    mContext.getResources().getDisplayMetrics());
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide ties the request to the ImageView, so loading into a reused cell replaces the load
        // it held for its old position.
        Glide.with(mContext).load(mArrayUri_img.get(position).getImageUrl()).into(imageView);
        return imageView;
    }
}
