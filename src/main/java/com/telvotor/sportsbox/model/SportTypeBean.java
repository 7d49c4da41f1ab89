/*
 * Describes one selectable type with an int code, a name, and two int image ids for the checked
 * and unchecked display. isCheck starts false and changes only through setCheck.
 */
package com.telvotor.sportsbox.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole, including its current isCheck state, wherever
 * Java serialization is used.
 */
public class SportTypeBean implements Serializable{
    private int type;
    private String typeName;
    private int checkImage;
    private int unCheckImage;
    private boolean isCheck = false;

    public SportTypeBean(int type, String typeName, int checkImage, int unCheckImage) {
        this.type = type;
        this.typeName = typeName;
        this.checkImage = checkImage;
        this.unCheckImage = unCheckImage;
    }

    /**
     * Returns an empty string when typeName is null.
     */
    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCheckImage() {
        return checkImage;
    }

    public void setCheckImage(int checkImage) {
        this.checkImage = checkImage;
    }

    public int getUnCheckImage() {
        return unCheckImage;
    }

    public void setUnCheckImage(int unCheckImage) {
        this.unCheckImage = unCheckImage;
    }
}
