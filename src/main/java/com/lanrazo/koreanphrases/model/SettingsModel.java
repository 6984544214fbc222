/*
 * Holds a title and subtitle string pair; with no declared constructor, the default one leaves
 * both null until their setters run.
 */
package com.lanrazo.koreanphrases.model;

public class SettingsModel {
    private String subTitleText;
    private String titleText;

    public String getSubTitleText() {
        return subTitleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
