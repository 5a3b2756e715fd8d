/*
 * Robolectric tests of Utils: group numbers as Chinese numerals, option letters counted from A,
 * and server paths completed from the server_url preference while absolute URLs and local files
 * are kept.
 */
package cn.alvarel.alvarel2cv3.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void groupNumbersAreChineseNumerals() {
        // Tens are written with 十: 12 → 十二, 20 → 二十, 35 → 三十五.
        assertEquals(Arrays.asList("一", "九", "十", "十二", "二十", "三十五"),
                Arrays.asList(Utils.formatNumber(1), Utils.formatNumber(9), Utils.formatNumber(10),
                        Utils.formatNumber(12), Utils.formatNumber(20), Utils.formatNumber(35)));
        assertEquals(Arrays.asList("A", "B", "C"), Utils.getOptions(3));
    }

    @Test
    public void serverPathsAreMadeWholeAndLocalFilesKept() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://localhost:8080/img/a.jpg", Utils.getFullUrl(context, "img/a.jpg"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_url", "http://school:9000").commit();
        // IMGTYPE.WH appends the size as w and h query parameters.
        assertEquals("http://school:9000/img/a.jpg?w=40&h=30", Utils.getImageUrl(context, "img/a.jpg", 40, 30, Utils.IMGTYPE.WH));
        assertEquals("http://cdn/a.gif", Utils.getFullUrl(context, "http://cdn/a.gif"));
        assertEquals("/sdcard/p1.jpg", Utils.getImageUrl(context, "/sdcard/p1.jpg", 40, 30, Utils.IMGTYPE.WH));
        assertEquals("file:///sdcard/p1.jpg", Utils.toUri("/sdcard/p1.jpg").toString());
    }
}
