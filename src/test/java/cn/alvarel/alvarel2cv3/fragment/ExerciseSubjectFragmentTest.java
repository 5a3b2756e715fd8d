/*
 * Robolectric tests that open ExerciseActivity_ against a local ExerciseServer over HTTP and check
 * what its ExerciseSubjectFragment shows, caches and starts. Each test calls open with a status
 * and an exercise id, then polls with waitFor(this::loaded) until the loading dialog is hidden,
 * then reads the visible TextViews in layout order, the CacheUtils lists, the fragment's private
 * status or the activities it starts. The server and the preferences naming it are set up afresh
 * before each test; open replaces the shared controller, so every helper acts on the most recently
 * opened activity.
 */
package cn.alvarel.alvarel2cv3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.alvarel.alvarel2cv3.activity.ExerciseActivity_;
import cn.alvarel.alvarel2cv3.activity.PhotoPagerActivity_;
import cn.alvarel.alvarel2cv3.fengrun.R;
import cn.alvarel.alvarel2cv3.response.ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang;
import cn.alvarel.alvarel2cv3.response.SaveWeiModel;
import cn.alvarel.alvarel2cv3.response.SaveYiModel;
import cn.alvarel.alvarel2cv3.utils.CacheUtils;
import cn.alvarel.alvarel2cv3.widget.PhotoView;
import stub.ExerciseServer;

/**
 * The suppression covers the casts of CacheUtils.readObject results to typed lists. The
 * 4000dp-tall screen lets the RecyclerViews lay out rows far down, which the ordered text checks
 * and findViewByPosition(3) rely on.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExerciseSubjectFragmentTest {
    /**
     * Created for each test and stopped after it, so each test gets its own server.
     */
    private ExerciseServer server;
    /**
     * Controller of the most recently opened activity; open overwrites it without finishing the
     * previous one.
     */
    private ActivityController<ExerciseActivity_> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getUrl then reports the port actually bound.
        server = new ExerciseServer(0, "stubs/server/exercises.json");
        // commit writes synchronously, so the settings are in place before any activity starts.
        // School S01 and user 42 reappear as the prefix of every cache key asserted below, e.g.
        // S01421013.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.getUrl()).putString("school_code", "S01").putString("user_id", "42").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the activity through create, start, resume and visible, passing status and id as the
     * exmystatus and Exercise_id extras, which reach the fragment's arguments.
     */
    private void open(int status, String exerciseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity_.class)
                .putExtra("exmystatus", status).putExtra("Exercise_id", exerciseId);
        controller = Robolectric.buildActivity(ExerciseActivity_.class, intent).setup();
    }

    /**
     * Polls for up to 10 s: the requests finish on other threads, so each round idles the main
     * looper to run the callbacks they post, then sleeps 20 ms. The final idle runs work queued by
     * the last callback. With a condition that is already true, as in waitFor(() -> true), the
     * loop is skipped and only that single idle happens.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk in child order that collects every TextView (buttons included, as Button
     * extends TextView) whose view and ancestors are all visible; this order is what the subList
     * assertions compare against.
     */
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

    /**
     * False until a dialog has been shown, so polling keeps waiting; true once the latest dialog,
     * the loading ProgressDialog in these tests, is dismissed.
     */
    private boolean loaded() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && !dialog.isShowing();
    }

    /**
     * The cast fails if some other fragment sits in android.R.id.content.
     */
    private ExerciseSubjectFragment fragment() {
        return (ExerciseSubjectFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Matches the whole text exactly; on a miss the error lists every shown text, so a failure
     * shows what was there instead.
     */
    private TextView shownText(String text) {
        for (TextView view : shown(controller.get().getWindow().getDecorView(), new ArrayList<TextView>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text + " not shown in " + shownTexts());
    }

    /**
     * Reads the private int field by reflection; renaming or retyping that field makes this throw
     * NoSuchFieldException or IllegalArgumentException.
     */
    private int status() throws Exception {
        Field status = ExerciseSubjectFragment.class.getDeclaredField("status");
        status.setAccessible(true);
        return status.getInt(fragment());
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    /**
     * Image list inside the row at adapter position 3; findViewByPosition gives null if that row
     * is not laid out, which ends in a NullPointerException.
     */
    private RecyclerView subjectiveImages() {
        RecyclerView subjectRecycle = (RecyclerView) view(R.id.subjectRecycle);
        return (RecyclerView) subjectRecycle.getLayoutManager().findViewByPosition(3).findViewById(R.id.rvObjOneRecycle);
    }

    @Test
    public void questionListShowsGroupsItemsAndChoices() throws Exception {
        // Status 3 for 101: the first 34 shown texts are the header, then per group its title and
        // count followed by item numbers and choice labels; 共4题 matches the four items 1, 2, 4 and
        // 5.
        open(3, "101");
        waitFor(this::loaded);
        assertEquals(Arrays.asList("练习题目", "一、单选题", "共4题", "1.", "A", "B", "C", "D", "2.", "多选", "A", "B", "C", "D",
                "4.", "A", "B", "5.", "A", "B", "二、判断题", "共2题", "6.", "✓", "✗", "7.", "✓", "✗",
                "三、填空题", "共1题", "8.", "四、解答题", "共1题", "9."), shownTexts().subList(0, 34));
        // The 8. number sits directly in a RecyclerView whose grid has four columns.
        RecyclerView numbers = (RecyclerView) shownText("8.").getParent();
        assertEquals(4, ((GridLayoutManager) numbers.getLayoutManager()).getSpanCount());
    }

    private void pointServerAtClosedPort() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_url", "http://localhost:1").commit();
    }

    /**
     * Idles once after the click so the work it posts runs.
     */
    private void click(String text) throws Exception {
        shownText(text).performClick();
        waitFor(() -> true);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call consumes one started
     * activity.
     */
    private Intent startedPager() {
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoPagerActivity_.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void savedQuestionListReopensWithoutServer() throws Exception {
        open(3, "101");
        waitFor(this::loaded);
        // Pausing twice saves twice, yet only one entry is cached, so the saves do not duplicate
        // it.
        controller.pause().resume().pause();
        List<SaveWeiModel> saved = (List<SaveWeiModel>) CacheUtils.readObject(RuntimeEnvironment.getApplication(), "exercise_detail_v5");
        assertEquals(1, saved.size());
        // Key = school S01 + user 42 + exercise 101 + status 3.
        assertEquals("S01421013", saved.get(0).getKey());
        pointServerAtClosedPort();
        // The same latest dialog after reopening means no loading dialog was shown while the list
        // came back.
        Dialog before = ShadowDialog.getLatestDialog();
        open(3, "101");
        waitFor(() -> true);
        assertTrue(shownTexts().containsAll(Arrays.asList("一、单选题", "共4题", "5.", "四、解答题")));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void answeredExerciseShowsResultsAndSubjectiveArea() throws Exception {
        open(1, "101");
        waitFor(this::loaded);
        // Status 1 for 101: an answer letter and 订正 now stand between each item number and its
        // choices, and the last group ends with 错误, its answer area and the 订正 and 订 markers.
        assertEquals(Arrays.asList("练习题目", "查看全部题目", "一、单选题", "共4题", "1.", "B", "订正", "A", "B", "C", "D",
                "2.", "A", "订正", "多选", "A", "B", "C", "D", "二、判断题", "共2题", "6.", "✗", "订正", "✓", "✗",
                "三、填空题", "共1题", "四、解答题", "共1题", "9.", "错误", "主观题答题区", "订正", "订"), shownTexts().subList(0, 35));
        RecyclerView images = subjectiveImages();
        // Three images in the subjective area; only the third is checked for a visible imgDing
        // mark.
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, images.getChildAt(2).findViewById(R.id.imgDing).getVisibility());
    }

    @Test
    public void statusBannerAndAnswerImagesShow() throws Exception {
        open(1, "102");
        waitFor(this::loaded);
        // For 102 the status lines come before the question header, and only group titles show:
        // 二、解答题 follows 共2题 with no items until 查看全部题目 is pressed.
        assertEquals(Arrays.asList("练习答案", "收起", "已订正，等待教师批阅", "练习题目", "查看全部题目", "一、单选题", "共2题", "二、解答题"),
                shownTexts().subList(0, 8));
        assertEquals(3, ((RecyclerView) view(R.id.rvObjAnswerImg)).getAdapter().getItemCount());
        click("查看全部题目");
        assertEquals(Arrays.asList("一、单选题", "共2题", "1.", "B", "订正", "A", "答案", "A"), shownTexts().subList(5, 13));
    }

    @Test
    public void filterButtonSwitchesShownItems() throws Exception {
        open(1, "101");
        waitFor(this::loaded);
        // 101 (status remapped to 4) starts filtered: item 7 is hidden until 查看全部题目 is pressed,
        // which relabels the button 只看错误的题目; pressing that hides item 7 again.
        assertFalse(shownTexts().contains("7."));
        click("查看全部题目");
        assertTrue(shownTexts().containsAll(Arrays.asList("只看错误的题目", "7.", "4.")));
        click("只看错误的题目");
        assertFalse(shownTexts().contains("7."));

        // For 103 (status 12) the filter hides the whole first group instead, and the relabelled
        // button reads 只看需自批的题目.
        open(1, "103");
        waitFor(this::loaded);
        assertFalse(shownTexts().contains("一、单选题"));
        click("查看全部题目");
        assertTrue(shownTexts().containsAll(Arrays.asList("只看需自批的题目", "一、单选题", "1.")));
    }

    @Test
    public void answerImagesCollapseAndPageInPlace() throws Exception {
        open(1, "102");
        waitFor(this::loaded);
        RecyclerView images = (RecyclerView) view(R.id.rvObjAnswerImg);
        // Collapsing sets rvObjAnswerImg to GONE and expanding sets it back to VISIBLE; the same
        // view object is checked both times.
        click("收起");
        assertEquals(View.GONE, images.getVisibility());
        click("展开");
        assertEquals(View.VISIBLE, images.getVisibility());

        // Tapping the second image opens the pager inside this activity at index 1, and the
        // indicator reads position + 1 over the count: 2/3.
        images.getChildAt(1).performClick();
        waitFor(() -> true);
        ViewPager pager = (ViewPager) view(R.id.photo_view_pager);
        assertTrue(pager.isShown());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) view(R.id.indicator)).getText().toString());
        // With current item 1 and ViewPager's default offscreen limit of one, pages 0, 1 and 2 are
        // all attached, hence three children.
        assertEquals(3, pager.getChildCount());
        // Exactly one page must be a drawee other than PhotoView with a controller set; PhotoView
        // pages skip the cast by short-circuit, any other non-drawee page would throw
        // ClassCastException.
        int animated = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (!(page instanceof PhotoView) && ((SimpleDraweeView) page).getController() != null) {
                animated++;
            }
        }
        assertEquals(1, animated);

        // Cancelling hides the pager and leaves the image list shown.
        view(R.id.view_pager_cancel).performClick();
        assertFalse(pager.isShown());
        assertTrue(images.isShown());
    }

    @Test
    public void tappedImageOpensFullScreenPager() throws Exception {
        open(1, "101");
        waitFor(this::loaded);
        // In 101 the tap goes to the imgAnswer view of the third image; the intent carries all
        // three paths and position 2.
        subjectiveImages().getChildAt(2).findViewById(R.id.imgAnswer).performClick();
        Intent started = startedPager();
        assertEquals(Arrays.asList("img/s1_marked.jpg", "img/s2.jpg", "img/c1.jpg"), started.getSerializableExtra("files"));
        assertEquals(2, started.getIntExtra("position", -1));
        // The pager activity built from that intent holds three pages and opens at item 2.
        PhotoPagerActivity_ photos = Robolectric.buildActivity(PhotoPagerActivity_.class, started).setup().get();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        open(1, "102");
        waitFor(this::loaded);
        // In 102 the tap goes to the second item's own view and gives two paths with position 1.
        subjectiveImages().getChildAt(1).performClick();
        started = startedPager();
        assertEquals(Arrays.asList("img/s1.jpg", "img/c1_marked.jpg"), started.getSerializableExtra("files"));
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void pickedPhotosShowAsGridOrAsCorrections() throws Exception {
        // Stands in for a picker result: two local paths under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<String>(Arrays.asList("/sdcard/p1.jpg", "/sdcard/p2.jpg")));
        open(3, "101");
        waitFor(this::loaded);
        // Request code 1 in status 3 fills the answer grid: two items in three columns, and the
        // pager gets the local paths unchanged.
        fragment().onActivityResult(1, Activity.RESULT_OK, picked);
        waitFor(() -> true);
        RecyclerView grid = (RecyclerView) view(R.id.rvObjOneRecycle);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(1).findViewById(R.id.imgAnswer).performClick();
        assertEquals(Arrays.asList("/sdcard/p1.jpg", "/sdcard/p2.jpg"), startedPager().getSerializableExtra("files"));

        open(1, "101");
        waitFor(this::loaded);
        // Request code 2 in status 1 adds the photos to the subjective images, 3 + 2 = 5; the
        // canceled result adds nothing, else the count would be 7. The last added image shows
        // imgDing.
        fragment().onActivityResult(2, Activity.RESULT_OK, picked);
        fragment().onActivityResult(2, Activity.RESULT_CANCELED, picked);
        waitFor(() -> true);
        RecyclerView images = subjectiveImages();
        assertEquals(5, images.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, images.getChildAt(4).findViewById(R.id.imgDing).getVisibility());
    }

    @Test
    public void savedResultsReopenWithSelfGrading() throws Exception {
        open(1, "101");
        waitFor(this::loaded);
        // Pausing 101 caches its results before 103 opens, giving the first of the two entries
        // asserted below.
        controller.pause();
        open(1, "103");
        waitFor(this::loaded);
        assertEquals(0xff4a4a4a, shownText("答对").getCurrentTextColor());
        controller.pause().resume().pause();
        List<SaveYiModel> saved = (List<SaveYiModel>) CacheUtils.readObject(RuntimeEnvironment.getApplication(), "exercise_detail_y_v5");
        assertEquals(2, saved.size());
        // Keys carry the remapped status: 101 → 4 gives S01421014, 103 → 12 gives S014210312; 103
        // stays a single entry despite two pauses.
        assertEquals("S01421014", saved.get(0).getKey());
        SaveYiModel selfGraded = saved.get(saved.size() - 1);
        assertEquals("S014210312", selfGraded.getKey());
        // Replaces the first option of the second question's first detail with one built with true
        // and writes the list back to the cache.
        selfGraded.getQuestion().get(1).getDetails().get(0).getXuanxiangs().set(0, new Xuanxiang("答对", true));
        CacheUtils.saveObject(RuntimeEnvironment.getApplication(), "exercise_detail_y_v5", saved);

        open(1, "103");
        waitFor(this::loaded);
        // Reopening with the server still up shows 答对 in 0xffffffff instead of 0xff4a4a4a, so the
        // cached option state is applied.
        assertEquals(0xffffffff, shownText("答对").getCurrentTextColor());
    }

    @Test
    public void isSubmittedOnceInfoArrives() throws Exception {
        open(1, "104");
        waitFor(this::loaded);
        // 104 reports submitted and 101 does not, checked after loading ends.
        assertTrue(fragment().isSubmitted());
        open(1, "101");
        waitFor(this::loaded);
        assertFalse(fragment().isSubmitted());
    }

    @Test
    public void emptyIdIsRequestedAndCachedAsZero() throws Exception {
        open(3, "");
        // The extras reach the fragment's arguments as given, the empty id included.
        assertEquals(3, fragment().getArguments().getInt("exmystatus"));
        assertEquals("", fragment().getArguments().getString("Exercise_id"));
        waitFor(this::loaded);
        controller.pause();
        List<SaveWeiModel> saved = (List<SaveWeiModel>) CacheUtils.readObject(RuntimeEnvironment.getApplication(), "exercise_detail_v5");
        // The empty id is cached as 0: S01 + 42 + 0 + 3 = S014203.
        assertEquals("S014203", saved.get(0).getKey());
    }

    @Test
    public void loadingShowsUntilTheLastRequestEnds() throws Exception {
        open(1, "101");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        RecyclerView subjectRecycle = (RecyclerView) view(R.id.subjectRecycle);
        // Every polling round fails if the dialog is hidden while subjectRecycle still has no
        // adapter, so loading stays up until the list is built, and it is hidden afterwards.
        waitFor(() -> {
            assertTrue(subjectRecycle.getAdapter() != null || loading.isShowing());
            return subjectRecycle.getAdapter() != null;
        });
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedRequestsHideLoadingWithoutCrash() throws Exception {
        // 999 is not held by the server and gets an error reply; the loading dialog still hides
        // and no 练习题目 header appears, in status 3 and in status 1.
        open(3, "999");
        waitFor(this::loaded);
        assertFalse(shownTexts().contains("练习题目"));
        open(1, "999");
        waitFor(this::loaded);
        pointServerAtClosedPort();
        open(1, "101");
        waitFor(this::loaded);
        // 101 opened after pointing at a closed port still ends with four rows.
        assertEquals(4, ((RecyclerView) view(R.id.subjectRecycle)).getAdapter().getItemCount());
    }

    @Test
    public void statusIsRemappedFromExerciseInfo() throws Exception {
        // Each case: exercise id opened with status 1, the status the fragment must hold
        // afterwards, and a text that must be shown.
        String[][] cases = {{"104", "19", "1."}, {"103", "12", "自批"}, {"106", "10", "答案"}, {"105", "18", "订正"}, {"101", "4", "错误"}, {"102", "2", "已订正，等待教师批阅"}};
        for (String[] remap : cases) {
            open(1, remap[0]);
            waitFor(this::loaded);
            // The exercise id is the assertion message, so a failure names its case.
            assertEquals(remap[0], Integer.parseInt(remap[1]), status());
            assertTrue(remap[0], shownTexts().contains(remap[2]));
            // 查看全部题目 shows for every remapped status except 19.
            assertEquals(remap[0], !remap[1].equals("19"), shownTexts().contains("查看全部题目"));
        }
        open(1, "105");
        waitFor(this::loaded);
        List<String> texts = shownTexts();
        // In 105 item 2 lists B, 订正, A, 答案 and AC in that order.
        assertEquals(Arrays.asList("2.", "B", "订正", "A", "答案", "AC"), texts.subList(texts.indexOf("2."), texts.indexOf("2.") + 6));
    }
}
