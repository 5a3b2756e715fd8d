package cn.alvarel.alvarel2cv3.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.alvarel.alvarel2cv3.adapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter whose rows each have their own view type, their position, so that a
 * subclass picks the layout of a row in getItemLayout and binds it in convert.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected abstract void convert(BaseViewHolder holder, int position);

    protected abstract int getItemLayout(int viewType);

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position);
    }
}
