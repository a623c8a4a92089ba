/*
 * Pairs a feedback text with its dates String. The constructor takes dates first and text second,
 * and the text accessors are named setTexts and getTexts.
 */
package com.alvivex.onlineexam.model;

public class FeedbackData {

    private String dates;
    private String text;

    public FeedbackData(String dates, String text){
        this.dates = dates;
        this.text = text;
    }

    public void setTexts(String text) {
        this.text = text;
    }

    public String getTexts(){
        return text;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDates(){
        return dates;
    }
}
