/*
 * Records a Date string together with two int values, Jifen and SigninType, each with a plain
 * getter and setter; the ints default to 0 and the string to null.
 */
package com.jaldetia.domain;

public class SigninDateBean {
    private int Jifen;
    private int SigninType;
    private String Date;

    public int getJifen() {
        return Jifen;
    }

    public void setJifen(int jifen) {
        Jifen = jifen;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getSigninType() {
        return SigninType;
    }

    public void setSigninType(int signinType) {
        SigninType = signinType;
    }
}
