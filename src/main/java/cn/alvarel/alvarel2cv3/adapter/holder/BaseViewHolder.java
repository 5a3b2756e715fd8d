/*
 * Wraps one row's view and caches id lookups in a SparseArray, so convert can call getView
 * repeatedly at little cost.
 */
package cn.alvarel.alvarel2cv3.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, looked up once.
     */
    public View getView(int id) {
        View view = views.get(id);
        // When the id is missing, findViewById gives null and null is cached, so that id is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
