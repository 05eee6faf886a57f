/*
 * Holds one category as an int image value and a title string, each with a plain getter and
 * setter.
 */
package com.dorsatra.models;

public class Category {
    /**
     * Stays 0 until a value is set.
     */
    private int  Category_Image  ;
    private String  Category_Title ;

    public int getCategory_Image() {
        return Category_Image;
    }

    public void setCategory_Image(int category_Image) {
        Category_Image = category_Image;
    }

    public String getCategory_Title() {
        return Category_Title;
    }

    public void setCategory_Title(String category_Title) {
        Category_Title = category_Title;
    }

}
