/*
 * Plain holder pairing a category id with its category name through getters and setters; neither
 * value is checked or defaulted, so an unset field reads as null.
 */
package com.fennenor.AfterLogin.scanner;

public class CategoryModel {
    private String mCatId;
    private String mCategoryname;

    public String getmCategoryname() {
        return mCategoryname;
    }

    public void setmCategoryname(String mCategoryname) {
        this.mCategoryname = mCategoryname;
    }

    public String getmCatId() {
        return mCatId;
    }

    public void setmCatId(String mCatId) {
        this.mCatId = mCatId;
    }
}
