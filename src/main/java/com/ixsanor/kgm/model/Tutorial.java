/*
 * Plain data holder for one tutorial, with a getter and setter per field. The string fields start
 * as empty strings, so a newly built Tutorial returns "" for them until a setter stores something
 * else. Rows read from the database can still set them to null where a column holds NULL. id stays
 * null until create or a find method assigns it.
 */
package com.ixsanor.kgm.model;

public class Tutorial {

    /**
     * Boxed so it can be null before insertion; create stores the value returned by insert here,
     * which is -1 if the insert failed.
     */
    private Long id;
    private int resId;
    private String title = "";
    private String image = "";

    private String star = "";
    private String selfCheck = "";
    private String answerSelfCheck = "";
    /**
     * The favourites query compares this with the literal 'true', so only that exact text marks a
     * tutorial as a favourite.
     */
    private String favourite = "";


    private String descEnglish = "";
    private String descUzbek = "";
    private String descRussian = "";

    /**
     * type and view have no matching table columns, so the data source never stores or reads them
     * and they hold their values only in memory.
     */
    private String type = "";
    private int view = 0;

    public Tutorial() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }


    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public String getImage() {

        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(String selfCheck) {
        this.selfCheck = selfCheck;
    }

    public String getAnswerSelfCheck() {
        return answerSelfCheck;
    }

    public void setAnswerSelfCheck(String answerSelfCheck) {
        this.answerSelfCheck = answerSelfCheck;
    }

    public String getDescUzbek() {
        return descUzbek;
    }

    public void setDescUzbek(String descUzbek) {
        this.descUzbek = descUzbek;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescEnglish() {
        return descEnglish;
    }

    public void setDescEnglish(String descEnglish) {
        this.descEnglish = descEnglish;
    }

    public String getDescRussian() {
        return descRussian;
    }

    public void setDescRussian(String descRussian) {
        this.descRussian = descRussian;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
