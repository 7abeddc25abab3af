/*
 * Supplies one ViewPager page per advert, each a new ImageView filled by GlideUtil from the
 * advert's image URL. Pages are built in instantiateItem and removed in destroyItem, and
 * isViewFromObject matches them by identity.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylevo.cp365.caibodata.HomeAdvertisement;
import com.sylevo.cp365.util.GlideUtil;

import java.util.List;

/**
 * One page per home advert, showing its picture.
 */
public class BannerAdapter extends PagerAdapter {
    private final List<HomeAdvertisement.DataEntity> advertisements;
    private final Context context;

    public BannerAdapter(List<HomeAdvertisement.DataEntity> advertisements, Context context) {
        this.advertisements = advertisements;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list it was given on every call, so changing that list needs
        // notifyDataSetChanged on this adapter.
        return advertisements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.loadImage(context, advertisements.get(position).getImgUrl(), imageView, -1);
        // The ImageView is both added to the container and returned as the page key, which is why
        // isViewFromObject compares by identity and destroyItem casts the key back to a View.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
