package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * City overview, block 6: consultants and the WeChat id shown by the consult dialog.
 */
public class Block6Entity extends BaseEntity {
    private String title;
    private String weixin;
    private ArrayList<Consultant> list;

    public String getTitle() {
        return title;
    }

    public String getWeixin() {
        return weixin;
    }

    public ArrayList<Consultant> getList() {
        return list;
    }

    /**
     * One consultant row: text_1 contains num, which the screen highlights.
     */
    public static class Consultant extends BaseEntity {
        private String img;
        private String name;
        private String text_1;
        private String num;
        private String text_2;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getText_1() {
            return text_1;
        }

        public String getNum() {
            return num;
        }

        public String getText_2() {
            return text_2;
        }
    }
}
