package cn.alvarel.alvarel2cv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * The question list of an exercise not yet answered, as cached under "exercise_detail_v5", with the key of its exercise.
 */
public class SaveWeiModel implements Serializable {
    private String key;
    private List<ExDetailSubjectModel.Question> question;

    public SaveWeiModel(String key, List<ExDetailSubjectModel.Question> question) {
        this.key = key;
        this.question = question;
    }

    public String getKey() {
        return key;
    }

    public List<ExDetailSubjectModel.Question> getQuestion() {
        return question;
    }
}
