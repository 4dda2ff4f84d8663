/*
 * Groups six WindowEntity slots with an intent_type string that classifies the result. isABTyp and
 * isCTyp compare intent_type against fixed letters, so any other value, including null, makes both
 * return false.
 */
package com.ixrovio.entity;

/**
 * <p>摘要：评估完成推荐页信息视图</p>
 */
public class AssessWindowEntity {
    private WindowEntity gift;
    private WindowEntity one_to_one;
    private WindowEntity private_car;
    private WindowEntity live_lesson;

    private WindowEntity sea_group1;
    private WindowEntity sea_group2;
    private String intent_type;

    public WindowEntity getGift() {
        return gift;
    }

    public void setGift(WindowEntity gift) {
        this.gift = gift;
    }

    public WindowEntity getOne_to_one() {
        return one_to_one;
    }

    public void setOne_to_one(WindowEntity one_to_one) {
        this.one_to_one = one_to_one;
    }

    public WindowEntity getPrivate_car() {
        return private_car;
    }

    public void setPrivate_car(WindowEntity private_car) {
        this.private_car = private_car;
    }

    public WindowEntity getLive_lesson() {
        return live_lesson;
    }

    public void setLive_lesson(WindowEntity live_lesson) {
        this.live_lesson = live_lesson;
    }

    public WindowEntity getSea_group1() {
        return sea_group1;
    }

    public void setSea_group1(WindowEntity sea_group1) {
        this.sea_group1 = sea_group1;
    }

    public WindowEntity getSea_group2() {
        return sea_group2;
    }

    public void setSea_group2(WindowEntity sea_group2) {
        this.sea_group2 = sea_group2;
    }

    public String getIntent_type() {
        return intent_type;
    }

    public void setIntent_type(String intent_type) {
        this.intent_type = intent_type;
    }

    @Override
    public String toString() {
        return "AssessWindowEntity{" +
                "gift=" + gift +
                ", one_to_one=" + one_to_one +
                ", private_car=" + private_car +
                ", live_lesson=" + live_lesson +
                ", sea_group1=" + sea_group1 +
                ", sea_group2=" + sea_group2 +
                ", intent_type='" + intent_type + '\'' +
                '}';
    }

    /**
     * 是否为ab类型 true 是 false 不是
     */
    public boolean isABTyp() {
        // Calling equals on the literal means a null intent_type returns false rather than
        // throwing. "A" or "B" gives true, while "a" gives false because the comparison is
        // case-sensitive.
        return "A".equals(intent_type) || "B".equals(intent_type);
    }

    /**
     * 是否为C类型
     */
    public boolean isCTyp() {
        // Only the exact string "C" matches, so no value can be both AB type and C type.
        return "C".equals(intent_type);
    }
}
