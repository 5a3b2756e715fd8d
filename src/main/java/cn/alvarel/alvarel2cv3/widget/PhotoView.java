/*
 * A Fresco image view that takes its image as a string: a path starting with "/" loads as a file,
 * anything else parses as a URI.
 */
package cn.alvarel.alvarel2cv3.widget;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.alvarel.alvarel2cv3.utils.Utils;

/**
 * One image of a pager, shown whole.
 */
public class PhotoView extends SimpleDraweeView {
    public PhotoView(Context context) {
        super(context);
    }

    public void setImageUri(String url) {
        setImageURI(Utils.toUri(url));
    }
}
