/*
 * Holds one listed paper as seven Strings: id, paper name, time, type, questions, isAllow and
 * purchased. The constructor takes them in that same order, and each has a getter and setter.
 * isAllow and purchased are kept as text, so any test against them is done by the callers.
 */
package com.alvivex.onlineexam.model;

public class PaperListData {

    private String id;
    private String paper_name;
    private String time;
    private String type;
    private String questions;
    private String isAllow;
    private String purchased;

    public PaperListData(String id, String paper_name, String time, String type, String questions, String isAllow, String purchased){
        this.id = id;
        this.paper_name = paper_name;
        this.time = time;
        this.type = type;
        this.questions = questions;
        this.isAllow = isAllow;
        this.purchased = purchased;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter is getID while the setter is setId.
     */
    public String getID(){
        return id;
    }

    public void setPaperName(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPaperName(){
        return paper_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime(){
        return time;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getQuestions(){
        return questions;
    }

    /**
     * isAllow is a String, not a boolean, and holds whatever text the caller passes.
     */
    public void setIsAllow(String isAllow) {
        this.isAllow = isAllow;
    }

    public String getIsAllow(){
        return isAllow;
    }

    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public String getPurchased(){
        return purchased;
    }
}
