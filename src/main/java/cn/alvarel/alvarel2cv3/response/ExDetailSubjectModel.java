/*
 * Gson reads the question_info_v3_1 reply into question groups. Each group holds items, items can
 * nest child items, and items list their answer choices. All three classes are Serializable so
 * SaveWeiModel can cache the group list through CacheUtils. None declares a serialVersionUID, so a
 * field change makes older cache files unreadable.
 */
package cn.alvarel.alvarel2cv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * exercise/question_info_v3_1: the exercise's question groups, their items and choices.
 */
public class ExDetailSubjectModel {
    /**
     * This is null when the reply lacks "question".
     */
    private List<Question> question;

    public List<Question> getQuestion() {
        return question;
    }

    public static class Question implements Serializable {
        private int number;
        private int type_id;
        private String type_name;
        private int count;
        private List<ListEntity> list;

        /**
         * Gson finds no no-argument constructor and creates parsed groups without running this
         * one.
         */
        public Question(int number, int type_id, String type_name, int count, List<ListEntity> list) {
            this.number = number;
            this.type_id = type_id;
            this.type_name = type_name;
            this.count = count;
            this.list = list;
        }

        public int getNumber() {
            return number;
        }

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getCount() {
            return count;
        }

        public List<ListEntity> getList() {
            return list;
        }
    }

    /**
     * One item. child holds sub-items of the same shape, so walking the items must recurse.
     */
    public static class ListEntity implements Serializable {
        private int number;
        private String question_item_id;
        private String uuid;
        private String weike;
        /**
         * Each Answer in the list is one choice of this item.
         */
        private List<Answer> answer;
        private List<ListEntity> child;

        public ListEntity(int number, String question_item_id, String uuid, String weike, List<Answer> answer, List<ListEntity> child) {
            this.number = number;
            this.question_item_id = question_item_id;
            this.uuid = uuid;
            this.weike = weike;
            this.answer = answer;
            this.child = child;
        }

        public int getNumber() {
            return number;
        }

        public String getQuestion_item_id() {
            return question_item_id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getWeike() {
            return weike;
        }

        public List<Answer> getAnswer() {
            return answer;
        }

        public List<ListEntity> getChild() {
            return child;
        }
    }

    /**
     * is_answer is read as an int and is_select as a boolean. A reply that sends a number for
     * is_select, or true/false for is_answer, makes Gson throw, and HttpUtils.execute then reports
     * onFail.
     */
    public static class Answer implements Serializable {
        private String text;
        private int is_answer;
        private boolean is_select;

        public Answer(String text, int is_answer, boolean is_select) {
            this.text = text;
            this.is_answer = is_answer;
            this.is_select = is_select;
        }

        public String getText() {
            return text;
        }

        public int getIs_answer() {
            return is_answer;
        }
    }
}
