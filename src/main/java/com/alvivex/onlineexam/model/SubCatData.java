/*
 * Holds one sub-category as five Strings: id, name, Hindi name, free and paid. The constructor
 * sets them in that order, and each can be read and written through its own accessor pair. free
 * and paid are stored as text, not as numbers or flags.
 */
package com.alvivex.onlineexam.model;

public class SubCatData {

    private String id;
    private String name;
    private String hindi_name;
    private String free;
    private String paid;

    public SubCatData(String id, String name, String hindi_name, String free, String paid){
        this.id = id;
        this.name = name;
        this.hindi_name = hindi_name;
        this.free = free;
        this.paid = paid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter is spelled getID, unlike its setter setId.
     */
    public String getID(){
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setHindiName(String hindi_name) {
        this.hindi_name = hindi_name;
    }

    public String getHindiName(){
        return hindi_name;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFree(){
        return free;
    }


    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPaid(){
        return paid;
    }
}
