/*
 * Holds one purchased paper record as eleven Strings: ct1e, ct1h, ct2e, ct2h, paper name, paper
 * id, price, dates, pay status, isAttempt and times. The constructor sets them all, and getter and
 * setter pairs expose each one with no parsing. Price and status values therefore stay as the text
 * the caller passes.
 */
package com.alvivex.onlineexam.model;

public class PurchasedData {

    private String ct1e;
    private String paper_name;
    private String ct1h,ct2e,ct2h,paper_id,price, pay_status, times,isAttempt, dates;

    /**
     * The argument order differs from the field order: after the four ct values come paper_name,
     * paper_id and price, then dates, pay_status and isAttempt, with times last. Mixing up two of
     * these Strings still compiles.
     */
    public PurchasedData(String ct1e, String ct1h, String ct2e, String ct2h,String paper_name, String paper_id, String price,
                         String dates, String pay_status, String isAttempt, String times){
        this.ct1e = ct1e;
        this.paper_name = paper_name;
        this.ct1h = ct1h;
        this.ct2e = ct2e;
        this.ct2h = ct2h;
        this.dates = dates;
        this.paper_id = paper_id;
        this.price = price;
        this.pay_status = pay_status;
        this.isAttempt = isAttempt;
        this.times = times;
    }

    public void setCT1E(String ct1e) {
        this.ct1e = ct1e;
    }

    public String getCT1E(){
        return ct1e;
    }

    public void setPaperName(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPaperName(){
        return paper_name;
    }

    public void setCT1H(String ct1h) {
        this.ct1h = ct1h;
    }

    public String getCT1H(){
        return ct1h;
    }


    public void setCT2E(String ct2e) {
        this.ct2e = ct2e;
    }

    public String getCT2E(){
        return ct2e;
    }

    public String getCT2H(){
        return ct2h;
    }

    public void setCT2H(String ct2h){
        this.ct2h = ct2h;
    }

    public void setPaperId(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getPaperId(){
        return paper_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice(){
        return price;
    }

    public void setPayStatus(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPayStatus(){
        return pay_status;
    }


    /**
     * isAttempt is text, not a boolean. Callers decide how to read its value.
     */
    public void setIsAttempt(String isAttempt) {
        this.isAttempt = isAttempt;
    }

    public String getIsAttempt(){
        return isAttempt;
    }


    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDates(){
        return dates;
    }


    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes(){
        return times;
    }
}
