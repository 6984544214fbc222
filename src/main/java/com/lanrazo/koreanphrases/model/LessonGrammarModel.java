/*
 * Holds one grammar point of a lesson: title, intro, tag and order, plus two example slots
 * numbered 1 and 2, each with original, transliterated and translated text and an audio value.
 * There is no explicit constructor, so id starts at 0 and every String at null until a setter or a
 * direct field write fills it. All fields are public, so the getters and setters are only one way
 * to reach them.
 */
package com.lanrazo.koreanphrases.model;

public class LessonGrammarModel {
    public int id;

    public String grammarTitle;

    public String grammarIntro;

    public String grammarTag;

    /**
     * Kept as a String; compared as text, "10" sorts before "2".
     */
    public String grammarOrder;

    /**
     * The numeric suffix groups fields into example slots: Original1, Transliterate1, Translate1
     * and Audio1 describe the first example, and the 2-suffixed fields the second.
     */
    public String grammarExampleOriginal1;

    public String grammarExampleOriginal2;

    public String grammarExampleTransliterate1;

    public String grammarExampleTranslate1;

    /**
     * Audio values are plain strings; nothing here checks that one is present for an example that
     * has text.
     */
    public String grammarExampleAudio1;

    public String grammarExampleTransliterate2;

    public String grammarExampleTranslate2;

    public String getGrammarExampleAudio1() {
        return grammarExampleAudio1;
    }

    /**
     * Reads a field declared further down among the methods, which Java allows for instance fields
     * used inside methods.
     */
    public String getGrammarExampleAudio2() {
        return grammarExampleAudio2;
    }

    public String getGrammarExampleOriginal1() {
        return grammarExampleOriginal1;
    }

    public String getGrammarExampleOriginal2() {
        return grammarExampleOriginal2;
    }

    public String getGrammarExampleTranslate1() {
        return grammarExampleTranslate1;
    }

    public String getGrammarExampleTranslate2() {
        return grammarExampleTranslate2;
    }

    public String getGrammarExampleTransliterate1() {
        return grammarExampleTransliterate1;
    }

    public String getGrammarExampleTransliterate2() {
        return grammarExampleTransliterate2;
    }

    public String getGrammarIntro() {
        return grammarIntro;
    }

    public String getGrammarOrder() {
        return grammarOrder;
    }

    public String getGrammarTag() {
        return grammarTag;
    }

    public String getGrammarTitle() {
        return grammarTitle;
    }

    public int getId() {
        return id;
    }

    /**
     * Declared after the getters, but it is an ordinary public instance field like the others, and
     * null by default.
     */
    public String grammarExampleAudio2;

    public void setGrammarExampleAudio1(String grammarExampleAudio1) {
        this.grammarExampleAudio1 = grammarExampleAudio1;
    }

    public void setGrammarExampleAudio2(String grammarExampleAudio2) {
        this.grammarExampleAudio2 = grammarExampleAudio2;
    }

    public void setGrammarExampleOriginal1(String grammarExampleOriginal1) {
        this.grammarExampleOriginal1 = grammarExampleOriginal1;
    }

    public void setGrammarExampleOriginal2(String grammarExampleOriginal2) {
        this.grammarExampleOriginal2 = grammarExampleOriginal2;
    }

    public void setGrammarExampleTranslate1(String grammarExampleTranslate1) {
        this.grammarExampleTranslate1 = grammarExampleTranslate1;
    }

    public void setGrammarExampleTranslate2(String grammarExampleTranslate2) {
        this.grammarExampleTranslate2 = grammarExampleTranslate2;
    }

    public void setGrammarExampleTransliterate1(String grammarExampleTransliterate1) {
        this.grammarExampleTransliterate1 = grammarExampleTransliterate1;
    }

    public void setGrammarExampleTransliterate2(String grammarExampleTransliterate2) {
        this.grammarExampleTransliterate2 = grammarExampleTransliterate2;
    }

    public void setGrammarIntro(String grammarIntro) {
        this.grammarIntro = grammarIntro;
    }

    public void setGrammarOrder(String grammarOrder) {
        this.grammarOrder = grammarOrder;
    }

    public void setGrammarTag(String grammarTag) {
        this.grammarTag = grammarTag;
    }

    public void setGrammarTitle(String grammarTitle) {
        this.grammarTitle = grammarTitle;
    }

    public void setId(int id) {
        this.id = id;
    }
}
