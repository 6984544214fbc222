/*
 * Holds one vocabulary item of a lesson: tag, original, translated and transliterated text, order,
 * and start/end time values, all Strings apart from the int id. There is no explicit constructor,
 * so id starts at 0 and the Strings at null until set.
 */
package com.lanrazo.koreanphrases.model;

public class LessonWordsModel {
    /**
     * Unlike the other fields, id is public, so it can be written directly as well as through
     * setId; the rest change only through their setters.
     */
    public int id;

    private String wordsTag;

    private String originalText;

    private String translateText;

    private String transliterateText;

    /**
     * Stored as text; compared as strings, "10" sorts before "2".
     */
    private String wordOrder;

    /**
     * Time bounds are unparsed strings with no check that start precedes end.
     */
    private String startTime;

    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getOriginalText() {
        return originalText;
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

    public String getWordOrder() {
        return wordOrder;
    }

    public String getWordsTag() {
        return wordsTag;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public void setTransliterateText(String transliterateText) {
        this.transliterateText = transliterateText;
    }

    public void setWordOrder(String wordOrder) {
        this.wordOrder = wordOrder;
    }

    public void setWordsTag(String wordsTag) {
        this.wordsTag = wordsTag;
    }

    @Override
    public String toString() {
        // Lists all eight fields and quotes each String, so unset ones appear as 'null'.
        return "LessonWordsModel{" +
                "id=" + id +
                ", wordsTag='" + wordsTag + '\'' +
                ", originalText='" + originalText + '\'' +
                ", translateText='" + translateText + '\'' +
                ", transliterateText='" + transliterateText + '\'' +
                ", wordOrder='" + wordOrder + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
