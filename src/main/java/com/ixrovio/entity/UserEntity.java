/*
 * Plain data holder for a user's profile values: head image URL, nickname, mobile number, an
 * assess link and count, a lessons count, and two house-collection counts. Every field has a
 * matching getter and setter that store and return it with no checks.
 */
package com.ixrovio.entity;

public class UserEntity {
    /**
     * f_assess_num is kept as a String, unlike the int counts, so it stays null until set, whereas
     * the int fields start at 0.
     */
    private String f_assess_jump_link;
    private String f_assess_num;
    private int f_lessons_num;

    public String getF_assess_jump_link() {
        return f_assess_jump_link;
    }

    public String getF_assess_num() {
        return f_assess_num;
    }

    public void setF_assess_jump_link(String f_assess_jump_link) {
        this.f_assess_jump_link = f_assess_jump_link;
    }

    public void setF_assess_num(String f_assess_num) {
        this.f_assess_num = f_assess_num;
    }

    public int getF_lessons_num() {
        return f_lessons_num;
    }

    public void setF_lessons_num(int f_lessons_num) {
        this.f_lessons_num = f_lessons_num;
    }

    public String getF_head_url() {
        return f_head_url;
    }

    public void setF_head_url(String f_head_url) {
        this.f_head_url = f_head_url;
    }

    public String getF_nickname() {
        return f_nickname;
    }

    public void setF_nickname(String f_nickname) {
        this.f_nickname = f_nickname;
    }

    public String getF_mobile_num() {
        return f_mobile_num;
    }

    public void setF_mobile_num(String f_mobile_num) {
        this.f_mobile_num = f_mobile_num;
    }

    /**
     * These fields are declared after the accessors that use them; Java allows this, since field
     * order in a class does not affect access.
     */
    private String f_head_url;
    private String f_nickname;
    private String f_mobile_num;
    private int f_house_collect_num;
    private int f_old_house_collect_num;

    public int getF_house_collect_num() {
        return f_house_collect_num;
    }

    public void setF_house_collect_num(int f_house_collect_num) {
        this.f_house_collect_num = f_house_collect_num;
    }

    public int getF_old_house_collect_num() {
        return f_old_house_collect_num;
    }

    public void setF_old_house_collect_num(int f_old_house_collect_num) {
        this.f_old_house_collect_num = f_old_house_collect_num;
    }
}
