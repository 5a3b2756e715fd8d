/*
 * Pages through the image paths in files, one PhotoView per page. A PagerAdapter builds each page
 * when the pager asks for it and drops it when the page scrolls out of range. The pager then opens
 * on the page given by the position extra.
 */
package cn.alvarel.alvarel2cv3.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

import cn.alvarel.alvarel2cv3.fengrun.R;
import cn.alvarel.alvarel2cv3.utils.Utils;
import cn.alvarel.alvarel2cv3.widget.HackyViewPager;
import cn.alvarel.alvarel2cv3.widget.PhotoView;

/**
 * Shows the images of the extra "files" full screen, one a page, opened at the extra "position".
 */
@EActivity(R.layout.activity_photo_pager)
public class PhotoPagerActivity extends Activity {
    @Extra("files")
    ArrayList<String> files;
    @Extra("position")
    int position;
    @ViewById(R.id.photo_view_pager)
    HackyViewPager photoViewPager;

    /**
     * AndroidAnnotations runs this after the layout is inflated and the views are bound, so
     * photoViewPager is not null here.
     */
    @AfterViews
    void initViews() {
        photoViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inside instantiateItem, position is the page index the pager asks for, not the
                // field of the same name.
                PhotoView photoView = new PhotoView(PhotoPagerActivity.this);
                // getFullUrl leaves whole URLs and device paths unchanged and puts the server
                // setting in front of relative server paths.
                photoView.setImageUri(Utils.getFullUrl(PhotoPagerActivity.this, files.get(position)));
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page is a single view added to the container, so removing that view is all
                // the clean-up a dropped page needs.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view is its own key object, because instantiateItem returns the view it
                // added.
                return view == object;
            }
        });
        // This is called after setAdapter so that pages exist to move to. ViewPager clamps an
        // out-of-range position to the first or last page.
        photoViewPager.setCurrentItem(position);
    }
}
