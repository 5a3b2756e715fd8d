/*
 * Subclasses supply only convert. This class gives every row the same layout, sizes the list from
 * data, and attaches the click listener after BaseAdapter has bound the row.
 */
package cn.alvarel.alvarel2cv3.adapter;

import android.view.View;

import java.util.List;

import cn.alvarel.alvarel2cv3.adapter.base.BaseAdapter;
import cn.alvarel.alvarel2cv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2cv3.adapter.listener.OnItemClickListener;

/**
 * One row of one layout for each element of a list. A tap on a row reaches the listener set with
 * setOnItemClickListener.
 */
public abstract class NormalAdapter<T> extends BaseAdapter {
    /**
     * The list is kept as given, not copied, so the caller's later changes appear once the adapter
     * is notified.
     */
    protected final List<T> data;
    private final int layout;
    private OnItemClickListener onItemClickListener;

    public NormalAdapter(List<T> data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    /**
     * Rows that are already bound only pick up a new listener when they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // When no listener is set, nothing is attached, and a recycled row keeps any click handler
        // it got at an earlier bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reports the position the row had when it was bound, not its current
                    // adapter position.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        // BaseAdapter gives every position its own view type, and all of them inflate this one
        // layout.
        return layout;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
