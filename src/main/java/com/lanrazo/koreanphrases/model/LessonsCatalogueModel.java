/*
 * Describes one catalogue entry for a lesson: chapter and lesson titles, an image, a grammar
 * title, audio values for dialogue and words, and four tag strings labelled dialog, exercise,
 * words and grammar. All fields are public and keep default values (id 0, Strings null) until set,
 * and getters and setters mirror them. toString prints every field, which makes it the quickest
 * check of what a loaded entry holds.
 */
package com.lanrazo.koreanphrases.model;

public class LessonsCatalogueModel {
    /**
     * A public int, so an id that was never set reads as 0, the same as an explicit 0.
     */
    public int id;

    public String chapterTitle;

    public String lessonImage;

    public String lessonTitle;

    public String lessonGrammarTitle;

    /**
     * Dialogue and words audio are kept in separate fields and stored as given, with no format
     * check.
     */
    public String lessonDialogueAudioUrl;

    public String lessonWordsAudioUrl;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns a field declared further down; Java lets methods use instance fields before their
     * textual declaration, so the position has no effect.
     */
    public String getLessonDialogTag() {
        return lessonDialogTag;
    }

    public String getLessonDialogueAudioUrl() {
        return lessonDialogueAudioUrl;
    }

    public String getLessonExerciseTag() {
        return lessonExerciseTag;
    }

    public String getLessonGrammarTag() {
        return lessonGrammarTag;
    }

    public String getLessonGrammarTitle() {
        return lessonGrammarTitle;
    }

    public String getLessonImage() {
        return lessonImage;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonWordsAudioUrl() {
        return lessonWordsAudioUrl;
    }

    public String getLessonWordsTag() {
        return lessonWordsTag;
    }

    /**
     * The four tag fields sit after the getters but are ordinary public instance fields, null
     * until set.
     */
    public String lessonDialogTag;

    public String lessonExerciseTag;

    public String lessonWordsTag;

    public String lessonGrammarTag;

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLessonDialogTag(String lessonDialogTag) {
        this.lessonDialogTag = lessonDialogTag;
    }

    public void setLessonDialogueAudioUrl(String lessonDialogueAudioUrl) {
        this.lessonDialogueAudioUrl = lessonDialogueAudioUrl;
    }

    public void setLessonExerciseTag(String lessonExerciseTag) {
        this.lessonExerciseTag = lessonExerciseTag;
    }

    public void setLessonGrammarTag(String lessonGrammarTag) {
        this.lessonGrammarTag = lessonGrammarTag;
    }

    public void setLessonGrammarTitle(String lessonGrammarTitle) {
        this.lessonGrammarTitle = lessonGrammarTitle;
    }

    public void setLessonImage(String lessonImage) {
        this.lessonImage = lessonImage;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setLessonWordsAudioUrl(String lessonWordsAudioUrl) {
        this.lessonWordsAudioUrl = lessonWordsAudioUrl;
    }

    public void setLessonWordsTag(String lessonWordsTag) {
        this.lessonWordsTag = lessonWordsTag;
    }

    @Override
    public String toString() {
        // Prints the tag fields last, after the audio values, in the order dialog, exercise,
        // words, grammar.
        return "LessonsCatalogueModel{" +
                "id=" + id +
                ", chapterTitle='" + chapterTitle + '\'' +
                ", lessonImage='" + lessonImage + '\'' +
                ", lessonTitle='" + lessonTitle + '\'' +
                ", lessonGrammarTitle='" + lessonGrammarTitle + '\'' +
                ", lessonDialogueAudioUrl='" + lessonDialogueAudioUrl + '\'' +
                ", lessonWordsAudioUrl='" + lessonWordsAudioUrl + '\'' +
                ", lessonDialogTag='" + lessonDialogTag + '\'' +
                ", lessonExerciseTag='" + lessonExerciseTag + '\'' +
                ", lessonWordsTag='" + lessonWordsTag + '\'' +
                ", lessonGrammarTag='" + lessonGrammarTag + '\'' +
                '}';
    }
}
