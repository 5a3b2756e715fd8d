package cn.alvarel.alvarel2cv3;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric, which has no native libraries for Fresco to load.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
