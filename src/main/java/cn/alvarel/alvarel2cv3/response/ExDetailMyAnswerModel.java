/*
 * Gson reads the exercise/my_answers reply into a tree: question groups hold items, items can hold
 * child items of the same shape, and items hold their choices. QuestionBean and everything nested
 * in it are Serializable so that SaveYiModel can cache the question list through CacheUtils.
 * SubjectBean and ImageBean are not Serializable, so the image lists stay out of that cache.
 */
package cn.alvarel.alvarel2cv3.response;

import java.io.Serializable;
import java.util.List;

/**
 * exercise/my_answers: the student's answers and marks per question group, and the images of
 * the subjective answers and their corrections.
 */
public class ExDetailMyAnswerModel {
    private int status;
    private int need_correct;
    /**
     * This has no initializer, so it is null when the reply lacks "question".
     */
    private List<QuestionBean> question;
    /**
     * getSubject is never null when the key is absent, but the new SubjectBean's answer and
     * correct lists are then null.
     */
    private SubjectBean subject = new SubjectBean();

    public int getStatus() {
        return status;
    }

    public int getNeed_correct() {
        return need_correct;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    /**
     * One question group, with its items in details. None of the Serializable classes here
     * declares a serialVersionUID, so changing their fields changes the computed id. Cache files
     * written earlier then fail to read, and CacheUtils.readObject returns null.
     */
    public static class QuestionBean implements Serializable {
        private int number;
        private int type_id;
        private String type_name;
        private int count;
        private int error;
        private List<DetailsBean> details;

        /**
         * Gson finds no no-argument constructor, so it creates parsed instances without running
         * this one. Code added here affects only instances built by hand.
         */
        public QuestionBean(int number, int type_id, String type_name, int count, int error, List<DetailsBean> details) {
            this.number = number;
            this.type_id = type_id;
            this.type_name = type_name;
            this.count = count;
            this.error = error;
            this.details = details;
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

        public int getError() {
            return error;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * One item of a group. The flag fields is_right and my_correct_isright are kept as the
         * strings the reply sends, so checks must compare string values.
         */
        public static class DetailsBean implements Serializable {
            private int number;
            private String option;
            private String answer;
            private String my_answer;
            private String is_right;
            private String my_correct;
            private String my_correct_isright;
            private String weike;
            private String uuid;
            private String question_item_id;
            /**
             * Sub-items have the same shape as this class and can nest to any depth, so code that
             * walks items must recurse through child.
             */
            private List<DetailsBean> child;
            /**
             * Gson fills this only from a key of the same name. Otherwise it stays null unless it
             * is set through the constructor.
             */
            private List<Xuanxiang> xuanxiangs;

            /**
             * Like QuestionBean's constructor, this is skipped by Gson, and every field is taken
             * as given, including null lists.
             */
            public DetailsBean(int number, String option, String answer, String my_answer, String is_right, String my_correct,
                               String my_correct_isright, String weike, String uuid, String question_item_id,
                               List<DetailsBean> child, List<Xuanxiang> xuanxiangs) {
                this.number = number;
                this.option = option;
                this.answer = answer;
                this.my_answer = my_answer;
                this.is_right = is_right;
                this.my_correct = my_correct;
                this.my_correct_isright = my_correct_isright;
                this.weike = weike;
                this.uuid = uuid;
                this.question_item_id = question_item_id;
                this.child = child;
                this.xuanxiangs = xuanxiangs;
            }

            public int getNumber() {
                return number;
            }

            public String getOption() {
                return option;
            }

            public String getAnswer() {
                return answer;
            }

            public String getMy_answer() {
                return my_answer;
            }

            public String getIs_right() {
                return is_right;
            }

            public String getMy_correct() {
                return my_correct;
            }

            public String getMy_correct_isright() {
                return my_correct_isright;
            }

            public String getWeike() {
                return weike;
            }

            public String getUuid() {
                return uuid;
            }

            public String getQuestion_item_id() {
                return question_item_id;
            }

            public List<DetailsBean> getChild() {
                return child;
            }

            public List<Xuanxiang> getXuanxiangs() {
                return xuanxiangs;
            }

            /**
             * One choice of an item, and whether it is selected (the student's self-grading).
             */
            public static class Xuanxiang implements Serializable {
                private String text;
                private boolean is_select;

                /**
                 * Gson reads the fields by name, so the getter name is_select plays no part in
                 * parsing.
                 */
                public Xuanxiang(String text, boolean is_select) {
                    this.text = text;
                    this.is_select = is_select;
                }

                public String getText() {
                    return text;
                }

                public boolean is_select() {
                    return is_select;
                }
            }
        }
    }

    /**
     * Each list holds one ImageBean per image, and a list is null when its key is missing from the
     * reply.
     */
    public static class SubjectBean {
        private List<ImageBean> answer;
        private List<ImageBean> correct;

        public List<ImageBean> getAnswer() {
            return answer;
        }

        public List<ImageBean> getCorrect() {
            return correct;
        }
    }

    /**
     * An image as uploaded (original) and as the teacher marked it up (postil, empty if not).
     */
    public static class ImageBean {
        private String original;
        private String postil;

        public String getOriginal() {
            return original;
        }

        public String getPostil() {
            return postil;
        }
    }
}
