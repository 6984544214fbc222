/*
 * Holds one line of a lesson dialogue: dialogOriginalWord, dialogOriginalSbj, original,
 * transliterated and translated text, and tag, role, order and start/end time values, all Strings
 * except the int id. There is no explicit constructor, so a new instance starts with id 0 and
 * every String null until set. Fields are public as well as exposed through getters and setters,
 * so direct writes bypass the setters.
 */
package com.lanrazo.koreanphrases.model;

public class LessonDialogueModel {
    public int id;

    public String dialogOriginalWord;

    public String dialogOriginalSbj;

    public String dialogTag;

    public String originalText;

    public String transliterateText;

    public String translateText;

    /**
     * Any text is accepted here; no fixed set of role values is enforced.
     */
    public String roleFlag;

    /**
     * Held as text, so comparing it as strings puts "10" before "2".
     */
    public String dialogOrder;

    /**
     * Start and end times are unparsed strings; this class does no conversion and no check that
     * start comes before end.
     */
    public String startTime;

    public String endTime;

    public String getDialogOrder() {
        return dialogOrder;
    }

    public String getDialogOriginalSbj() {
        return dialogOriginalSbj;
    }

    public String getDialogOriginalWord() {
        return dialogOriginalWord;
    }

    public String getDialogTag() {
        return dialogTag;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getRoleFlag() {
        return roleFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTranslateText() {
        return translateText;
    }

    public String getTransliterateText() {
        return transliterateText;
    }

    public void setDialogOrder(String dialogOrder) {
        this.dialogOrder = dialogOrder;
    }

    public void setDialogOriginalSbj(String dialogOriginalSbj) {
        this.dialogOriginalSbj = dialogOriginalSbj;
    }

    public void setDialogOriginalWord(String dialogOriginalWord) {
        this.dialogOriginalWord = dialogOriginalWord;
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setRoleFlag(String roleFlag) {
        this.roleFlag = roleFlag;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public void setTransliterateText(String transliterateText) {
        this.transliterateText = transliterateText;
    }
}
