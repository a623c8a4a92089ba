/*
 * Represents one question of a paper. It holds q_no, id, type and review values, English and Hindi
 * question text with four options each, a hint, the correct and selected answers, and an ArrayList
 * of ParaData entries. The constructor assigns all eighteen fields. getPara and setPara pass the
 * list reference itself, so a change made through the returned list shows up in this object and in
 * every other holder of that list.
 */
package com.alvivex.onlineexam.model;

import java.util.ArrayList;

public class QuestionData {

    /**
     * These fields have no access modifier, so other classes in the model package can change them
     * without going through the setters.
     */
    String id;
    String q_no, review, type;
    /**
     * Stores the same list reference the constructor or setPara receives. A null list stays null,
     * so getPara can return null.
     */
    ArrayList<ParaData> para_data;
    String english_question;
    String hindi_question, question_hint, correct_ans;
    String hindi_option1, hindi_option2, hindi_option3, hindi_option4;
    String english_option2 , english_option1, english_option3, english_option4, selected_ans;


    /**
     * q_no comes before id, and para_data and review are passed last, which differs from the field
     * order. With eighteen parameters, mostly Strings, a misplaced argument compiles and only
     * shows up later as a wrong value.
     */
    public QuestionData(String q_no, String id, String type, String english_question,  String hindi_question, String question_hint, String correct_ans,
                        String hindi_option1, String hindi_option2, String hindi_option3, String hindi_option4,
                        String english_option1, String english_option2, String english_option3, String english_option4,
                        String selected_ans, ArrayList<ParaData> para_data,String review){

        this.id = id;
        this.q_no = q_no;
        this.review = review;
        this.type = type;
        this.para_data = para_data;
        this.selected_ans = selected_ans;
        this.english_question = english_question;
        this.hindi_question = hindi_question;
        this.question_hint = question_hint;
        this.correct_ans = correct_ans;
        this.hindi_option1 = hindi_option1;
        this.hindi_option2 = hindi_option2;
        this.hindi_option3 = hindi_option3;
        this.hindi_option4 = hindi_option4;
        this.english_option2 = english_option2;
        this.english_option1 =  english_option1;
        this.english_option3 = english_option3;
        this.english_option4 = english_option4;

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setQno(String q_no) {
        this.q_no = q_no;
    }

    public String getQno(){
        return q_no;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReview(){
        return review;
    }

    public void setEnglishQuestion(String english_question) {
        this.english_question = english_question;
    }

    public String getEnglishQuestion(){
        return english_question;
    }

    public void setHindiQuestion(String hindi_question) {
        this.hindi_question = hindi_question;
    }

    public String getHindiQuestion(){
        return hindi_question;
    }

    /**
     * question_hint exists only here and has no counterpart in ParaData.
     */
    public void setQuestionHint(String question_hint) {
        this.question_hint = question_hint;
    }

    public String getQuestionHint(){
        return question_hint;
    }

    public void setCorrectAnswer(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getCorrectAnswer(){
        return correct_ans;
    }


    public void setHindi1(String hindi_option1) {
        this.hindi_option1 = hindi_option1;
    }

    public String getHindi1(){
        return hindi_option1;
    }


    public void setHindi2(String hindi_option2) {
        this.hindi_option2 = hindi_option2;
    }

    public String getHindi2(){
        return hindi_option2;
    }


    public void setHindi3(String hindi_option3) {
        this.hindi_option3 = hindi_option3;
    }

    public String getHindi3(){
        return hindi_option3;
    }

    public void setHindi4(String hindi_option4) {
        this.hindi_option4 = hindi_option4;
    }

    public String getHindi4(){
        return hindi_option4;
    }


    public void setEnglish1(String english_option1) {
        this.english_option1 = english_option1;
    }

    public String getEnglish1(){
        return english_option1;
    }


    public void setEnglish2(String english_option2) {
        this.english_option2 = english_option2;
    }

    public String getEnglish2(){
        return english_option2;
    }



    public void setEnglish3(String english_option3) {
        this.english_option3 = english_option3;
    }

    public String getEnglish3(){
        return english_option3;
    }


    public void setEnglish4(String english_option4) {
        this.english_option4 = english_option4;
    }

    public String getEnglish4(){
        return english_option4;
    }

    /**
     * Returns selected_ans as stored, which is null if null was passed to the constructor.
     */
    public String getSelected(){
        return selected_ans;
    }

    public void setSelected(String selected_ans){
        this.selected_ans= selected_ans;
    }


    /**
     * Returns the stored list, not a copy, so adding to or clearing it changes this question's
     * para_data.
     */
    public ArrayList<ParaData> getPara(){
        return para_data;
    }

    /**
     * Replaces the reference only; the previous list is neither cleared nor copied.
     */
    public void setPara(ArrayList<ParaData> para_data){
        this.para_data = para_data;
    }

}
