package com.torladex.admin.sensafe;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells for picked or stored photos: local URIs are shown directly, http(s) ones through
 * Glide. Item clicks are handled by the screen that owns the grid.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Uri> mArrayUri;

    public GalleryAdapter(Context context, ArrayList<Uri> mArrayUri) {
        this.mContext = context;
        this.mArrayUri = mArrayUri;
    }

    @Override
    public int getCount() {
        return mArrayUri.size();
    }

    @Override
    public Uri getItem(int position) {
        return mArrayUri.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell each time, so a pending Glide load cannot land on a reused local cell.
        ImageView imageView = new ImageView(mContext);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                mContext.getResources().getDisplayMetrics());
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Uri uri = mArrayUri.get(position);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Glide.with(mContext).load(uri.toString()).into(imageView);
        } else {
            imageView.setImageURI(uri);
        }
        return imageView;
    }
}
