/*
 * Binds each URL in the list to the SimpleDraweeView of one cell in ex_img_two_layout. The
 * constructor also gives the RecyclerView a grid layout manager, but it does not attach this
 * adapter to it.
 */
package cn.alvarel.alvarel2cv3.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.alvarel.alvarel2cv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2cv3.fengrun.R;
import cn.alvarel.alvarel2cv3.utils.Utils;

/**
 * Shows images by URL in a grid of the given number of columns on the given RecyclerView.
 */
public class ImageAdapter extends NormalAdapter<String> {
    private final Activity activity;

    public ImageAdapter(Activity activity, List<String> urls, RecyclerView recyclerView, int columns) {
        super(urls, R.layout.ex_img_two_layout);
        this.activity = activity;
        // Setting the layout manager is a side effect on the caller's RecyclerView, and it
        // replaces any layout manager set before.
        Utils.initGridRecyclerView(activity, recyclerView, columns);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position) {
        SimpleDraweeView iv = (SimpleDraweeView) holder.getView(R.id.imgAnswer);
        // Before the cell is laid out, getWidth and getHeight are 0, so getImageUrl adds no size
        // and the full image is asked for. At 200 by 150 it appends "?w=200&h=150", or
        // "&w=200&h=150" when the URL already has a query.
        iv.setImageURI(Utils.toUri(Utils.getImageUrl(activity, data.get(position), iv.getWidth(), iv.getHeight(), Utils.IMGTYPE.WH)));
    }
}
