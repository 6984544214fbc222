/*
 * Both values are fixed by the constructor, as there are no setters, so a row cannot change after
 * it is built.
 */
package com.lanrazo.koreanphrases.model;

/**
 * One row of the theme list: the mode's name and its check-mark image.
 */
public class DayNightInfoModel {
    private String name;
    private int imageId;

    public DayNightInfoModel(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
