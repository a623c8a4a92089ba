/*
 * Holds one entry of the para_data list that QuestionData carries. Each entry has a q_no, the
 * question in English and Hindi, four options in each language, the correct answer and the
 * selected answer. Every value is a String stored as given, with no parsing or validation.
 */
package com.alvivex.onlineexam.model;

public class ParaData {

    /**
     * These fields have no access modifier, so any class in the model package can read or write
     * them directly and bypass the setters.
     */
    String english_question;
    String hindi_question, correct_ans;
    String hindi_option1, hindi_option2, hindi_option3, hindi_option4;
    String  english_option2 , english_option1, english_option3, english_option4,
            q_no, selected_ans;


    /**
     * Options follow the order 1 to 4 here, with english_option1 before english_option2, although
     * the fields declare english_option2 first. selected_ans is the last argument.
     */
    public ParaData(String q_no, String english_question,  String hindi_question, String correct_ans,
                       String hindi_option1, String hindi_option2, String hindi_option3,
                       String hindi_option4,  String english_option1, String english_option2,
                       String english_option3, String english_option4, String selected_ans){

        // The order of assignment has no effect because each field takes only its own argument. A
        // null argument is stored as null.
        this.selected_ans = selected_ans;
        this.english_question = english_question;
        this.hindi_question = hindi_question;
        this.correct_ans = correct_ans;
        this.hindi_option1 = hindi_option1;
        this.hindi_option2 = hindi_option2;
        this.hindi_option3 = hindi_option3;
        this.hindi_option4 = hindi_option4;
        this.english_option2 = english_option2;
        this.english_option1 =  english_option1;
        this.q_no = q_no;
        this.english_option3 = english_option3;
        this.english_option4 = english_option4;

    }

    public void setQno(String q_no) {
        this.q_no = q_no;
    }

    public String getQno(){
        return q_no;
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
     * correct_ans and selected_ans are both plain Strings with no enforced format. Any comparison
     * between them is left to callers.
     */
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


    /**
     * Getters and setters 1 to 4 map straight onto english_option1 to english_option4, whatever
     * order the fields are declared in.
     */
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
     * Reads selected_ans, the one value the constructor takes last, after all the options.
     */
    public String getSelected(){
        return selected_ans;
    }

    public void setSelected(String selected_ans){
        this.selected_ans= selected_ans;
    }
}
