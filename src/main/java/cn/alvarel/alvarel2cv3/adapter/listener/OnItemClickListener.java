/*
 * NormalAdapter passes the position of a tapped row to this listener.
 */
package cn.alvarel.alvarel2cv3.adapter.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
