/*
 * Shows one exercise's questions in a fragment and, once the student has answered, their results,
 * answer images and correction state. Statuses 10 and 3 take the question path: they read the
 * unanswered-question cache or call fetchQuestions, buildQuestions flattens the groups, and
 * setupQuestionAdapter draws them. Every other status calls fetchExerciseInfo, whose onAfter
 * derives a display status and calls fetchMyAnswers; that in turn runs buildDingImages and
 * loadMyAnswerCache, and setupResultAdapter then draws a four-row list. The nested adapters read
 * status, cacheKey and the shared lists when they bind, so changing those and notifying redraws
 * the rows. onPause writes the flattened lists back to one of two keyed caches so a later load can
 * restore them.
 */
package cn.alvarel.alvarel2cv3.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.jiang.com.library.ws_ret;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2cv3.BaseLazyFragment;
import cn.alvarel.alvarel2cv3.activity.PhotoPagerActivity_;
import cn.alvarel.alvarel2cv3.adapter.ImageAdapter;
import cn.alvarel.alvarel2cv3.adapter.NormalAdapter;
import cn.alvarel.alvarel2cv3.adapter.listener.OnItemClickListener;
import cn.alvarel.alvarel2cv3.adapter.base.BaseAdapter;
import cn.alvarel.alvarel2cv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2cv3.fengrun.R;
import cn.alvarel.alvarel2cv3.response.BaseModel;
import cn.alvarel.alvarel2cv3.response.ExDetailModel;
import cn.alvarel.alvarel2cv3.response.ExDetailMyAnswerModel;
import cn.alvarel.alvarel2cv3.response.ExDetailSubjectModel;
import cn.alvarel.alvarel2cv3.response.ExImgDingModel;
import cn.alvarel.alvarel2cv3.response.NormalCallBack;
import cn.alvarel.alvarel2cv3.response.SaveWeiModel;
import cn.alvarel.alvarel2cv3.response.SaveYiModel;
import cn.alvarel.alvarel2cv3.utils.Utils;
import cn.alvarel.alvarel2cv3.utils.HttpUtils;
import cn.alvarel.alvarel2cv3.utils.CacheUtils;
import cn.alvarel.alvarel2cv3.widget.HackyViewPager;
import cn.alvarel.alvarel2cv3.widget.IconTextView;
import cn.alvarel.alvarel2cv3.widget.PhotoView;
import cn.alvarel.alvarel2cv3.widget.DialogHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_exercise_subject)
public class ExerciseSubjectFragment extends BaseLazyFragment {
    /**
     * Injected from the fragment layout before initViews runs. Both top-level adapters, the
     * single-row question list and the four-row result list, are installed on this one
     * RecyclerView, so whichever setup method runs last decides what is shown.
     */
    @ViewById(R.id.subjectRecycle)
    RecyclerView subjectRecycle;
    /**
     * Starts as the "exmystatus" argument and is overwritten in fetchExerciseInfo's onAfter with a
     * derived value. Every adapter branch below switches on the value current at bind time, and
     * onPause uses it both inside cacheKey and to choose which cache to write.
     */
    private int status;
    /**
     * Sent as the exercise_id parameter of all three requests and folded into cacheKey; onCreate
     * turns an empty value into "0".
     */
    private String exerciseId;
    /**
     * Four-row result adapter built by setupResultAdapter. onActivityResult refreshes it after
     * extra images are picked, and it stays null on the question path, which never calls
     * setupResultAdapter.
     */
    private BaseAdapter detailAdapter;
    /**
     * Single-row adapter for the question path, built by setupQuestionAdapter either from a cache
     * hit or after the question request returns.
     */
    private BaseAdapter questionAdapter;
    /**
     * Created when row 3 of the result list binds under status 4. It lists dingImages and shows
     * the marker for flagged entries.
     */
    private BaseAdapter dingImageAdapter;
    /**
     * Created by showUploadImages the first time picked photos arrive for request 1; later calls
     * only notify it, because it reads uploadPaths on every bind.
     */
    private BaseAdapter uploadAdapter;
    /**
     * Reassigned each time a type 1 or type 2 group binds on the question path, so it refers only
     * to the adapter of the group bound most recently.
     */
    private NormalAdapter choiceAdapter;
    /**
     * ImageAdapter over detailModel's answer list, rebuilt whenever row 0 of the result list binds
     * with the answer area visible; its click listener opens the full-size pager.
     */
    private NormalAdapter answerImageAdapter;
    /**
     * Nested adapter for row 2 of the result list. The filter label's click handler calls
     * notifyDataSetChanged on it; both are created in the same bind, so the adapter exists before
     * the first click.
     */
    private NormalAdapter resultAdapter;
    /**
     * Captured from the single row of the question list on each bind. showUploadImages installs
     * its three-column grid on this same view, replacing the nested question adapter, so the field
     * is usable only after that row has bound at least once.
     */
    private RecyclerView objOneRecycle;
    /**
     * This field and the views through viewPagerCancel are captured when row 0 of the result list
     * binds. showPhotoPager and the listeners set up in that bind reach them through these fields
     * after convert returns, so they stay null on the question path.
     */
    private LinearLayout answerLayout;
    private LinearLayout testLayout;
    private TextView answerTitle;
    private TextView answerShow;
    private RecyclerView answerImgRecycle;
    /**
     * Pager that shows answer images full size inside photoFrame; showPhotoPager gives it a new
     * adapter and page listener on every call.
     */
    private HackyViewPager photoViewPager;
    private FrameLayout photoFrame;
    private TextView indicator;
    private TextView viewPagerCancel;
    private View divider;
    /**
     * Raw question groups from question_info_v3_1. buildQuestions reads them and appends a
     * flattened copy to questions; this list is only added to, never cleared.
     */
    private List<ExDetailSubjectModel.Question> subjectQuestions = new ArrayList<ExDetailSubjectModel.Question>();
    /**
     * Whole list stored under the cache name "exercise_detail_v5", holding one SaveWeiModel per
     * cacheKey. It is cleared and reloaded from the cache before each lookup and each write, so
     * entries stored under other keys are kept when onPause saves.
     */
    private List<SaveWeiModel> savedUnanswered = new ArrayList<SaveWeiModel>();
    /**
     * Flattened groups drawn by setupQuestionAdapter and written to the v5 cache in onPause under
     * status 3. It is filled either from a cache hit in loadExercise or by buildQuestions, and
     * nothing in this class clears it.
     */
    private List<ExDetailSubjectModel.Question> questions = new ArrayList<ExDetailSubjectModel.Question>();
    /**
     * Raw result groups from my_answers; each response clears and refills it, and
     * buildResultQuestions flattens it into myAnswerResults.
     */
    private List<ExDetailMyAnswerModel.QuestionBean> myAnswerQuestions = new ArrayList<ExDetailMyAnswerModel.QuestionBean>();
    /**
     * Flattened result groups carrying Xuanxiang entries, drawn by resultAdapter and saved in
     * onPause for statuses 4 and 12. loadMyAnswerCache clears it before refilling it from the
     * cache or from buildResultQuestions.
     */
    private List<ExDetailMyAnswerModel.QuestionBean> myAnswerResults = new ArrayList<ExDetailMyAnswerModel.QuestionBean>();
    /**
     * Whole list stored under "exercise_detail_y_v5", holding one SaveYiModel per cacheKey; it is
     * reread before each lookup and each write.
     */
    private List<SaveYiModel> savedAnswered = new ArrayList<SaveYiModel>();
    /**
     * Copy of detailModel's answer list, cleared and refilled on each exercise/info response.
     */
    private List<String> answerImages = new ArrayList<String>();
    /**
     * Image entries for the subjective answer area. buildDingImages refills it from myAnswerModel,
     * and onActivityResult request 2 appends picked photos with the flag set to true. Row 3 and
     * setupAnswerImages read it at bind time.
     */
    private List<ExImgDingModel> dingImages = new ArrayList<ExImgDingModel>();
    /**
     * Local paths returned by the photo picker for requests 1 and 2. The upload grid shows them,
     * and a copy is passed to the photo pager when a cell is tapped.
     */
    private List<String> uploadPaths = new ArrayList<String>();
    /**
     * Replaced by each my_answers response. The dialog test reads its status and need_correct, and
     * buildDingImages reads its subject images.
     */
    private ExDetailMyAnswerModel myAnswerModel = new ExDetailMyAnswerModel();
    /**
     * Starts as a freshly constructed model and is replaced by each exercise/info response.
     * isSubmitted, the status derivation, row 0 of the result list, the status 1 need_correct
     * check and SamplePagerAdapter all read it.
     */
    private ExDetailModel detailModel = new ExDetailModel();

    /**
     * Built from school code, user id, exerciseId and status, in that order, and recomputed in
     * loadExercise, after the status derivation, and in onPause, so each cache lookup and write
     * uses the status current at that moment. With exerciseId "57" and status 3, for example, the
     * key ends in "573".
     */
    private String cacheKey = "";
    /**
     * Size of dingImages at the end of buildDingImages; entries added later by onActivityResult do
     * not change it.
     */
    private int dingCount = 0;
    /**
     * Tracks whether the answer thumbnails in row 0 are showing; each bind of that row resets it
     * to true to match the visible list.
     */
    private boolean answerImagesExpanded = true;
    /**
     * Filter read only under status 12. While false, the objective groups and their items are
     * hidden; the row 2 label click flips it to true, which shows them.
     */
    private boolean onlySelfCorrectShown = false;
    /**
     * Filter read under statuses other than 12 and 19. While false, most branches show only items
     * whose is_right is "1" or "2"; true shows every item.
     */
    private boolean onlyWrongShown = false;

    /**
     * Builds the generated subclass and stores status and exercise id under the two keys onCreate
     * reads. Keys that did not match would make onCreate read 0 and null, since those are Bundle's
     * defaults for missing int and String values.
     */
    public static ExerciseSubjectFragment_ newInstance(int status, String exerciseId) {
        ExerciseSubjectFragment_ myFragment = new ExerciseSubjectFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("exmystatus", status);
        bundle.putString("Exercise_id", exerciseId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Reads both arguments before any view exists, so loadExercise can use them once initViews
     * runs. getArguments must be set, as newInstance does, before the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("exmystatus");
        exerciseId = getArguments().getString("Exercise_id");
        // An empty id becomes "0", so the request parameter and cacheKey always have a value.
        if(exerciseId.isEmpty()){
            exerciseId = "0";
        }
    }

    /**
     * Runs after AndroidAnnotations has injected subjectRecycle; both load paths install an
     * adapter on that view, so they must not start earlier.
     */
    @AfterViews
    public void initViews() {
        loadExercise();
    }

    /**
     * Requests exercise/question_info_v3_1 for the current exercise. showLoading here pairs with
     * hideLoading in onAfter, and a successful response flows into buildQuestions and then
     * setupQuestionAdapter.
     */
    private void fetchQuestions() {
        showLoading();
        // Tagged with this fragment and sent with the k12av header set to "1.1", the same header
        // as the other two requests.
        HttpUtils.request(this.getActivity(), "/mockjsdata/", "exercise/question_info_v3_1").tag(this)
                .addHeader("k12av", "1.1")
                .addParams("exercise_id", exerciseId)
                .build().execute(new NormalCallBack() {

            // The callback delivers an untyped object; the raw cast lets handleResponse take it as
            // BaseModel<ExDetailSubjectModel>, a generic type that is not checked at runtime, so
            // the response is trusted to hold question data.
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((BaseModel) response);
            }

            // Appends the groups, flattens them into questions and only then builds the adapter,
            // so the first bind already sees the full flattened list. Calling this twice would
            // append a second copy, because neither list is cleared here.
            public void handleResponse(BaseModel<ExDetailSubjectModel> t) {
                subjectQuestions.addAll(t.getData().getQuestion());
                buildQuestions();
                setupQuestionAdapter();
            }

            @Override
            public void onFail(ws_ret ws_return) {

            }

            @Override
            public void onAfter() {
                hideLoading();
            }
        });
    }

    /**
     * Chooses the data path from the argument status: 10 and 3 use the question list, any other
     * value goes to fetchExerciseInfo with reject 2.
     */
    private void loadExercise() {
        // Key built from the argument status; on the result path it is rebuilt once the derived
        // status is known, so the two paths can use different keys for the same exercise.
        cacheKey = Utils.getSchoolInfo(getActivity()).getSchool_code() + Utils.getUserInfo(getActivity()).getUser_id() + exerciseId + status;
        if (status == 10 || status == 3) {
            // The cache is read once to test for a stored list and again to copy it. A stored list
            // with no entry for this key falls through the loop and loads from the server.
            if (CacheUtils.readObject(getActivity(), "exercise_detail_v5") != null) {
                // savedUnanswered is initialised at declaration and never set to null, so this
                // condition holds and the list is emptied before each reload.
                if (savedUnanswered != null || savedUnanswered.size() != 0) {
                    savedUnanswered.clear();
                }
                // Unchecked cast: the cache returns a plain object whose entries are taken to be
                // SaveWeiModel, the type onPause writes under this name.
                savedUnanswered.addAll((List<SaveWeiModel>) CacheUtils.readObject(getActivity(), "exercise_detail_v5"));
                for (int i = 0; i < savedUnanswered.size(); i++) {
                    // The first entry whose key equals cacheKey wins. Its stored questions are
                    // used as they are and no request is made, so fetchQuestions and
                    // buildQuestions are skipped and no loading indicator appears.
                    if (savedUnanswered.get(i).getKey().equals(cacheKey)) {
                        questions.addAll(savedUnanswered.get(i).getQuestion());
                        setupQuestionAdapter();
                        return;
                    }
                }
                // A stored list exists but has no entry for this key, so the questions come from
                // the server.
                fetchQuestions();
            } else {
                fetchQuestions();
            }
        } else {
            // Passing 2 for reject means the self-grading dialog in fetchMyAnswers stays closed,
            // because it requires reject to be 1.
            fetchExerciseInfo(2);
        }

    }

    /**
     * True when detailModel's status_student is 3, 6 or 7, false for every other value; the status
     * derivation in fetchExerciseInfo uses it as one of its rules.
     */
    public boolean isSubmitted() {
        if (detailModel.getStatus_student() == 3 || detailModel.getStatus_student() == 7 || detailModel.getStatus_student() == 6) {
            return true;
        } else
            return false;
    }

    /**
     * Flattens each group into ListEntity rows. An item with a non-empty child list contributes
     * one row per child instead of itself; an item without children contributes itself. A group
     * holding A with no children and B with children b1 and b2 yields rows A, b1, b2. Each answer
     * is copied with its text, its is_answer value and a false third flag, and every row's last
     * argument is null. One Question per source group is appended to questions, in source order.
     */
    private void buildQuestions() {
        for (int i = 0; i < subjectQuestions.size(); i++) {
            List<ExDetailSubjectModel.ListEntity> listEntities = new ArrayList<ExDetailSubjectModel.ListEntity>();
            if (subjectQuestions.get(i) != null) {
                // A group whose list is empty still produces a Question, just with no rows.
                if (subjectQuestions.get(i).getList().size() != 0) {
                    for (int j = 0; j < subjectQuestions.get(i).getList().size(); j++) {
                        // A null child list and an empty one both mean the item itself becomes the
                        // row.
                        if (subjectQuestions.get(i).getList().get(j).getChild() != null && subjectQuestions.get(i).getList().get(j).getChild().size() != 0) {
                            for (int k = 0; k < subjectQuestions.get(i).getList().get(j).getChild().size(); k++) {
                                List<ExDetailSubjectModel.Answer> answers = new ArrayList<ExDetailSubjectModel.Answer>();
                                for (int l = 0; l < subjectQuestions.get(i).getList().get(j).getChild().get(k).getAnswer().size(); l++) {
                                    answers.add(new ExDetailSubjectModel.Answer(
                                            subjectQuestions.get(i).getList().get(j).getChild().get(k).getAnswer().get(l).getText(),
                                            subjectQuestions.get(i).getList().get(j).getChild().get(k).getAnswer().get(l).getIs_answer(),
                                            false));
                                }
                                listEntities.add(new ExDetailSubjectModel.ListEntity(subjectQuestions.get(i).getList().get(j).getChild().get(k).getNumber(),
                                        subjectQuestions.get(i).getList().get(j).getChild().get(k).getQuestion_item_id(),
                                        subjectQuestions.get(i).getList().get(j).getChild().get(k).getUuid(),
                                        subjectQuestions.get(i).getList().get(j).getChild().get(k).getWeike(),
                                        answers, null));
                            }
                        } else {
                            List<ExDetailSubjectModel.Answer> answers = new ArrayList<ExDetailSubjectModel.Answer>();
                            for (int k = 0; k < subjectQuestions.get(i).getList().get(j).getAnswer().size(); k++) {
                                answers.add(new ExDetailSubjectModel.Answer(
                                        subjectQuestions.get(i).getList().get(j).getAnswer().get(k).getText(),
                                        subjectQuestions.get(i).getList().get(j).getAnswer().get(k).getIs_answer(),
                                        false));
                            }
                            listEntities.add(new ExDetailSubjectModel.ListEntity(subjectQuestions.get(i).getList().get(j).getNumber(),
                                    subjectQuestions.get(i).getList().get(j).getQuestion_item_id(),
                                    subjectQuestions.get(i).getList().get(j).getUuid(),
                                    subjectQuestions.get(i).getList().get(j).getWeike(),
                                    answers, null));
                        }
                    }
                }
            }
            // Number, type id, type name and count are carried over unchanged; only the row list
            // is rebuilt.
            questions.add(new ExDetailSubjectModel.Question(subjectQuestions.get(i).getNumber(),
                    subjectQuestions.get(i).getType_id(),
                    subjectQuestions.get(i).getType_name(),
                    subjectQuestions.get(i).getCount(),
                    listEntities));
        }
    }

    /**
     * Installs a one-row adapter whose row holds a title and a nested list of groups. Each group's
     * type decides its body: types 1 and 2 list items with their options greyed out, and types 3
     * and 4 show item numbers in a four-column grid. Nothing on this path has a click handler, and
     * all text is read from questions at bind time.
     */
    private void setupQuestionAdapter() {
        Utils.initRecyclerView(getActivity(), subjectRecycle);
        questionAdapter = new BaseAdapter() {
            @Override
            protected void convert(BaseViewHolder holder, final int position) {
                TextView tvObjOneTitle = (TextView) holder.getView(R.id.tvObjOneTitle);
                TextView tvObjOneTitleShow = (TextView) holder.getView(R.id.tvObjOneTitleShow);
                objOneRecycle = (RecyclerView) holder.getView(R.id.rvObjOneRecycle);
                // getItemCount returns 1, so position 0 is the only one bound; the secondary title
                // label is hidden on this path.
                if (position == 0) {
                    tvObjOneTitle.setText("练习题目");
                    tvObjOneTitleShow.setVisibility(View.GONE);
                    Utils.initRecyclerView(getActivity(), objOneRecycle);
                    objOneRecycle.setAdapter(new NormalAdapter<ExDetailSubjectModel.Question>(questions, R.layout.ex_obj_two) {
                        @Override
                        protected void convert(BaseViewHolder holder, final int twoposition) {
                            TextView tvObjTwoTitle = (TextView) holder.getView(R.id.tvObjTwoTitle);
                            TextView tvObjTwoSum = (TextView) holder.getView(R.id.tvObjTwoSum);
                            RecyclerView tvObjTwoRecycle = (RecyclerView) holder.getView(R.id.tvObjTwoRecycle);
                            // The heading is the formatted group number, a separator and the type
                            // name; the sum line wraps getCount, so a count of 5 reads "共5题".
                            tvObjTwoTitle.setText(Utils.formatNumber(questions.get(twoposition).getNumber()) + "、" + questions.get(twoposition).getType_name());
                            tvObjTwoSum.setText("共" + questions.get(twoposition).getCount() + "题");
                            // Type ids other than 1 to 4 match no case, which leaves that group's
                            // inner list without an adapter.
                            switch (questions.get(twoposition).getType_id()) {
                                case 1:
                                case 2:
                                    Utils.initRecyclerView(getActivity(), tvObjTwoRecycle);
                                    choiceAdapter = new NormalAdapter<ExDetailSubjectModel.ListEntity>(questions.get(twoposition).getList(), R.layout.item_ex_obj_two) {
                                        @Override
                                        protected void convert(BaseViewHolder holder, final int threeposition) {
                                            TextView itemObjTitle = (TextView) holder.getView(R.id.itemObjTitle);
                                            TextView itemObjError = (TextView) holder.getView(R.id.itemObjError);
                                            TextView itemObjDing = (TextView) holder.getView(R.id.itemObjDing);
                                            IconTextView itemObjAnswer = (IconTextView) holder.getView(R.id.itemObjAnswer);
                                            TextView itemObjDuo = (TextView) holder.getView(R.id.itemObjDuo);
                                            RecyclerView rvObjAnswer = (RecyclerView) holder.getView(R.id.rvObjAnswer);
                                            itemObjTitle.setText(questions.get(twoposition).getList().get(threeposition).getNumber() + ".");
                                            itemObjError.setVisibility(View.GONE);
                                            itemObjDing.setVisibility(View.GONE);
                                            itemObjAnswer.setVisibility(View.GONE);
                                            // Counts options whose is_answer is 1; more than one
                                            // marks the item as multi-answer, so options A and C
                                            // both flagged give sum 2 and show itemObjDuo.
                                            // INVISIBLE rather than GONE keeps the marker's space
                                            // in the layout.
                                            int sum = 0;
                                            for (int i = 0; i < questions.get(twoposition).getList().get(threeposition).getAnswer().size(); i++) {
                                                if (questions.get(twoposition).getList().get(threeposition).getAnswer().get(i).getIs_answer() == 1) {
                                                    sum++;
                                                }
                                            }
                                            if (sum > 1) {
                                                itemObjDuo.setVisibility(View.VISIBLE);
                                            } else {
                                                itemObjDuo.setVisibility(View.INVISIBLE);
                                            }
                                            // The group type is checked again to pick how each
                                            // item's options are drawn.
                                            switch (questions.get(twoposition).getType_id()) {
                                                case 2:
                                                    // Judge options are drawn as icons: text "1" gets
                                                    // the right icon and any other text the wrong icon,
                                                    // all on the grey background with grey text.
                                                    NormalAdapter judgeAdapter = new NormalAdapter<ExDetailSubjectModel.Answer>(questions.get(twoposition).getList().get(threeposition).getAnswer(),
                                                            R.layout.item_ex_obj_two_answer) {
                                                        @Override
                                                        protected void convert(BaseViewHolder holder, int fourposition) {
                                                            IconTextView icon = (IconTextView) holder.getView(R.id.item_ex_obj_two_answer);
                                                            icon.setTextSize(18);
                                                            if (questions.get(twoposition).getList().get(threeposition).getAnswer().get(fourposition).getText().equals("1")) {
                                                                icon.setText(getResources().getText(R.string.icon_ex_right));
                                                            } else {
                                                                icon.setText(getResources().getText(R.string.icon_ex_error));
                                                            }
                                                            icon.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_answerhui));
                                                            icon.setTextColor(getResources().getColor(R.color._cccccc));
                                                        }
                                                    };
                                                    // Span count is the screen width minus 93 dp,
                                                    // divided by the 41 dp cell width, using integer
                                                    // division. With a 1080-pixel screen where the
                                                    // conversions give 279 and 123 pixels, (1080 - 279)
                                                    // / 123 gives 6 columns. GridLayoutManager rejects a
                                                    // span count below 1, so the screen must be wider
                                                    // than the margin plus one cell.
                                                    GridLayoutManager layoutManagerJudge = new GridLayoutManager(getActivity(), (Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 93)) / Utils.dip2px(getActivity(), 41));
                                                    // Auto-measure lets this nested list size itself to
                                                    // its content inside the scrolling parent instead of
                                                    // needing a fixed height.
                                                    layoutManagerJudge.setAutoMeasureEnabled(true);
                                                    rvObjAnswer.setHasFixedSize(true);
                                                    rvObjAnswer.setLayoutManager(layoutManagerJudge);
                                                    rvObjAnswer.setAdapter(judgeAdapter);
                                                    break;
                                                case 1:
                                                    // Choice options show their own text, such as "A",
                                                    // greyed the same way as the judge icons.
                                                    NormalAdapter choiceTwoAdapter = new NormalAdapter<ExDetailSubjectModel.Answer>(questions.get(twoposition).getList().get(threeposition).getAnswer(),
                                                            R.layout.item_ex_obj_two_answer) {
                                                        @Override
                                                        protected void convert(BaseViewHolder holder, int fourposition) {
                                                            TextView txt = (TextView) holder.getView(R.id.item_ex_obj_two_answer);
                                                            txt.setTextSize(18);
                                                            txt.setText(questions.get(twoposition).getList().get(threeposition).getAnswer().get(fourposition).getText());
                                                            txt.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_answerhui));
                                                            txt.setTextColor(getResources().getColor(R.color._cccccc));
                                                        }
                                                    };
                                                    // Same span formula as the judge grid above, so
                                                    // choice and judge options line up in the same
                                                    // columns.
                                                    GridLayoutManager layoutManagerChoiceTwo = new GridLayoutManager(getActivity(), (Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 93)) / Utils.dip2px(getActivity(), 41));
                                                    layoutManagerChoiceTwo.setAutoMeasureEnabled(true);
                                                    rvObjAnswer.setHasFixedSize(true);
                                                    rvObjAnswer.setLayoutManager(layoutManagerChoiceTwo);
                                                    rvObjAnswer.setAdapter(choiceTwoAdapter);
                                                    break;
                                            }
                                        }
                                    };
                                    tvObjTwoRecycle.setAdapter(choiceAdapter);
                                    break;
                                case 3:
                                case 4:
                                    // Types 3 and 4 show only item numbers such as "4.", four per
                                    // row, in dark text with no background.
                                    NormalAdapter fillAndAnswerAdapter = new NormalAdapter<ExDetailSubjectModel.ListEntity>(questions.get(twoposition).getList(), R.layout.item_ex_obj_two_answer) {
                                        @Override
                                        protected void convert(BaseViewHolder holder, int threeposition) {
                                            TextView textView = (TextView) holder.getView(R.id.item_ex_obj_two_answer);
                                            textView.setText(questions.get(twoposition).getList().get(threeposition).getNumber() + ".");
                                            textView.setTextSize(16);
                                            textView.setTextColor(getResources().getColor(R.color._212121));
                                            textView.setBackground(null);
                                        }
                                    };
                                    GridLayoutManager layoutManagerFillAndAnswer = new GridLayoutManager(getActivity(), 4);
                                    layoutManagerFillAndAnswer.setAutoMeasureEnabled(true);
                                    tvObjTwoRecycle.setHasFixedSize(true);
                                    tvObjTwoRecycle.setLayoutManager(layoutManagerFillAndAnswer);
                                    tvObjTwoRecycle.setAdapter(fillAndAnswerAdapter);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            protected int getItemLayout(int viewType) {
                return R.layout.ex_obj_one;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        subjectRecycle.setAdapter(questionAdapter);
    }

    /**
     * Shows uploadPaths as a three-column grid inside objOneRecycle. The first call creates the
     * adapter and replaces that list's adapter; later calls only notify, which works because the
     * adapter reads uploadPaths on every bind.
     */
    private void showUploadImages() {
        if (uploadAdapter == null) {
            uploadAdapter = new BaseAdapter() {
                @Override
                protected void convert(BaseViewHolder holder, final int position) {
                    SimpleDraweeView iv = (SimpleDraweeView) holder.getView(R.id.imgAnswer);
                    TextView imgDelete = (TextView) holder.getView(R.id.imgDelete);
                    TextView imgDing = (TextView) holder.getView(R.id.imgDing);
                    imgDing.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    // The requested image size comes from the view's current width and height,
                    // which are 0 before the view's first layout pass.
                    iv.setImageURI(Utils.toUri(Utils.getImageUrl(getActivity(), uploadPaths.get(position), iv.getWidth(), iv.getHeight(), Utils.IMGTYPE.WH)));
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pager gets a fresh copy of every path and the tapped position,
                            // so it opens on the image that was tapped.
                            ArrayList<String> images = new ArrayList<>();
                            images.addAll(uploadPaths);
                            PhotoPagerActivity_.intent(getActivity()).extra("files", images).extra("position", position).start();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return uploadPaths.size();
                }

                @Override
                protected int getItemLayout(int viewType) {
                    return R.layout.ex_img_two_layout;
                }
            };
            GridLayoutManager layoutManagerUpload = new GridLayoutManager(getActivity(), 3);
            layoutManagerUpload.setAutoMeasureEnabled(true);
            objOneRecycle.setLayoutManager(layoutManagerUpload);
            objOneRecycle.setAdapter(uploadAdapter);
        } else {
            uploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles two picker results identified by request code. Both read the SELECTED_PHOTOS string
     * list from the returned intent; other request codes and results other than RESULT_OK change
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Every returned path is appended, so repeated picks accumulate and duplicates
                    // are kept.
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int i = 0; i < photos.size(); i++) {
                        uploadPaths.add(photos.get(i));
                    }
                    showUploadImages();
                }
                break;
            // Request 2 turns each path into a flagged image entry and also records it as an
            // upload path. The result list is then notified so row 3 rebinds with the new entries;
            // on the question path detailAdapter is null and the refresh is skipped.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> dingPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int i = 0; i < dingPhotos.size(); i++) {
                        dingImages.add(new ExImgDingModel(dingPhotos.get(i), true));
                        uploadPaths.add(dingPhotos.get(i));
                    }
                    if (detailAdapter != null) {
                        detailAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Requests exercise/info with a fixed group_id of "102". The response fills detailModel and
     * answerImages, and onAfter derives status from it and starts fetchMyAnswers, passing reject
     * through unchanged.
     */
    private void fetchExerciseInfo(final int reject) {
        showLoading();
        HttpUtils.request(getActivity(), "/mockjsdata/", "exercise/info").tag(this)
                .addHeader("k12av", "1.1")
                .addParams("exercise_id", exerciseId)
                .addParams("group_id", "102")
                .build().execute(new NormalCallBack() {

            @Override
            public void onSuccess(Object response) {
                this.handleResponse((BaseModel) response);
            }

            public void handleResponse(BaseModel<ExDetailModel> t) {
                // detailModel is replaced as a whole, so every later reader, including
                // SamplePagerAdapter and row 0, sees the new exercise state.
                detailModel = t.getData();
                // answerImages is emptied even when the response carries no answers, so a previous
                // exercise's images do not survive the reload; a null or empty answer list leaves
                // it empty.
                if (answerImages != null) {
                    answerImages.clear();
                }
                if (t.getData().getAnswer() != null && t.getData().getAnswer().size() != 0) {
                    answerImages.addAll(t.getData().getAnswer());
                }
            }

            @Override
            public void onFail(ws_ret ws_return) {

            }

            // Derives status from whatever detailModel holds at this point, then chains the second
            // request. The order matters: cacheKey must include the derived status before
            // loadMyAnswerCache uses it, and the adapters built afterwards switch on it.
            @Override
            public void onAfter() {
                // status_student is the base value, and the first matching rule below overrides
                // it. Status 3 with exist_late 0 and status_student 3 gives 19, even though
                // isSubmitted also holds. status_student 1 with need_correct 2 gives 12. Status 1
                // with status_student 6 gives 10. status_student 5 with need_correct 1 gives 18.
                status = detailModel.getStatus_student();
                if (detailModel.getStatus() == 3 && detailModel.getExist_late() == 0 && detailModel.getStatus_student() == 3) {
                    status = 19;
                } else if (detailModel.getStatus_student() == 1 && detailModel.getNeed_correct() == 2) {
                    status = 12;
                } else if (detailModel.getStatus() == 1 && isSubmitted()) {
                    status = 10;
                } else if (detailModel.getStatus_student() == 5 && detailModel.getNeed_correct() == 1) {
                    status = 18;
                }
                // Rebuilt with the derived status, so it differs from the key made in loadExercise
                // whenever the rules or status_student changed the value.
                cacheKey = Utils.getSchoolInfo(getActivity()).getSchool_code() + Utils.getUserInfo(getActivity()).getUser_id() + exerciseId + status;
                fetchMyAnswers(reject);

            }
        });
    }

    /**
     * Requests exercise/my_answers. The response replaces myAnswerModel and refills
     * myAnswerQuestions, and onAfter then builds the image list and the result rows; the loading
     * indicator shown by fetchExerciseInfo stays up until this request finishes.
     */
    private void fetchMyAnswers(final int reject) {
        HttpUtils.request(getActivity(), "/mockjsdata/", "exercise/my_answers").tag(this)
                .addHeader("k12av", "1.1")
                .addParams("exercise_id", exerciseId)
                .build().execute(new NormalCallBack() {

            @Override
            public void onSuccess(Object response) {
                this.handleResponse((BaseModel) response);
            }

            public void handleResponse(BaseModel<ExDetailMyAnswerModel> resp) {
                if (myAnswerModel != null) {
                    myAnswerModel = null;
                }
                if (myAnswerQuestions != null) {
                    myAnswerQuestions.clear();
                }
                myAnswerModel = resp.getData();
                // The response's question list is copied into the cleared list; addAll needs a
                // non-null list here.
                myAnswerQuestions.addAll(resp.getData().getQuestion());
                // The dialog appears only when the answer model has status 1 and need_correct 2
                // and the caller passed reject 1. Its message says the subjective questions need
                // self-grading to finish this exercise, and its button only closes it.
                if (myAnswerModel.getStatus() == 1 && myAnswerModel.getNeed_correct() == 2 && reject == 1) {
                    DialogHelper.builder(getActivity())
                            .setMessage("主观题需进行自批才能完成本次练习。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).build().show();
                }
            }

            @Override
            public void onFail(ws_ret ws_return) {

            }

            // hideLoading pairs with showLoading in fetchExerciseInfo, which covers both requests.
            // buildDingImages runs before loadMyAnswerCache because loadMyAnswerCache ends in
            // setupResultAdapter, and row 3 of that list reads dingImages when it binds.
            @Override
            public void onAfter() {
                hideLoading();
                buildDingImages();
                loadMyAnswerCache();
            }
        });
    }

    /**
     * Rebuilds dingImages from myAnswerModel's subject: answer images first with flag false, then
     * correct images with flag true. Each entry uses the postil URL when it is non-empty and the
     * original otherwise. Two answer images and one correct image give three entries, only the
     * last flagged, and dingCount becomes 3.
     */
    private void buildDingImages() {
        if (dingImages != null) {
            dingImages.clear();
        }
        // getSubject must return a value; only its answer and correct lists are null-checked, and
        // a null list contributes no entries.
        if (myAnswerModel.getSubject().getAnswer() != null) {
            for (int i = 0; i < myAnswerModel.getSubject().getAnswer().size(); i++) {
                if (myAnswerModel.getSubject().getAnswer().get(i).getPostil().isEmpty()) {
                    dingImages.add(new ExImgDingModel(myAnswerModel.getSubject().getAnswer().get(i).getOriginal(), false));
                } else {
                    dingImages.add(new ExImgDingModel(myAnswerModel.getSubject().getAnswer().get(i).getPostil(), false));
                }
            }
        }
        if (myAnswerModel.getSubject().getCorrect() != null) {
            for (int i = 0; i < myAnswerModel.getSubject().getCorrect().size(); i++) {
                if (myAnswerModel.getSubject().getCorrect().get(i).getPostil().isEmpty()) {
                    dingImages.add(new ExImgDingModel(myAnswerModel.getSubject().getCorrect().get(i).getOriginal(), true));
                } else {
                    dingImages.add(new ExImgDingModel(myAnswerModel.getSubject().getCorrect().get(i).getPostil(), true));
                }
            }
        }
        dingCount = dingImages.size();

    }

    /**
     * Fills myAnswerResults either from the y_v5 entry whose key equals cacheKey or by flattening
     * the server data, and either way ends with one call to setupResultAdapter. A cache hit keeps
     * the stored Xuanxiang selections and leaves the freshly fetched myAnswerQuestions unused.
     */
    private void loadMyAnswerCache() {
        if (myAnswerResults != null) {
            myAnswerResults.clear();
        }
        // The cache is read once to test and again to copy; a stored list without this key falls
        // through to buildResultQuestions.
        if (CacheUtils.readObject(getActivity(), "exercise_detail_y_v5") != null) {
            if (savedAnswered != null || savedAnswered.size() != 0) {
                savedAnswered.clear();
            }
            // Unchecked cast: the stored entries are taken to be SaveYiModel, the type onPause
            // writes under this name.
            savedAnswered.addAll((List<SaveYiModel>) CacheUtils.readObject(getActivity(), "exercise_detail_y_v5"));
            for (int i = 0; i < savedAnswered.size(); i++) {
                if (savedAnswered.get(i).getKey().equals(cacheKey)) {
                    myAnswerResults.addAll(savedAnswered.get(i).getQuestion());
                    setupResultAdapter();
                    return;
                }
            }
            buildResultQuestions();
        } else {
            buildResultQuestions();
        }
    }

    /**
     * Flattens myAnswerQuestions the way buildQuestions flattens question groups: an item with
     * children yields one DetailsBean per child, otherwise the item itself. Number, option,
     * answer, my_answer, is_right, my_correct, my_correct_isright, weike, uuid and item id are
     * copied, and a Xuanxiang list chosen by group type is attached. The groups are appended to
     * myAnswerResults, which loadMyAnswerCache has just cleared, and setupResultAdapter draws
     * them.
     */
    private void buildResultQuestions() {
        for (int i = 0; i < myAnswerQuestions.size(); i++) {
            List<ExDetailMyAnswerModel.QuestionBean.DetailsBean> details = new ArrayList<ExDetailMyAnswerModel.QuestionBean.DetailsBean>();
            if (myAnswerQuestions.get(i) != null) {
                if (myAnswerQuestions.get(i).getDetails().size() != 0) {
                    for (int j = 0; j < myAnswerQuestions.get(i).getDetails().size(); j++) {
                        if (myAnswerQuestions.get(i).getDetails().get(j).getChild() != null && myAnswerQuestions.get(i).getDetails().get(j).getChild().size() != 0) {
                            for (int k = 0; k < myAnswerQuestions.get(i).getDetails().get(j).getChild().size(); k++) {
                                List<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang> xuanxiangs = new ArrayList<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang>();
                                // Type 1 parses the option field as a decimal integer and passes
                                // it to Utils.getOptions; Integer.valueOf throws
                                // NumberFormatException on any other text, which stops the whole
                                // flattening.
                                if (myAnswerQuestions.get(i).getType_id() == 1) {
                                    List<String> xuanxiang = Utils.getOptions(Integer.valueOf(myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getOption()));
                                    for (int l = 0; l < xuanxiang.size(); l++) {
                                        xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang(xuanxiang.get(l), false));
                                    }
                                } else if (myAnswerQuestions.get(i).getType_id() == 2) {
                                    // Type 2 gets two unselected entries, "1" then "0".
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("1", false));
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("0", false));
                                } else if (myAnswerQuestions.get(i).getType_id() == 3 || myAnswerQuestions.get(i).getType_id() == 4) {
                                    // Types 3 and 4 get three grading labels in the order 答对, 半对,
                                    // 答错. The status 12 self-grading adapter colours a selected
                                    // entry by its index, so this order must stay: index 0 right,
                                    // 1 half right, 2 wrong.
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("答对", false));
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("半对", false));
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("答错", false));
                                } else {
                                    // Any other type gets a null list; nothing below binds
                                    // Xuanxiang entries for groups outside types 1 to 4.
                                    xuanxiangs = null;
                                }
                                details.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean(
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getNumber(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getOption(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getAnswer(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getMy_answer(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getIs_right(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getMy_correct(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getMy_correct_isright(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getWeike(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getUuid(),
                                        myAnswerQuestions.get(i).getDetails().get(j).getChild().get(k).getQuestion_item_id(),
                                        null,
                                        xuanxiangs));
                            }
                        } else {
                            List<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang> xuanxiangs = new ArrayList<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang>();
                            if (myAnswerQuestions.get(i).getType_id() == 1) {
                                List<String> xuanxiang = Utils.getOptions(Integer.valueOf(myAnswerQuestions.get(i).getDetails().get(j).getOption()));
                                for (int k = 0; k < xuanxiang.size(); k++) {
                                    xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang(xuanxiang.get(k), false));
                                }
                            } else if (myAnswerQuestions.get(i).getType_id() == 2) {
                                xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("1", false));
                                xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("0", false));
                            } else if (myAnswerQuestions.get(i).getType_id() == 3 || myAnswerQuestions.get(i).getType_id() == 4) {
                                xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("答对", false));
                                xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("半对", false));
                                xuanxiangs.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang("答错", false));
                            } else {
                                xuanxiangs = null;
                            }
                            details.add(new ExDetailMyAnswerModel.QuestionBean.DetailsBean(
                                    myAnswerQuestions.get(i).getDetails().get(j).getNumber(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getOption(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getAnswer(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getMy_answer(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getIs_right(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getMy_correct(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getMy_correct_isright(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getWeike(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getUuid(),
                                    myAnswerQuestions.get(i).getDetails().get(j).getQuestion_item_id(),
                                    null,
                                    xuanxiangs));
                        }
                    }
                }
            }
            // The group's error field is carried over with the other header fields; only the
            // details list is rebuilt.
            myAnswerResults.add(new ExDetailMyAnswerModel.QuestionBean(myAnswerQuestions.get(i).getNumber(),
                    myAnswerQuestions.get(i).getType_id(),
                    myAnswerQuestions.get(i).getType_name(),
                    myAnswerQuestions.get(i).getCount(),
                    myAnswerQuestions.get(i).getError(),
                    details));
        }
        // Called once after every group has been appended, so the adapter is built over the
        // complete list.
        setupResultAdapter();
    }

    /**
     * Opens the pager on the tapped image. The page views always come from detailModel's answer
     * list; the answers argument only decides whether the page counter shows.
     */
    private void showPhotoPager(List<String> answers, int position) {
        // A new adapter on each call, so the page count follows detailModel's answers as they are
        // at the time of the tap.
        photoViewPager.setAdapter(new SamplePagerAdapter());
        photoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is formatted from the string resource with a 1-based page and the
                // total, so the third of five pages passes 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, photoViewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The counter starts at page 1; setCurrentItem below fires onPageSelected when it moves to
        // a different page, which replaces this text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, photoViewPager.getAdapter().getCount());
        indicator.setText(text);
        photoViewPager.setCurrentItem(position);
        // A single image hides the counter; a null list or a list of several images shows it.
        if (answers != null && answers.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager adapter over detailModel's answer URLs. It creates one view per page when the pager
     * asks for it and removes that same view when the pager drops the page.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is the current size of detailModel's answer list, read each time the
            // pager asks.
            return detailModel.getAnswer().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = detailModel.getAnswer().get(position);
            // An empty or null URL is replaced with a fixed placeholder address, so both image
            // loaders always get a non-empty value to parse.
            if (TextUtils.isEmpty(url)) {
                url = "http://error";
            }
            // Only a URL ending in ".gif", compared case-sensitively, goes to a Fresco controller
            // with autoplay so the animation runs; every other URL goes to PhotoView.
            if (url.endsWith(".gif")) {
                SimpleDraweeView photoView = new SimpleDraweeView(getActivity());
                photoView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setUri(Uri.parse(Utils.getFullUrl(container.getContext(), url)))
                        .build());
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.MATCH_PARENT);
                return photoView;
            } else {
                PhotoView photoView = new PhotoView(getActivity());
                photoView.setImageUri(Utils.getFullUrl(container.getContext(), url));
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.MATCH_PARENT);
                return photoView;
            }
        }

        /**
         * Each page object is the view added in instantiateItem, so removing that object is
         * enough, and isViewFromObject can compare by identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Replaces the main list's adapter with four fixed rows: 0 the answer images, 1 the status
     * banner, 2 the result groups with their filter label, 3 the subjective image area. Every row
     * reads status, the filter flags and the shared lists at bind time, so notifying the adapter
     * redraws them with current data.
     */
    private void setupResultAdapter() {
        Utils.initRecyclerView(getActivity(), subjectRecycle);
        detailAdapter = new BaseAdapter() {
            @Override
            protected void convert(BaseViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        // Row 0 keeps its views in fields so the click listeners and
                        // showPhotoPager can reach them after convert returns.
                        answerLayout = (LinearLayout) holder.getView(R.id.llObjAnaserLayout);
                        testLayout = (LinearLayout) holder.getView(R.id.test);
                        answerTitle = (TextView) holder.getView(R.id.tvObjAnswerTitle);
                        answerShow = (TextView) holder.getView(R.id.tvObjAnswerShow);
                        answerImgRecycle = (RecyclerView) holder.getView(R.id.rvObjAnswerImg);
                        divider=holder.getView(R.id.viewv);
                        photoFrame = (FrameLayout) holder.getView(R.id.photo_frame);
                        photoViewPager = (HackyViewPager) holder.getView(R.id.photo_view_pager);
                        indicator = (TextView) holder.getView(R.id.indicator);
                        viewPagerCancel = (TextView) holder.getView(R.id.view_pager_cancel);
                        // The answer area hides when detailModel has no answers or the status is
                        // outside the shown set. It shows for 12, 13, 5, 2 and 18, for 19 unless
                        // exist_late is 1, and for 1 unless need_correct is 1. Status 19 with
                        // exist_late 1 hides it, and status 1 with need_correct 0 shows it.
                        if (detailModel.getAnswer().isEmpty() || detailModel.getAnswer().size() == 0 || (!(status == 12 || status == 13) && !(status == 19 && detailModel.getExist_late() != 1) && !(status == 1 && detailModel.getNeed_correct() != 1) && !(status == 5) && !(status == 2) && !(status == 18))) {
                            answerLayout.setVisibility(View.GONE);
                            answerImgRecycle.setVisibility(View.GONE);
                            testLayout.setVisibility(View.GONE);
                            answerTitle.setVisibility(View.GONE);
                            answerShow.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            photoFrame.setVisibility(View.GONE);
                            photoViewPager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                            viewPagerCancel.setVisibility(View.GONE);
                        } else {
                            answerTitle.setText("练习答案");
                            answerLayout.setVisibility(View.VISIBLE);
                            answerImgRecycle.setVisibility(View.VISIBLE);
                            testLayout.setVisibility(View.VISIBLE);
                            answerTitle.setVisibility(View.VISIBLE);
                            answerShow.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                            answerImageAdapter = new ImageAdapter(getActivity(), detailModel.getAnswer(), answerImgRecycle, 2);
                            answerImgRecycle.setAdapter(answerImageAdapter);
                            // Tapping a thumbnail hides the list and its header and shows the
                            // full-size pager opened at the tapped index.
                            answerImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    answerImgRecycle.setVisibility(View.GONE);
                                    testLayout.setVisibility(View.GONE);
                                    answerTitle.setVisibility(View.GONE);
                                    answerShow.setVisibility(View.GONE);
                                    divider.setVisibility(View.GONE);
                                    photoFrame.setVisibility(View.VISIBLE);
                                    photoViewPager.setVisibility(View.VISIBLE);
                                    indicator.setVisibility(View.VISIBLE);
                                    viewPagerCancel.setVisibility(View.VISIBLE);
                                    showPhotoPager(detailModel.getAnswer(), position);

                                }
                            });
                            // Each bind resets the label to collapse and the flag to expanded,
                            // matching the thumbnail list that was just made visible.
                            answerShow.setText("收起");
                            answerImagesExpanded = true;
                            answerShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the thumbnails are showing, a tap hides them and
                                    // switches the label to expand; the next tap shows them again
                                    // and restores collapse.
                                    if (!answerImagesExpanded) {
                                        answerShow.setText("收起");
                                        answerImgRecycle.setVisibility(View.VISIBLE);
                                    } else {
                                        answerShow.setText("展开");
                                        answerImgRecycle.setVisibility(View.GONE);
                                    }
                                    answerImagesExpanded = !answerImagesExpanded;
                                }
                            });
                            // Cancel reverses the thumbnail tap: the pager group is hidden and
                            // exactly the views that tap hid are shown again.
                            viewPagerCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    photoFrame.setVisibility(View.GONE);
                                    photoViewPager.setVisibility(View.GONE);
                                    indicator.setVisibility(View.GONE);
                                    viewPagerCancel.setVisibility(View.GONE);
                                    answerImgRecycle.setVisibility(View.VISIBLE);
                                    testLayout.setVisibility(View.VISIBLE);
                                    answerTitle.setVisibility(View.VISIBLE);
                                    answerShow.setVisibility(View.VISIBLE);
                                    divider.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        break;
                    case 1:
                        LinearLayout tvObjStatusLayout = (LinearLayout) holder.getView(R.id.tvObjStatusLayout);
                        TextView tvObjStatusText = (TextView) holder.getView(R.id.tvObjStatusText);
                        // The banner shows only for status 1 and 2: 1 reads submitted and waiting
                        // for teacher review, 2 reads corrected and waiting for teacher review.
                        // Every other status hides it.
                        if (status == 1 || status == 2) {
                            tvObjStatusLayout.setVisibility(View.VISIBLE);
                            tvObjStatusText.setVisibility(View.VISIBLE);
                            if (status == 1) {
                                tvObjStatusText.setText("已提交，等待教师批阅");
                            } else {
                                tvObjStatusText.setText("已订正，等待教师批阅");
                            }
                        } else {
                            tvObjStatusLayout.setVisibility(View.GONE);
                            tvObjStatusText.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        final TextView questionTitle = (TextView) holder.getView(R.id.tvObjOneTitle);
                        final TextView questionTitleShow = (TextView) holder.getView(R.id.tvObjOneTitleShow);
                        final RecyclerView questionRecycle = (RecyclerView) holder.getView(R.id.rvObjOneRecycle);
                        questionTitle.setText("练习题目");
                        // The label is set to view all on every bind of this row, while the filter
                        // flags keep their values. It is hidden under status 19 and shown under
                        // every other status, 12 included.
                        questionTitleShow.setText("查看全部题目");
                        Utils.initRecyclerView(getActivity(), questionRecycle);
                        if (status == 12) {
                            questionTitleShow.setVisibility(View.VISIBLE);
                        } else if (status == 19) {
                            questionTitleShow.setVisibility(View.GONE);
                        } else {
                            questionTitleShow.setVisibility(View.VISIBLE);
                        }
                        questionTitleShow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Under status 12 the click flips onlySelfCorrectShown, and under
                                // any status except 19 it flips onlyWrongShown. In both cases the
                                // label names the next action: after a flag turns on it offers to
                                // narrow the view again, after it turns off it offers view all.
                                // The nested adapter is then notified so its rows re-read the
                                // flags.
                                if (status == 12) {
                                    if (onlySelfCorrectShown) {
                                        questionTitleShow.setText("查看全部题目");
                                    } else {
                                        questionTitleShow.setText("只看需自批的题目");
                                    }
                                    onlySelfCorrectShown = !onlySelfCorrectShown;
                                } else if (status != 19) {
                                    if (onlyWrongShown) {
                                        questionTitleShow.setText("查看全部题目");
                                    } else {
                                        questionTitleShow.setText("只看错误的题目");
                                    }
                                    onlyWrongShown = !onlyWrongShown;
                                }
                                resultAdapter.notifyDataSetChanged();
                            }
                        });
                        // Binds one group per myAnswerResults entry; the group type picks the
                        // body, and status, the filter flags and each item's codes decide which
                        // parts of an item show.
                        resultAdapter = new NormalAdapter<ExDetailMyAnswerModel.QuestionBean>(myAnswerResults, R.layout.ex_obj_two) {
                            @Override
                            protected void convert(BaseViewHolder holder, final int twoposition) {
                                final RelativeLayout tvObjTwoLayout = (RelativeLayout) holder.getView(R.id.tvObjTwoLayout);
                                final TextView tvObjTwoTitle = (TextView) holder.getView(R.id.tvObjTwoTitle);
                                final TextView tvObjTwoSum = (TextView) holder.getView(R.id.tvObjTwoSum);
                                final RecyclerView tvObjTwoRecycle = (RecyclerView) holder.getView(R.id.tvObjTwoRecycle);
                                // Group views are made visible on every bind, so a holder that the
                                // status 12 branch hid earlier is shown again unless that branch
                                // hides it once more.
                                tvObjTwoLayout.setVisibility(View.VISIBLE);
                                tvObjTwoTitle.setVisibility(View.VISIBLE);
                                tvObjTwoSum.setVisibility(View.VISIBLE);
                                tvObjTwoRecycle.setVisibility(View.VISIBLE);
                                // The heading is built the same way for types 1 to 4; a group of
                                // any other type keeps whatever heading text the holder last had.
                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                    tvObjTwoTitle.setText(Utils.formatNumber(myAnswerResults.get(twoposition).getNumber()) + "、" + myAnswerResults.get(twoposition).getType_name());
                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                    tvObjTwoTitle.setText(Utils.formatNumber(myAnswerResults.get(twoposition).getNumber()) + "、" + myAnswerResults.get(twoposition).getType_name());
                                } else if (myAnswerResults.get(twoposition).getType_id() == 3) {
                                    tvObjTwoTitle.setText(Utils.formatNumber(myAnswerResults.get(twoposition).getNumber()) + "、" + myAnswerResults.get(twoposition).getType_name());
                                } else if (myAnswerResults.get(twoposition).getType_id() == 4) {
                                    tvObjTwoTitle.setText(Utils.formatNumber(myAnswerResults.get(twoposition).getNumber()) + "、" + myAnswerResults.get(twoposition).getType_name());
                                }
                                tvObjTwoSum.setText("共" + myAnswerResults.get(twoposition).getCount() + "题");
                                switch (myAnswerResults.get(twoposition).getType_id()) {
                                    case 1:
                                    case 2:
                                        Utils.initRecyclerView(getActivity(), tvObjTwoRecycle);
                                        // Choice and judge items are filled in two steps: the
                                        // generic texts and backgrounds first, then the status
                                        // switch, which decides visibility and may override texts.
                                        tvObjTwoRecycle.setAdapter(new NormalAdapter<ExDetailMyAnswerModel.QuestionBean.DetailsBean>(myAnswerResults.get(twoposition).getDetails(), R.layout.item_ex_obj_two) {
                                            @Override
                                            protected void convert(BaseViewHolder holder, final int threeposition) {
                                                LinearLayout itemObjLayout = (LinearLayout) holder.getView(R.id.itemObjLayout);
                                                RelativeLayout itemObjLayoutRela = (RelativeLayout) holder.getView(R.id.itemObjLayoutRela);
                                                TextView itemObjTitle = (TextView) holder.getView(R.id.itemObjTitle);
                                                IconTextView itemObjError = (IconTextView) holder.getView(R.id.itemObjError);
                                                TextView itemObjDing = (TextView) holder.getView(R.id.itemObjDing);
                                                IconTextView itemObjSelect = (IconTextView) holder.getView(R.id.itemObjAnswer);
                                                TextView itemObjDuo = (TextView) holder.getView(R.id.itemObjDuo);
                                                RecyclerView rvObjAnswer = (RecyclerView) holder.getView(R.id.rvObjAnswer);
                                                LinearLayout itemObjAnswerLayout = (LinearLayout) holder.getView(R.id.itemObjAnswerLayout);
                                                TextView itemObjDingd = (TextView) holder.getView(R.id.itemObjDingd);
                                                IconTextView itemObjAnswerDa = (IconTextView) holder.getView(R.id.itemObjAnswerDa);
                                                View rvObjView =  holder.getView(R.id.rvObjView);
                                                itemObjTitle.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getNumber() + ".");
                                                // itemObjError shows the student's answer: choice
                                                // text as it is, and for judge items "1" as the
                                                // right icon and anything else as the wrong icon.
                                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                    itemObjError.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_answer());
                                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_answer().equals("1")) {
                                                        itemObjError.setText(getResources().getText(R.string.icon_ex_right));
                                                    } else {
                                                        itemObjError.setText(getResources().getText(R.string.icon_ex_error));
                                                    }
                                                }
                                                // itemObjSelect starts with the correct answer,
                                                // shown in the same form.
                                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                    itemObjSelect.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer());
                                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer().equals("1")) {
                                                        itemObjSelect.setText(getResources().getText(R.string.icon_ex_right));
                                                    } else {
                                                        itemObjSelect.setText(getResources().getText(R.string.icon_ex_error));
                                                    }
                                                }
                                                // itemObjAnswerDa starts with my_correct in the same
                                                // form; judge items compare it to "1", so an empty
                                                // my_correct shows the wrong icon.
                                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                    itemObjAnswerDa.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct());
                                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct().equals("1")) {
                                                        itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_right));
                                                    } else {
                                                        itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_error));
                                                    }
                                                }
                                                // The background follows is_right: "1" error style,
                                                // "3" right style, "2" half style, anything else
                                                // grey. The subjective adapter below pairs the same
                                                // codes with the texts wrong, right, half right and
                                                // ungraded.
                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1")) {
                                                    itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("3")) {
                                                    itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2")) {
                                                    itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                } else {
                                                    itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                }
                                                // The same code-to-style mapping is applied to
                                                // my_correct_isright for itemObjSelect.
                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("1")) {
                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("3")) {
                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("2")) {
                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                } else {
                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                }
                                                // A status with no case here keeps the texts and
                                                // backgrounds set above and leaves every visibility
                                                // as the recycled holder last had it.
                                                switch (status) {
                                                    // Status 1 shows the correct answer labelled 答案 in
                                                    // plain dark text. An item shows only when is_right
                                                    // is "1" or "2" or onlyWrongShown is on. With
                                                    // need_correct 1 the answer and correction parts are
                                                    // hidden again, leaving the number and the student's
                                                    // answer.
                                                    case 1:
                                                        itemObjDing.setVisibility(View.VISIBLE);
                                                        itemObjDing.setText("答案");
                                                        itemObjSelect.setVisibility(View.VISIBLE);
                                                        itemObjSelect.setTextColor(getResources().getColor(R.color._4a4a4a));
                                                        itemObjSelect.setBackground(null);
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        // With the filter off, an item with is_right "3" is
                                                        // hidden and one with "2" is shown; turning the
                                                        // filter on shows both.
                                                        if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjError.setVisibility(View.VISIBLE);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        if (detailModel.getNeed_correct() == 1) {
                                                            itemObjDing.setVisibility(View.GONE);
                                                            itemObjSelect.setVisibility(View.GONE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                    // Status 2 always greys the student's mark. When
                                                    // my_correct is set, itemObjSelect switches to the
                                                    // correction and itemObjAnswerDa to the correct
                                                    // answer; the item then shows with the 订正 label when
                                                    // my_correct_isright is "1" or "2" or the filter is
                                                    // on, and hides when it is "3" with the filter off.
                                                    case 2:
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        itemObjDing.setVisibility(View.VISIBLE);
                                                        itemObjSelect.setVisibility(View.VISIBLE);
                                                        itemObjDing.setText("答案");
                                                        itemObjSelect.setTextColor(getResources().getColor(R.color.white));
                                                        itemObjError.setVisibility(View.VISIBLE);
                                                        itemObjError.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                        if (!myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct().isEmpty()) {
                                                            itemObjAnswerLayout.setVisibility(View.VISIBLE);
                                                            itemObjDingd.setVisibility(View.VISIBLE);
                                                            itemObjAnswerDa.setVisibility(View.VISIBLE);
                                                            if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                itemObjSelect.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct());
                                                            } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct().equals("1")) {
                                                                    itemObjSelect.setText(getResources().getText(R.string.icon_ex_right));
                                                                } else {
                                                                    itemObjSelect.setText(getResources().getText(R.string.icon_ex_error));
                                                                }
                                                            }
                                                            if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                itemObjAnswerDa.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer());
                                                            } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer().equals("1")) {
                                                                    itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_right));
                                                                } else {
                                                                    itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_error));
                                                                }
                                                            }
                                                            if (!myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("1") && !myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("2") && !onlyWrongShown) {
                                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("3")) {
                                                                    itemObjLayout.setVisibility(View.GONE);
                                                                    itemObjLayoutRela.setVisibility(View.GONE);
                                                                    itemObjTitle.setVisibility(View.GONE);
                                                                    rvObjView.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                itemObjLayout.setVisibility(View.VISIBLE);
                                                                itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                                itemObjTitle.setVisibility(View.VISIBLE);
                                                                itemObjDing.setText("订正");
                                                                rvObjView.setVisibility(View.VISIBLE);
                                                            }
                                                        } else if (onlyWrongShown) {
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjDing.setText("答案");
                                                            itemObjSelect.setTextColor(getResources().getColor(R.color._4a4a4a));
                                                            itemObjSelect.setBackground(null);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            itemObjSelect.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                    // Status 4 gives items marked "1" or "2" the 订正
                                                    // label and a row of correction choices; with the
                                                    // filter on, other items show too, but without
                                                    // choices. Items matching neither are hidden
                                                    // entirely.
                                                    case 4:
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        itemObjSelect.setVisibility(View.GONE);
                                                        if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjError.setVisibility(View.VISIBLE);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                            if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2")) {
                                                                itemObjDing.setVisibility(View.VISIBLE);
                                                                rvObjAnswer.setVisibility(View.VISIBLE);
                                                                itemObjDing.setText("订正");
                                                            } else {
                                                                itemObjDing.setVisibility(View.GONE);
                                                                rvObjAnswer.setVisibility(View.GONE);
                                                            }
                                                            if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                // Type 1 choices come from the Xuanxiang list built
                                                                // in buildResultQuestions or restored from the
                                                                // cache, drawn greyed in 14sp text.
                                                                NormalAdapter correctionAdapterOne = new NormalAdapter<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang>(myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs(), R.layout.item_ex_obj_two_answer) {
                                                                    @Override
                                                                    protected void convert(BaseViewHolder holder, int fourposition) {
                                                                        IconTextView choice = (IconTextView) holder.getView(R.id.item_ex_obj_two_answer);
                                                                        choice.setTextSize(14);
                                                                        choice.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs().get(fourposition).getText());
                                                                        choice.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_answerhui));
                                                                        choice.setTextColor(getResources().getColor(R.color._cccccc));
                                                                    }
                                                                };
                                                                // The multi-answer marker here uses the length of
                                                                // the answer string: "AC" has length 2 and shows it,
                                                                // "B" has length 1 and hides it.
                                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer().length() > 1) {
                                                                    itemObjDuo.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    itemObjDuo.setVisibility(View.GONE);

                                                                }
                                                                LinearLayoutManager layoutManagerCorrectionAdapterOne = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                                                layoutManagerCorrectionAdapterOne.setAutoMeasureEnabled(true);
                                                                rvObjAnswer.setHasFixedSize(true);
                                                                rvObjAnswer.setLayoutManager(layoutManagerCorrectionAdapterOne);
                                                                rvObjAnswer.setAdapter(correctionAdapterOne);

                                                            } else {
                                                                // Any group type other than 1 reaching this branch
                                                                // uses a fixed list of 1 then 0, drawn as the right
                                                                // and wrong icons.
                                                                itemObjDuo.setVisibility(View.GONE);
                                                                final List<Integer> answers = new ArrayList<Integer>();
                                                                answers.add(1);
                                                                answers.add(0);
                                                                NormalAdapter correctionAdapterJudge = new NormalAdapter<Integer>(answers, R.layout.item_ex_obj_two_answer) {
                                                                    @Override
                                                                    protected void convert(BaseViewHolder holder, int fourposition) {
                                                                        IconTextView choice = (IconTextView) holder.getView(R.id.item_ex_obj_two_answer);
                                                                        choice.setTextSize(14);
                                                                        if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                            choice.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs().get(fourposition).getText());
                                                                        } else {
                                                                            if (answers.get(fourposition) == 1) {
                                                                                choice.setText(getResources().getText(R.string.icon_ex_right));
                                                                            } else {
                                                                                choice.setText(getResources().getText(R.string.icon_ex_error));
                                                                            }
                                                                        }
                                                                        choice.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_answerhui));
                                                                        choice.setTextColor(getResources().getColor(R.color._cccccc));
                                                                    }
                                                                };
                                                                LinearLayoutManager layoutManagerCorrectionAdapterJudge = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                                                layoutManagerCorrectionAdapterJudge.setAutoMeasureEnabled(true);
                                                                rvObjAnswer.setHasFixedSize(true);
                                                                rvObjAnswer.setLayoutManager(layoutManagerCorrectionAdapterJudge);
                                                                rvObjAnswer.setAdapter(correctionAdapterJudge);
                                                            }
                                                        } else {
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            itemObjDing.setVisibility(View.GONE);
                                                            itemObjDuo.setVisibility(View.GONE);
                                                            rvObjAnswer.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                    // Statuses 5 and 13 use the same show rule as status
                                                    // 1 without its need_correct override; shown items
                                                    // display the correct answer, labelled 答案, in plain
                                                    // dark text.
                                                    case 5:
                                                    case 13:
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjError.setVisibility(View.VISIBLE);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                            itemObjDing.setVisibility(View.VISIBLE);
                                                            itemObjSelect.setVisibility(View.VISIBLE);
                                                            itemObjDing.setText("答案");
                                                            itemObjSelect.setBackground(null);
                                                            itemObjSelect.setTextColor(getResources().getColor(R.color._4a4a4a));

                                                        } else {
                                                            itemObjDing.setVisibility(View.GONE);
                                                            itemObjSelect.setVisibility(View.GONE);
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                    // Status 18 shows items marked "1" or "2", or every
                                                    // item with the filter on, and first displays the
                                                    // correct answer. When my_correct is set the texts
                                                    // swap as in status 2, and my_correct_isright
                                                    // decides the rest: "1" or "2" show the correction
                                                    // on the error or half background, "3" shows it on
                                                    // the right background, and any other code hides the
                                                    // answer and correction parts. The student's mark is
                                                    // grey in every shown case.
                                                    case 18:
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjError.setVisibility(View.VISIBLE);
                                                            itemObjDing.setVisibility(View.VISIBLE);
                                                            itemObjDing.setText("答案");
                                                            itemObjSelect.setVisibility(View.VISIBLE);
                                                            itemObjSelect.setTextColor(getResources().getColor(R.color._4a4a4a));
                                                            itemObjSelect.setBackground(null);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                            if (!myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct().isEmpty()) {
                                                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                    itemObjSelect.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct());
                                                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct().equals("1")) {
                                                                        itemObjSelect.setText(getResources().getText(R.string.icon_ex_right));
                                                                    } else {
                                                                        itemObjSelect.setText(getResources().getText(R.string.icon_ex_error));
                                                                    }
                                                                }
                                                                if (myAnswerResults.get(twoposition).getType_id() == 1) {
                                                                    itemObjAnswerDa.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer());
                                                                } else if (myAnswerResults.get(twoposition).getType_id() == 2) {
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getAnswer().equals("1")) {
                                                                        itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_right));
                                                                    } else {
                                                                        itemObjAnswerDa.setText(getResources().getText(R.string.icon_ex_error));
                                                                    }
                                                                }
                                                                if (!myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("1") && !myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("2")) {
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("3")) {
                                                                        itemObjSelect.setVisibility(View.VISIBLE);
                                                                        itemObjDing.setVisibility(View.VISIBLE);
                                                                        itemObjAnswerLayout.setVisibility(View.VISIBLE);
                                                                        itemObjDingd.setVisibility(View.VISIBLE);
                                                                        itemObjAnswerDa.setVisibility(View.VISIBLE);
                                                                        itemObjDing.setText("订正");
                                                                        itemObjSelect.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                                    } else {
                                                                        itemObjSelect.setVisibility(View.GONE);
                                                                        itemObjDing.setVisibility(View.GONE);
                                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                                        itemObjDingd.setVisibility(View.GONE);
                                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    itemObjAnswerLayout.setVisibility(View.VISIBLE);
                                                                    itemObjSelect.setVisibility(View.VISIBLE);
                                                                    itemObjSelect.setTextColor(getResources().getColor(R.color.white));
                                                                    itemObjDingd.setVisibility(View.VISIBLE);
                                                                    itemObjDing.setText("订正");
                                                                    itemObjAnswerDa.setVisibility(View.VISIBLE);
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("1")) {
                                                                        itemObjSelect.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                                    } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("2")) {
                                                                        itemObjSelect.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                                    }
                                                                }
                                                            }
                                                            itemObjError.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                        } else {
                                                            itemObjDing.setVisibility(View.GONE);
                                                            itemObjSelect.setVisibility(View.GONE);
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                    // Status 19 shows every item's number and correct
                                                    // answer in plain text; the student's mark, the
                                                    // correction parts and the filter are not used.
                                                    case 19:
                                                        itemObjLayout.setVisibility(View.VISIBLE);
                                                        itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                        itemObjTitle.setVisibility(View.VISIBLE);
                                                        itemObjSelect.setVisibility(View.VISIBLE);
                                                        itemObjSelect.setTextColor(getResources().getColor(R.color._4a4a4a));
                                                        itemObjSelect.setBackground(null);
                                                        itemObjError.setVisibility(View.GONE);
                                                        itemObjDing.setVisibility(View.GONE);
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        rvObjView.setVisibility(View.VISIBLE);
                                                        break;
                                                    // Status 12 hides objective groups entirely until
                                                    // onlySelfCorrectShown is on; then each group shows
                                                    // with item numbers and the student's marks but no
                                                    // answer or correction parts.
                                                    case 12:
                                                        itemObjDing.setVisibility(View.GONE);
                                                        itemObjSelect.setVisibility(View.GONE);
                                                        itemObjDuo.setVisibility(View.GONE);
                                                        rvObjAnswer.setVisibility(View.GONE);
                                                        itemObjAnswerLayout.setVisibility(View.GONE);
                                                        itemObjDingd.setVisibility(View.GONE);
                                                        itemObjAnswerDa.setVisibility(View.GONE);
                                                        if (onlySelfCorrectShown) {
                                                            tvObjTwoLayout.setVisibility(View.VISIBLE);
                                                            tvObjTwoTitle.setVisibility(View.VISIBLE);
                                                            tvObjTwoSum.setVisibility(View.VISIBLE);
                                                            tvObjTwoRecycle.setVisibility(View.VISIBLE);
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjError.setVisibility(View.VISIBLE);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tvObjTwoLayout.setVisibility(View.GONE);
                                                            tvObjTwoTitle.setVisibility(View.GONE);
                                                            tvObjTwoSum.setVisibility(View.GONE);
                                                            tvObjTwoRecycle.setVisibility(View.GONE);
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjTitle.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            rvObjView.setVisibility(View.GONE);
                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                        break;
                                    case 3:
                                    case 4:
                                        // Subjective groups get per-item marks for statuses other
                                        // than 1 and 19; those two get only a four-column grid of
                                        // item numbers.
                                        if (status != 1 && status != 19) {
                                            Utils.initRecyclerView(getActivity(), tvObjTwoRecycle);
                                            NormalAdapter subjectiveItemAdapter = new NormalAdapter<ExDetailMyAnswerModel.QuestionBean.DetailsBean>(myAnswerResults.get(twoposition).getDetails(), R.layout.item_ex_obj_two) {
                                                @Override
                                                protected void convert(BaseViewHolder holder, final int threeposition) {
                                                    LinearLayout itemObjLayout = (LinearLayout) holder.getView(R.id.itemObjLayout);
                                                    RelativeLayout itemObjLayoutRela = (RelativeLayout) holder.getView(R.id.itemObjLayoutRela);
                                                    TextView itemObjTitle = (TextView) holder.getView(R.id.itemObjTitle);
                                                    IconTextView itemObjError = (IconTextView) holder.getView(R.id.itemObjError);
                                                    TextView itemObjDing = (TextView) holder.getView(R.id.itemObjDing);
                                                    IconTextView itemObjSelect = (IconTextView) holder.getView(R.id.itemObjAnswer);
                                                    TextView itemObjDuo = (TextView) holder.getView(R.id.itemObjDuo);
                                                    RecyclerView rvObjAnswer = (RecyclerView) holder.getView(R.id.rvObjAnswer);
                                                    LinearLayout itemObjAnswerLayout = (LinearLayout) holder.getView(R.id.itemObjAnswerLayout);
                                                    TextView itemObjDingd = (TextView) holder.getView(R.id.itemObjDingd);
                                                    IconTextView itemObjAnswerDa = (IconTextView) holder.getView(R.id.itemObjAnswerDa);
                                                    View rvObjView =  holder.getView(R.id.rvObjView);
                                                    itemObjDuo.setVisibility(View.GONE);
                                                    itemObjTitle.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getNumber() + ".");

                                                    // The mark text spells out the code mapping: "1"
                                                    // wrong, "3" right, "2" half right, anything else
                                                    // ungraded, each with its matching background.
                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1")) {
                                                        itemObjError.setText("错误");
                                                        itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                    } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("3")) {
                                                        itemObjError.setText("正确");
                                                        itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                    } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2")) {
                                                        itemObjError.setText("半对");
                                                        itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                    } else {
                                                        itemObjError.setText("未批");
                                                        itemObjError.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                    }
                                                    // Statuses 2, 5, 13 and 4 share the filtered view,
                                                    // and 2 additionally greys the mark. Status 12 shows
                                                    // self-grading choices for every item, and 18 shows
                                                    // the self-graded mark beside the teacher's. Other
                                                    // statuses keep the defaults above.
                                                    switch (status) {
                                                        case 2:
                                                        case 5:
                                                        case 13:
                                                        case 4:
                                                            itemObjDing.setVisibility(View.GONE);
                                                            itemObjSelect.setVisibility(View.GONE);
                                                            itemObjDuo.setVisibility(View.GONE);
                                                            rvObjAnswer.setVisibility(View.GONE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                            if (status == 2) {
                                                                itemObjError.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                            }
                                                            if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                                itemObjLayout.setVisibility(View.VISIBLE);
                                                                itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                                itemObjTitle.setVisibility(View.VISIBLE);
                                                                itemObjError.setVisibility(View.VISIBLE);
                                                                rvObjView.setVisibility(View.VISIBLE);
                                                            } else {
                                                                itemObjLayout.setVisibility(View.GONE);
                                                                itemObjLayoutRela.setVisibility(View.GONE);
                                                                itemObjTitle.setVisibility(View.GONE);
                                                                itemObjError.setVisibility(View.GONE);
                                                                rvObjView.setVisibility(View.GONE);
                                                            }
                                                            break;
                                                        // Every item shows with the 自批 label and the three
                                                        // grading entries, and the student's mark is hidden.
                                                        case 12:
                                                            itemObjSelect.setVisibility(View.GONE);
                                                            itemObjDuo.setVisibility(View.GONE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                            itemObjError.setVisibility(View.GONE);
                                                            itemObjLayout.setVisibility(View.VISIBLE);
                                                            itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                            itemObjTitle.setVisibility(View.VISIBLE);
                                                            itemObjDing.setVisibility(View.VISIBLE);
                                                            rvObjView.setVisibility(View.VISIBLE);
                                                            rvObjAnswer.setVisibility(View.VISIBLE);
                                                            itemObjDing.setText("自批");
                                                            itemObjDing.setTextSize(14);
                                                            // Entries come from buildResultQuestions or the
                                                            // cache. A selected entry is coloured by its index
                                                            // (0 right, 1 half right, 2 wrong), which depends on
                                                            // the order in which those three labels were added;
                                                            // unselected entries use the plain self-grading
                                                            // background with dark text.
                                                            NormalAdapter selfGradingAdapter = new NormalAdapter<ExDetailMyAnswerModel.QuestionBean.DetailsBean.Xuanxiang>(myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs(), R.layout.item_ex_obj_two_answert) {
                                                                @Override
                                                                protected void convert(BaseViewHolder holder, final int fourposition) {
                                                                    TextView itemZipi = (TextView) holder.getView(R.id.itemZipi);
                                                                    itemZipi.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs().get(fourposition).getText());
                                                                    itemZipi.setTextSize(14);
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getXuanxiangs().get(fourposition).is_select()) {
                                                                        if (fourposition == 0) {
                                                                            itemZipi.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                                            itemZipi.setTextColor(getResources().getColor(R.color.white));
                                                                        } else if (fourposition == 1) {
                                                                            itemZipi.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                                            itemZipi.setTextColor(getResources().getColor(R.color.white));
                                                                        } else {
                                                                            itemZipi.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                                            itemZipi.setTextColor(getResources().getColor(R.color.white));
                                                                        }
                                                                    } else {
                                                                        itemZipi.setBackground(getActivity().getResources().getDrawable(R.drawable.item_zipi_bg));
                                                                        itemZipi.setTextColor(getResources().getColor(R.color._4a4a4a));
                                                                    }
                                                                }
                                                            };
                                                            LinearLayoutManager layoutManagerSelfGrading = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                                            layoutManagerSelfGrading.setAutoMeasureEnabled(true);
                                                            rvObjAnswer.setHasFixedSize(true);
                                                            rvObjAnswer.setLayoutManager(layoutManagerSelfGrading);
                                                            rvObjAnswer.setAdapter(selfGradingAdapter);
                                                            break;
                                                        // Status 18 shows an item only when is_right is "1"
                                                        // or "2" or the filter is on. A shown item greys the
                                                        // teacher's mark and shows the self-graded code
                                                        // beside it as text: wrong, half right or right.
                                                        // Right is hidden when is_right is also "3", and any
                                                        // other code is hidden as ungraded.
                                                        case 18:
                                                            itemObjDuo.setVisibility(View.GONE);
                                                            rvObjAnswer.setVisibility(View.GONE);
                                                            itemObjLayout.setVisibility(View.GONE);
                                                            itemObjLayoutRela.setVisibility(View.GONE);
                                                            itemObjAnswerLayout.setVisibility(View.GONE);
                                                            itemObjDingd.setVisibility(View.GONE);
                                                            itemObjAnswerDa.setVisibility(View.GONE);
                                                            if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("1") || myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("2") || onlyWrongShown) {
                                                                itemObjLayout.setVisibility(View.VISIBLE);
                                                                itemObjLayoutRela.setVisibility(View.VISIBLE);
                                                                itemObjTitle.setVisibility(View.VISIBLE);
                                                                itemObjError.setVisibility(View.VISIBLE);
                                                                rvObjView.setVisibility(View.VISIBLE);
                                                                itemObjSelect.setTextColor(getResources().getColor(R.color.white));
                                                                itemObjError.setBackground(getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                                // Here my_correct_isright uses the same mapping as
                                                                // is_right: "1" wrong, "3" right, "2" half right.
                                                                if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("1")) {
                                                                    itemObjSelect.setText("错误");
                                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_error));
                                                                    itemObjDing.setVisibility(View.VISIBLE);
                                                                    itemObjSelect.setVisibility(View.VISIBLE);
                                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("3")) {
                                                                    itemObjSelect.setText("正确");
                                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_right));
                                                                    if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getIs_right().equals("3")) {
                                                                        itemObjDing.setVisibility(View.GONE);
                                                                        itemObjSelect.setVisibility(View.GONE);
                                                                    } else {
                                                                        itemObjDing.setVisibility(View.VISIBLE);
                                                                        itemObjSelect.setVisibility(View.VISIBLE);
                                                                    }
                                                                } else if (myAnswerResults.get(twoposition).getDetails().get(threeposition).getMy_correct_isright().equals("2")) {
                                                                    itemObjSelect.setText("半对");
                                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_ban));
                                                                    itemObjDing.setVisibility(View.VISIBLE);
                                                                    itemObjSelect.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    itemObjSelect.setText("未批");
                                                                    itemObjSelect.setBackground(getActivity().getResources().getDrawable(R.drawable.item_ex_obj_two_hui));
                                                                    itemObjDing.setVisibility(View.GONE);
                                                                    itemObjSelect.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                itemObjLayout.setVisibility(View.GONE);
                                                                itemObjLayoutRela.setVisibility(View.GONE);
                                                                itemObjTitle.setVisibility(View.GONE);
                                                                itemObjError.setVisibility(View.GONE);
                                                                itemObjDing.setVisibility(View.GONE);
                                                                itemObjSelect.setVisibility(View.GONE);
                                                                rvObjView.setVisibility(View.GONE);
                                                            }
                                                            break;
                                                    }
                                                }
                                            };
                                            tvObjTwoRecycle.setAdapter(subjectiveItemAdapter);
                                        } else {
                                            // The numbers-only grid used for statuses 1 and 19,
                                            // four per row, in dark 16sp text without a
                                            // background.
                                            Utils.initGridRecyclerView(getActivity(), tvObjTwoRecycle, 4);
                                            NormalAdapter fillAndAnswerAdapter = new NormalAdapter<ExDetailMyAnswerModel.QuestionBean.DetailsBean>(myAnswerResults.get(twoposition).getDetails(), R.layout.item_ex_obj_two_answer) {
                                                @Override
                                                protected void convert(BaseViewHolder holder, int threeposition) {
                                                    TextView textView = (TextView) holder.getView(R.id.item_ex_obj_two_answer);
                                                    textView.setText(myAnswerResults.get(twoposition).getDetails().get(threeposition).getNumber() + ".");
                                                    textView.setTextSize(16);
                                                    textView.setTextColor(getResources().getColor(R.color._212121));
                                                    textView.setBackground(null);
                                                }
                                            };
                                            GridLayoutManager layoutManagerFillAndAnswer = new GridLayoutManager(getActivity(), 4);
                                            layoutManagerFillAndAnswer.setAutoMeasureEnabled(true);
                                            tvObjTwoRecycle.setHasFixedSize(true);
                                            tvObjTwoRecycle.setLayoutManager(layoutManagerFillAndAnswer);
                                            tvObjTwoRecycle.setAdapter(fillAndAnswerAdapter);
                                        }
                                        break;
                                }
                            }
                        };
                        questionRecycle.setAdapter(resultAdapter);
                        break;
                    // Row 3 is hidden, and its binding stops, when no group has type 3 or 4.
                    case 3:
                        boolean subjectVisible = false;
                        RelativeLayout layoutObjOne = (RelativeLayout) holder.getView(R.id.layoutObjOne);
                        TextView subjectiveTitle = (TextView) holder.getView(R.id.tvObjOneTitle);
                        TextView subjectiveTitleShow = (TextView) holder.getView(R.id.tvObjOneTitleShow);
                        RecyclerView subjectiveRecycle = (RecyclerView) holder.getView(R.id.rvObjOneRecycle);
                        // Every group is scanned and any type 3 or 4 sets the flag, so groups of
                        // types 1, 2 and 4 show the row.
                        for (int i = 0; i < myAnswerResults.size(); i++) {
                            if (myAnswerResults.get(i).getType_id() == 3 || myAnswerResults.get(i).getType_id() == 4) {
                                subjectVisible = true;
                            }
                        }
                        if (!subjectVisible) {
                            layoutObjOne.setVisibility(View.GONE);
                            // return leaves convert for this row only; the other rows bind in
                            // their own calls.
                            return;
                        }
                        subjectiveTitle.setText("主观题答题区");
                        // Statuses 1, 12, 13, 5 and 18 use the shared image grid, and 2 uses it
                        // too while also showing the title label. Status 4 builds its own adapter,
                        // which shows the marker for every flagged entry and opens the pager on
                        // tap. Status 19 hides the row, and any other status leaves its visibility
                        // as it was.
                        switch (status) {
                            case 1:
                            case 12:
                            case 13:
                            case 5:
                            case 18:
                                layoutObjOne.setVisibility(View.VISIBLE);
                                subjectiveTitleShow.setVisibility(View.GONE);
                                setupAnswerImages(subjectiveRecycle);
                                break;
                            case 2:
                                layoutObjOne.setVisibility(View.VISIBLE);
                                subjectiveTitleShow.setVisibility(View.VISIBLE);
                                setupAnswerImages(subjectiveRecycle);
                                break;
                            case 4:
                                layoutObjOne.setVisibility(View.VISIBLE);
                                subjectiveTitleShow.setVisibility(View.VISIBLE);
                                // Reads dingImages at bind time, so entries added by
                                // onActivityResult request 2 appear once detailAdapter is
                                // notified.
                                dingImageAdapter = new BaseAdapter() {
                                    @Override
                                    protected void convert(BaseViewHolder holder, final int position) {
                                        SimpleDraweeView iv = (SimpleDraweeView) holder.getView(R.id.imgAnswer);
                                        TextView imgDing = (TextView) holder.getView(R.id.imgDing);
                                        TextView imgDelete = (TextView) holder.getView(R.id.imgDelete);
                                        imgDelete.setVisibility(View.GONE);
                                        iv.setImageURI(Utils.toUri(Utils.getImageUrl(getActivity(), dingImages.get(position).getUrl(), iv.getWidth(), iv.getHeight(),
                                                Utils.IMGTYPE.WH)));
                                        if (dingImages.get(position).isDing()) {
                                            imgDing.setVisibility(View.VISIBLE);
                                        } else {
                                            imgDing.setVisibility(View.GONE);
                                        }
                                        iv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The pager gets every URL in list order together
                                                // with the tapped position, so it opens on the
                                                // tapped image.
                                                ArrayList<String> images = new ArrayList<>();
                                                for (int i = 0; i < dingImages.size(); i++) {
                                                    images.add(dingImages.get(i).getUrl());
                                                }
                                                PhotoPagerActivity_.intent(getActivity()).extra("files", images).extra("position", position).start();
                                            }
                                        });
                                    }

                                    @Override
                                    public int getItemCount() {
                                        return dingImages.size();
                                    }

                                    @Override
                                    protected int getItemLayout(int viewType) {
                                        return R.layout.ex_img_two_layout;
                                    }
                                };
                                Utils.initGridRecyclerView(getActivity(), subjectiveRecycle, 3);
                                subjectiveRecycle.setAdapter(dingImageAdapter);
                                break;
                            case 19:
                                layoutObjOne.setVisibility(View.GONE);
                                subjectiveTitleShow.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
            }

            // Rows 2 and 3 share the ex_obj_one layout, which also holds the ids rows 2 and 3 look
            // up; an unmatched view type returns 0.
            @Override
            protected int getItemLayout(int viewType) {
                switch (viewType) {
                    case 0:
                        return R.layout.ex_obj_answer;
                    case 1:
                        return R.layout.ex_obj_status;
                    case 2:
                        return R.layout.ex_obj_one;
                    case 3:
                        return R.layout.ex_obj_one;
                }
                return 0;
            }

            // The row count stays four whatever the data; rows with nothing to show hide their own
            // views.
            @Override
            public int getItemCount() {
                return 4;
            }
        };
        subjectRecycle.setAdapter(detailAdapter);
    }

    /**
     * Three-column grid of dingImages used by row 3 for every status except 4 and 19. The marker
     * shows only under statuses 18, 2 and 5 and only for flagged entries; a tap opens
     * PhotoPagerActivity with every URL, starting at the tapped index.
     */
    private void setupAnswerImages(RecyclerView subjectiveRecycle) {
        NormalAdapter<ExImgDingModel> adapter = new NormalAdapter<ExImgDingModel>(dingImages, R.layout.ex_img_two_layout) {
            @Override
            protected void convert(BaseViewHolder holder, final int position) {
                SimpleDraweeView iv = (SimpleDraweeView) holder.getView(R.id.imgAnswer);
                TextView imgDing = (TextView) holder.getView(R.id.imgDing);
                TextView imgDelete = (TextView) holder.getView(R.id.imgDelete);
                iv.setImageURI(Utils.toUri(Utils.getImageUrl(getActivity(), dingImages.get(position).getUrl(), iv.getWidth(), iv.getHeight(), Utils.IMGTYPE.WH)));
                imgDelete.setVisibility(View.GONE);
                // Under status 1, for example, a correct-image entry built with true still hides
                // its marker.
                if (((status == 18) || (status == 2) || (status == 5)) && dingImages.get(position).isDing()) {
                    imgDing.setVisibility(View.VISIBLE);
                } else {
                    imgDing.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < dingImages.size(); i++) {
                    images.add(dingImages.get(i).getUrl());
                }
                PhotoPagerActivity_.intent(getActivity()).extra("files", images).extra("position", position).start();
            }
        });
        // Three columns, the same as the status 4 grid, so both image areas share a layout.
        Utils.initGridRecyclerView(getActivity(), subjectiveRecycle, 3);
        subjectiveRecycle.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLazyStop() {

    }

    /**
     * Writes the current lists back to the cache chosen by status: 3 stores questions in the v5
     * list, 4 and 12 store myAnswerResults in the y_v5 list, and any other status writes nothing.
     * The stored list is reread first, the entry for cacheKey is replaced or a new one appended,
     * and the whole list is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Recomputed here so the entry is filed under the status current at pause time, which may
        // be a derived value rather than the argument.
        cacheKey = Utils.getSchoolInfo(getActivity()).getSchool_code() + Utils.getUserInfo(getActivity()).getUser_id() + exerciseId + status;
        if (status == 3) {
            if (CacheUtils.readObject(getActivity(), "exercise_detail_v5") != null) {
                if (savedUnanswered != null || savedUnanswered.size() != 0) {
                    savedUnanswered.clear();
                }
                savedUnanswered.addAll((List<SaveWeiModel>) CacheUtils.readObject(getActivity(), "exercise_detail_v5"));
                boolean replaced = false;
                for (int i = 0; i < savedUnanswered.size(); i++) {
                    if (savedUnanswered.get(i).getKey().equals(cacheKey)) {
                        // Only the first entry with this key is replaced; the loop stops there,
                        // and the replaced flag decides whether a new entry is appended instead.
                        savedUnanswered.set(i, new SaveWeiModel(cacheKey, questions));
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    savedUnanswered.add(new SaveWeiModel(cacheKey, questions));
                }
            } else {
                savedUnanswered.add(new SaveWeiModel(cacheKey, questions));
            }
            if (savedUnanswered != null && savedUnanswered.size() != 0) {
                CacheUtils.saveObject(getActivity(), "exercise_detail_v5", savedUnanswered);
            }
        } else if (status == 4 || status == 12) {
            // The same replace-or-append flow for result rows, so the self-grading selections held
            // in their Xuanxiang entries are restored by loadMyAnswerCache on a later load with
            // the same key.
            if (CacheUtils.readObject(getActivity(), "exercise_detail_y_v5") != null) {
                savedAnswered.clear();
                savedAnswered.addAll((List<SaveYiModel>) CacheUtils.readObject(getActivity(), "exercise_detail_y_v5"));
                boolean replaced = false;
                for (int i = 0; i < savedAnswered.size(); i++) {
                    if (savedAnswered.get(i).getKey().equals(cacheKey)) {
                        savedAnswered.set(i, new SaveYiModel(cacheKey, myAnswerResults));
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    savedAnswered.add(new SaveYiModel(cacheKey, myAnswerResults));
                }
            } else {
                savedAnswered.add(new SaveYiModel(cacheKey, myAnswerResults));
            }
            if (savedAnswered != null && savedAnswered.size() != 0) {
                CacheUtils.saveObject(getActivity(), "exercise_detail_y_v5", savedAnswered);
            }
        }
    }

    @Override
    protected void onLazyPause() {
    }
}
