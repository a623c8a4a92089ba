/*
 * Describes one entry of a question pallete as six Strings: qno, attempted, review, type, number
 * and extraNumber. They are stored with no checks and exposed through getter and setter pairs.
 */
package com.alvivex.onlineexam.model;

public class PalleteData {

    private String attempted;
    private String  review;
    private String qno, type,number, extraNumber;

    /**
     * qno comes first in the argument list even though attempted and review are declared first.
     * The order is qno, attempted, review, type, number, extraNumber.
     */
    public PalleteData(String qno, String attempted, String review, String type,String number, String extraNumber){
        this.attempted = attempted;
        this.review = review;
        this.qno = qno;
        this.type = type;
        this.number = number;
        this.extraNumber = extraNumber;
    }

    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }

    public String getAttempted(){
        return attempted;
    }


    public void setReview(String review) {
        this.review = review;
    }

    public String getReview(){
        return review;
    }

    public void setQno(String qno) {
        this.qno = qno;
    }

    public String getQno(){
        return qno;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber(){
        return number;
    }

    public void setExtraNumber(String extraNumber) {
        this.extraNumber = extraNumber;
    }

    public String getExtraNumber(){
        return extraNumber;
    }
}
