/*
 * Fills a plain list with one row per image bucket, showing only its bucket name. Rows come from
 * the platform simple_list_item_1 layout and are reused when the list supplies a convertView.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.cp365.provider.BucketEntry;

import java.util.ArrayList;

/** The image buckets, one name per row. */
public class SelectImgListViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<BucketEntry> buckets;

    public SelectImgListViewAdapter(Context context, ArrayList<BucketEntry> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the bucket list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(buckets.get(position).getBucketName());
        return convertView;
    }
}
