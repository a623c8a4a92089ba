/*
 * Holds one record of an attempted paper as thirteen String values: ct1e, ct1h, ct2e, ct2h, the
 * paper name, question counts, marks, pass marks, pass status and a date. The constructor fills
 * every field at once, and each value can later be read or replaced through its own getter and
 * setter pair. No field is parsed, checked or derived from another, so counts and marks stay in
 * whatever text form the caller supplies.
 */
package com.alvivex.onlineexam.model;

public class AttemptedData {

    private String ct1e;
    private String paper_name;
    private String ct1h,ct2e,ct2h,total_question, attempted_question, total_correct, marks_obtain, total_marks,pass_marks,pass_status, date;

    /**
     * The arguments come in a different order from the fields: the four ct values first,
     * paper_name fifth, then the counts and marks, and date last. Swapping two String arguments
     * still compiles, so callers must keep to this order.
     */
    public AttemptedData(String ct1e, String ct1h, String ct2e, String ct2h,String paper_name, String total_question, String attempted_question, String total_correct,
                         String marks_obtain, String total_marks, String pass_marks, String pass_status, String date){
        this.ct1e = ct1e;
        this.paper_name = paper_name;
        this.ct1h = ct1h;
        this.ct2e = ct2e;
        this.ct2h = ct2h;
        this.total_question = total_question;
        this.attempted_question = attempted_question;
        this.total_correct = total_correct;
        this.marks_obtain = marks_obtain;
        this.total_marks = total_marks;
        this.pass_marks = pass_marks;
        this.pass_status = pass_status;
        this.date = date;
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

    public void setTotalQuestion(String total_question) {
        this.total_question = total_question;
    }

    public String getTotalQuestion(){
        return total_question;
    }

    public void setAttemptedQuestion(String attempted_question) {
        this.attempted_question = attempted_question;
    }

    public String getAttemptedQuestion(){
        return attempted_question;
    }

    public void setTotalCorrect(String total_correct) {
        this.total_correct = total_correct;
    }

    public String getTotalCorrect(){
        return total_correct;
    }

    /**
     * The accessor pair is named MarksObtained, but it reads and writes the marks_obtain field.
     */
    public void setMarksObtained(String marks_obtain) {
        this.marks_obtain = marks_obtain;
    }

    public String getMarksObtained(){
        return marks_obtain;
    }

    public void setTotalMarks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getTotalMarks(){
        return total_marks;
    }

    public void setPassMarks(String pass_marks) {
        this.pass_marks = pass_marks;
    }

    public String getPassMarks(){
        return pass_marks;
    }

    public void setPassStatus(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getPassStatus(){
        return pass_status;
    }


    /**
     * The accessor pair is named Dates, but it sets the single date field that the constructor
     * takes last.
     */
    public void setDates(String date) {
        this.date = date;
    }

    public String getDates(){
        return date;
    }
}
