/*
 * A plain holder for two strings, img and jump, with a getter and setter each; toString prints
 * both quoted.
 */
package com.ixrovio.entity;

public class WindowEntity {
    private String img;
    private String jump;

    public String getImg() {
        return img;
    }

    public String getJump() {
        return jump;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    @Override
    public String toString() {
        return "WindowEntity{" +
                "img='" + img + '\'' +
                ", jump='" + jump + '\'' +
                '}';
    }
}
