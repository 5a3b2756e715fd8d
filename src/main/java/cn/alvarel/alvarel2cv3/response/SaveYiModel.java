package cn.alvarel.alvarel2cv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The results of an answered exercise, as cached under "exercise_detail_y_v5", with the key of its exercise.
 */
public class SaveYiModel implements Serializable {
    private String key;
    private List<ExDetailMyAnswerModel.QuestionBean> question;

    public SaveYiModel(String key, List<ExDetailMyAnswerModel.QuestionBean> question) {
        this.key = key;
        this.question = question;
    }

    public String getKey() {
        return key;
    }

    public List<ExDetailMyAnswerModel.QuestionBean> getQuestion() {
        return question;
    }
}
