/*
 * Gson fills these fields by key name from the exercise/info reply. Keys that are absent leave the
 * field at 0, or at the empty answer list.
 */
package cn.alvarel.alvarel2cv3.response;

import java.util.ArrayList;
import java.util.List;

/**
 * exercise/info: the exercise's status, the student's status in it, and the answer images.
 */
public class ExDetailModel {
    private int status;
    private int status_student;
    private int exist_late;
    private int need_correct;
    /**
     * This starts empty, so a reply without "answer" gives an empty list. An explicit JSON null
     * still sets it to null.
     */
    private List<String> answer = new ArrayList<String>();

    public int getStatus() {
        return status;
    }

    public int getStatus_student() {
        return status_student;
    }

    public int getExist_late() {
        return exist_late;
    }

    public int getNeed_correct() {
        return need_correct;
    }

    public List<String> getAnswer() {
        return answer;
    }
}
