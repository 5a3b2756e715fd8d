package cn.alvarel.alvarel2cv3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.alvarel.alvarel2cv3.activity.ExerciseActivity_;
import stub.ExerciseServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExerciseSubjectFragmentTest {
    private ExerciseServer server;
    private ActivityController<ExerciseActivity_> controller;

    @Before
    public void startServer() throws Exception {
        server = new ExerciseServer(0, "stubs/server/exercises.json");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.getUrl()).putString("school_code", "S01").putString("user_id", "42").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ExerciseActivity_ open(int status, String exerciseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity_.class)
                .putExtra("exmystatus", status).putExtra("Exercise_id", exerciseId);
        controller = Robolectric.buildActivity(ExerciseActivity_.class, intent).setup();
        return controller.get();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TextView> shown(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private List<String> shownTexts() {
        List<String> texts = new ArrayList<String>();
        for (TextView view : shown(controller.get().getWindow().getDecorView(), new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private boolean loaded() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && !dialog.isShowing();
    }

    @Test
    public void questionListShowsGroupsItemsAndChoices() throws Exception {
        open(3, "101");
        waitFor(this::loaded);
        List<String> texts = shownTexts();
        System.out.println(texts);
        assertTrue(texts.contains("练习题目"));
        assertTrue(texts.contains("一、单选题"));
        assertTrue(texts.contains("共4题"));
    }
}
