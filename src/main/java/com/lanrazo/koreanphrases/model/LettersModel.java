/*
 * Holds one record of letter data as plain mutable state: an int id plus eighteen strings for the
 * letter, its image, spelling, several voice entries, a name and three example sets. Every field
 * is public and also has a getter and setter, so callers may use either route and both read and
 * write the same value. The constructor is the only place all nineteen values are set at once, and
 * toString prints them in that same order. Nothing is validated, so any string field may hold
 * null.
 */
package com.lanrazo.koreanphrases.model;

/**
 * No equals or hashCode is declared, so two instances with identical field values still compare
 * unequal and count as distinct keys in hash-based collections.
 */
public class LettersModel {
    public int id;
    public String letter;
    public String letterImage;
    public String letterSpell;
    public String letterFVoice;
    public String letterSVoice;
    public String letterVoice;
    /**
     * First of three example sets: this unsuffixed trio and the ones ending in 2 and 3 each hold
     * an original, a voice and a translate string.
     */
    public String letterExamplesOriginal;
    public String letterExamplesOriginalVoice;
    public String letterExamplesTranslate;
    public String letterSpellSkill;
    public String letterNameVoice;
    public String letterName;

    public String getLetterExamplesOriginal2() {
        return letterExamplesOriginal2;
    }

    public void setLetterExamplesOriginal2(String letterExamplesOriginal2) {
        this.letterExamplesOriginal2 = letterExamplesOriginal2;
    }

    public String getLetterExamplesOriginalVoice2() {
        return letterExamplesOriginalVoice2;
    }

    public void setLetterExamplesOriginalVoice2(String letterExamplesOriginalVoice2) {
        this.letterExamplesOriginalVoice2 = letterExamplesOriginalVoice2;
    }

    public String getLetterExamplesTranslate2() {
        return letterExamplesTranslate2;
    }

    public void setLetterExamplesTranslate2(String letterExamplesTranslate2) {
        this.letterExamplesTranslate2 = letterExamplesTranslate2;
    }

    public String getLetterExamplesOriginal3() {
        return letterExamplesOriginal3;
    }

    public void setLetterExamplesOriginal3(String letterExamplesOriginal3) {
        this.letterExamplesOriginal3 = letterExamplesOriginal3;
    }

    public String getLetterExamplesOriginalVoice3() {
        return letterExamplesOriginalVoice3;
    }

    public void setLetterExamplesOriginalVoice3(String letterExamplesOriginalVoice3) {
        this.letterExamplesOriginalVoice3 = letterExamplesOriginalVoice3;
    }

    public String getLetterExamplesTranslate3() {
        return letterExamplesTranslate3;
    }

    public void setLetterExamplesTranslate3(String letterExamplesTranslate3) {
        this.letterExamplesTranslate3 = letterExamplesTranslate3;
    }

    /**
     * These second and third example fields sit below the accessors that use them; Java resolves
     * fields by name across the whole class body, so their position has no effect on behaviour.
     */
    public String letterExamplesOriginal2;
    public String letterExamplesOriginalVoice2;
    public String letterExamplesTranslate2;
    public String letterExamplesOriginal3;
    public String letterExamplesOriginalVoice3;
    public String letterExamplesTranslate3;

    /**
     * Takes nineteen positional arguments, eighteen of them String, so swapping two neighbours
     * such as letterFVoice and letterSVoice still compiles and silently stores values under the
     * wrong names. The order is id, the twelve single-letter values ending with letterName, then
     * example sets 2 and 3, each as original, voice, translate.
     */
    public LettersModel(int id, String letter, String letterImage, String letterSpell, String letterFVoice, String letterSVoice, String letterVoice, String letterExamplesOriginal, String letterExamplesOriginalVoice, String letterExamplesTranslate, String letterSpellSkill, String letterNameVoice, String letterName , String letterExamplesOriginal2, String letterExamplesOriginalVoice2, String letterExamplesTranslate2, String letterExamplesOriginal3, String letterExamplesOriginalVoice3, String letterExamplesTranslate3) {
        this.id = id;
        this.letter = letter;
        this.letterImage = letterImage;
        this.letterSpell = letterSpell;
        this.letterFVoice = letterFVoice;
        this.letterSVoice = letterSVoice;
        this.letterVoice = letterVoice;
        this.letterExamplesOriginal = letterExamplesOriginal;
        this.letterExamplesOriginalVoice = letterExamplesOriginalVoice;
        this.letterExamplesTranslate = letterExamplesTranslate;
        this.letterSpellSkill = letterSpellSkill;
        this.letterNameVoice = letterNameVoice;
        this.letterName = letterName;

        // Arguments are stored exactly as given with no null check, so a record with fewer than
        // three examples can pass null for the unused sets.
        this.letterExamplesOriginal2 = letterExamplesOriginal2;
        this.letterExamplesOriginalVoice2 = letterExamplesOriginalVoice2;
        this.letterExamplesTranslate2 = letterExamplesTranslate2;
        this.letterExamplesOriginal3 = letterExamplesOriginal3;
        this.letterExamplesOriginalVoice3 = letterExamplesOriginalVoice3;
        this.letterExamplesTranslate3 = letterExamplesTranslate3;
    }

    /**
     * Returns whatever the constructor or setId stored; nothing here assigns or checks ids, so
     * uniqueness rests on whoever builds the records.
     */
    public int getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getLetterExamplesOriginal() {
        return letterExamplesOriginal;
    }

    public String getLetterExamplesOriginalVoice() {
        return letterExamplesOriginalVoice;
    }

    public String getLetterExamplesTranslate() {
        return letterExamplesTranslate;
    }

    public String getLetterFVoice() {
        return letterFVoice;
    }

    public String getLetterImage() {
        return letterImage;
    }

    public String getLetterName() {
        return letterName;
    }

    public String getLetterNameVoice() {
        return letterNameVoice;
    }

    public String getLetterSVoice() {
        return letterSVoice;
    }

    public String getLetterSpell() {
        return letterSpell;
    }

    public String getLetterSpellSkill() {
        return letterSpellSkill;
    }

    public String getLetterVoice() {
        return letterVoice;
    }

    /**
     * Each setter replaces one field in place with no checks, so changing one member of an example
     * trio leaves its two partners untouched.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLetterExamplesOriginal(String letterExamplesOriginal) {
        this.letterExamplesOriginal = letterExamplesOriginal;
    }

    public void setLetterExamplesOriginalVoice(String letterExamplesOriginalVoice) {
        this.letterExamplesOriginalVoice = letterExamplesOriginalVoice;
    }

    public void setLetterExamplesTranslate(String letterExamplesTranslate) {
        this.letterExamplesTranslate = letterExamplesTranslate;
    }

    public void setLetterFVoice(String letterFVoice) {
        this.letterFVoice = letterFVoice;
    }

    public void setLetterImage(String letterImage) {
        this.letterImage = letterImage;
    }

    public void setLetterName(String letterName) {
        this.letterName = letterName;
    }

    public void setLetterNameVoice(String letterNameVoice) {
        this.letterNameVoice = letterNameVoice;
    }

    public void setLetterSVoice(String letterSVoice) {
        this.letterSVoice = letterSVoice;
    }

    public void setLetterSpell(String letterSpell) {
        this.letterSpell = letterSpell;
    }

    public void setLetterSpellSkill(String letterSpellSkill) {
        this.letterSpellSkill = letterSpellSkill;
    }

    public void setLetterVoice(String letterVoice) {
        this.letterVoice = letterVoice;
    }

    /**
     * Lists all nineteen fields in constructor order; a null field prints as letterImage='null'
     * and so on, because string concatenation turns a null reference into the word null.
     */
    @Override
    public String toString() {
        return "LettersModel{" +
                "id=" + id +
                ", letter='" + letter + '\'' +
                ", letterImage='" + letterImage + '\'' +
                ", letterSpell='" + letterSpell + '\'' +
                ", letterFVoice='" + letterFVoice + '\'' +
                ", letterSVoice='" + letterSVoice + '\'' +
                ", letterVoice='" + letterVoice + '\'' +
                ", letterExamplesOriginal='" + letterExamplesOriginal + '\'' +
                ", letterExamplesOriginalVoice='" + letterExamplesOriginalVoice + '\'' +
                ", letterExamplesTranslate='" + letterExamplesTranslate + '\'' +
                ", letterSpellSkill='" + letterSpellSkill + '\'' +
                ", letterNameVoice='" + letterNameVoice + '\'' +
                ", letterName='" + letterName + '\'' +
                ", letterExamplesOriginal2='" + letterExamplesOriginal2 + '\'' +
                ", letterExamplesOriginalVoice2='" + letterExamplesOriginalVoice2 + '\'' +
                ", letterExamplesTranslate2='" + letterExamplesTranslate2 + '\'' +
                ", letterExamplesOriginal3='" + letterExamplesOriginal3 + '\'' +
                ", letterExamplesOriginalVoice3='" + letterExamplesOriginalVoice3 + '\'' +
                ", letterExamplesTranslate3='" + letterExamplesTranslate3 + '\'' +
                '}';
    }
}
