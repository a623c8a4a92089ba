/*
 * Carries one dashboard entry as four Strings: an id, a Hindi name, an English name and a color.
 * The constructor sets all four, and each has its own getter and setter.
 */
package com.alvivex.onlineexam.model;

public class DashBoardData {

    private String id;
    private String hindi_name;
    private String english_name;
    private String color;

    public DashBoardData(String id, String hindi_name, String english_name, String color){
        this.id = id;
        this.hindi_name = hindi_name;
        this.english_name = english_name;
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter is spelled getID while its setter is setId, so callers must use each exact
     * casing.
     */
    public String getID(){
        return id;
    }

    public void setHindiName(String hindi_name) {
        this.hindi_name = hindi_name;
    }

    public String getHindiName(){
        return hindi_name;
    }

    public void setEnglishName(String english_name) {
        this.english_name = english_name;
    }

    public String getEnglishName(){
        return english_name;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public String getColor(){
        return color;
    }
}
