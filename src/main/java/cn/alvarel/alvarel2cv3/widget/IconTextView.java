package cn.alvarel.alvarel2cv3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for marks and icons; the icons (R.string.icon_ex_right, icon_ex_error) are plain
 * glyphs.
 */
public class IconTextView extends TextView {
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
