/*
 * A plain ViewPager. Its only constructor is the one XML inflation uses, as in
 * activity_photo_pager.
 */
package cn.alvarel.alvarel2cv3.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that pages through images.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
