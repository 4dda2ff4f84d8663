/*
 * Models an assessment-question response as a state code, a message and an AssessQuestion payload.
 * The payload carries flags and a list of Questtion entries, and each of those entries holds its
 * own list of Option choices. Every member is a plain field with a getter and setter. Each level's
 * toString embeds the toString of the level below. The three inner classes are non-static, so a
 * Questtion or Option instance belongs to an enclosing AssessQuestionEntity.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.List;

/**
 * <p>摘要：评估题目</p>
 */
public class AssessQuestionEntity extends BaseEntity {

    private int state;
    private String msg;
    private AssessQuestion data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AssessQuestion getData() {
        return data;
    }

    public void setData(AssessQuestion data) {
        this.data = data;
    }

    /**
     * Payload of the response: has_mobile is held as a boolean and is_jump as an int, next to the
     * question list. Both primitives default to false and 0 when unset.
     */
    public class AssessQuestion {
        private boolean has_mobile;
        private int is_jump;
        /**
         * This inner data field holds the questions. It is separate from the outer data field,
         * which holds this payload.
         */
        private List<Questtion> data;

        public boolean isHas_mobile() {
            return has_mobile;
        }

        public void setHas_mobile(boolean has_mobile) {
            this.has_mobile = has_mobile;
        }
        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        public List<Questtion> getData() {
            return data;
        }

        public void setData(List<Questtion> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "AssessQuestion{" +
                    "has_mobile=" + has_mobile +
                    ", is_jump=" + is_jump +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * One question with its text, hint, prompt, type, an int max, a param string, and the option
     * list declared at the end of the class. These fields are package-private, unlike the private
     * fields of the other classes here.
     */
    public class Questtion {
        String hint;
        String question;
        String type;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        int max;
        String param;
        String prompt;

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        @Override
        public String toString() {
            return "Questtion{" +
                    "question='" + question + '\'' +
                    ", hint='" + hint + '\'' +
                    ", type='" + type + '\'' +
                    ", max=" + max +
                    ", param='" + param + '\'' +
                    ", prompt='" + prompt + '\'' +
                    ", option=" + option +
                    '}';
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public List<Option> getOption() {
            return option;
        }

        public void setOption(List<Option> option) {
            this.option = option;
        }

        /**
         * Declared after the methods but still an ordinary field, and it is included in toString.
         */
        List<Option> option;


    }

    /**
     * One choice of a question: a name string paired with an int value, which is 0 when unset.
     */
    public class Option {

        @Override
        public String toString() {
            return "Option{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Override

    public String toString() {
        return "AssessQuestionEntity{" +
                "state=" + state +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
