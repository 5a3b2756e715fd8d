package cn.alvarel.alvarel2cv3.utils;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.alvarel.alvarel2cv3.fengrun.R;
import cn.alvarel.alvarel2cv3.response.SchoolInfoModel;
import cn.alvarel.alvarel2cv3.response.UserInfoModel;

public class Utils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * How an image is sized on the server: WH, to the given width and height.
     */
    public enum IMGTYPE {
        WH
    }

    /**
     * The exercise server: the preference "server_url", or R.string.server_url when it is not set.
     */
    public static String getServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * The school that sign-in stored under "school_code" in the app's preferences.
     */
    public static SchoolInfoModel getSchoolInfo(Context context) {
        return new SchoolInfoModel(PreferenceManager.getDefaultSharedPreferences(context).getString("school_code", ""));
    }

    /**
     * The user that sign-in stored under "user_id" in the app's preferences.
     */
    public static UserInfoModel getUserInfo(Context context) {
        return new UserInfoModel(PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", ""));
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public static void initGridRecyclerView(Context context, RecyclerView recyclerView, int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
    }

    /**
     * A number from 1 to 99 as a Chinese numeral: 1 一, 10 十, 12 十二, 20 二十, 35 三十五.
     */
    public static String formatNumber(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        return (number >= 20 ? DIGITS[number / 10] : "") + "十" + (number % 10 == 0 ? "" : DIGITS[number % 10]);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The first count choice letters: A, B, C...
     */
    public static List<String> getOptions(int count) {
        List<String> options = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            options.add(String.valueOf((char) ('A' + i)));
        }
        return options;
    }

    /**
     * A URL, or a path on this device (as picked photos are), as a Uri.
     */
    public static Uri toUri(String url) {
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    /**
     * An image made whole against the server (getFullUrl), asking for the given size when there
     * is one.
     */
    public static String getImageUrl(Context context, String url, int width, int height, IMGTYPE type) {
        String full = getFullUrl(context, url);
        if (type == IMGTYPE.WH && width > 0 && height > 0 && !url.startsWith("/")) {
            full += (full.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
        }
        return full;
    }

    /**
     * A path on the server made whole against the server setting. A whole URL, or a path on this
     * device, stays as it is.
     */
    public static String getFullUrl(Context context, String url) {
        if (url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return getServer(context) + "/" + url;
    }
}
