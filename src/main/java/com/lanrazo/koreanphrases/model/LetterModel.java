/*
 * Holds everything for one letter entry: letter, letterName, letterImage, letterSpell and
 * letterSpellSkill text, several voice values, and three example sets, each with original text, a
 * voice value and a translation. The only constructor takes all 19 values by position, so every
 * instance is built fully at once, yet the setters keep it mutable afterwards. The fields have no
 * access modifier, so classes in the same package can read or write them directly without the
 * getters.
 */
package com.lanrazo.koreanphrases.model;

public class LetterModel {
    /**
     * A long, unlike the int ids of the lesson models; it is stored as given, with no check for
     * duplicates or negative values.
     */
    long id;

    String letter;

    String letterImage;

    String letterSpell;

    /**
     * letterFVoice, letterSVoice and letterVoice are three separate Strings set independently;
     * nothing ties one to another.
     */
    String letterFVoice;

    String letterSVoice;

    String letterVoice;

    /**
     * The first example set has no suffix; the 2 and 3 sets below repeat the same original, voice
     * and translate trio.
     */
    String letterExamplesOriginal;

    String letterExamplesOriginalVoice;

    String letterExamplesTranslate;

    /**
     * letterSpellSkill sits between the first example set and letterNameVoice, both in the field
     * list and in the constructor parameters.
     */
    String letterSpellSkill;

    /**
     * Declared before letterName, and the constructor also takes the voice before the name;
     * passing them in name-then-voice order compiles but swaps them.
     */
    String letterNameVoice;

    String letterName;

    String letterExamplesOriginal2;

    String letterExamplesOriginalVoice2;

    String letterExamplesTranslate2;

    String letterExamplesOriginal3;

    String letterExamplesOriginalVoice3;

    String letterExamplesTranslate3;

    /**
     * Nineteen parameters, eighteen of them String, so two Strings passed in the wrong order still
     * compile and land in the wrong fields. The order is id, letter, letterImage, letterSpell,
     * letterFVoice, letterSVoice, letterVoice, the first example trio, letterSpellSkill,
     * letterNameVoice, letterName, then the 2 and 3 trios. Nulls are stored as given.
     */
    public LetterModel(long id, String letter, String letterImage, String letterSpell,
                       String letterFVoice, String letterSVoice, String letterVoice,
                       String letterExamplesOriginal, String letterExamplesOriginalVoice,
                       String letterExamplesTranslate, String letterSpellSkill, String letterNameVoice,
                       String letterName, String letterExamplesOriginal2, String letterExamplesOriginalVoice2,
                       String letterExamplesTranslate2, String letterExamplesOriginal3, String letterExamplesOriginalVoice3,
                       String letterExamplesTranslate3) {
        // Each assignment stores one argument's reference with no trimming or null check, so a
        // null argument makes that getter return null.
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
        // Sets 2 and 3 follow letterName in the parameter list, each in original, voice, translate
        // order.
        this.letterExamplesOriginal2 = letterExamplesOriginal2;
        this.letterExamplesOriginalVoice2 = letterExamplesOriginalVoice2;
        this.letterExamplesTranslate2 = letterExamplesTranslate2;
        this.letterExamplesOriginal3 = letterExamplesOriginal3;
        this.letterExamplesOriginalVoice3 = letterExamplesOriginalVoice3;
        this.letterExamplesTranslate3 = letterExamplesTranslate3;
    }

    public long getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Example getters come in unsuffixed, 2 and 3 forms matching the three sets; there is no
     * indexed access, so going through all examples means calling each getter by name.
     */
    public String getLetterExamplesOriginal() {
        return letterExamplesOriginal;
    }

    public String getLetterExamplesOriginal2() {
        return letterExamplesOriginal2;
    }

    public String getLetterExamplesOriginal3() {
        return letterExamplesOriginal3;
    }

    public String getLetterExamplesOriginalVoice() {
        return letterExamplesOriginalVoice;
    }

    public String getLetterExamplesOriginalVoice2() {
        return letterExamplesOriginalVoice2;
    }

    public String getLetterExamplesOriginalVoice3() {
        return letterExamplesOriginalVoice3;
    }

    public String getLetterExamplesTranslate() {
        return letterExamplesTranslate;
    }

    public String getLetterExamplesTranslate2() {
        return letterExamplesTranslate2;
    }

    public String getLetterExamplesTranslate3() {
        return letterExamplesTranslate3;
    }

    /**
     * Getters return the stored references unchanged; null fields get no default value.
     */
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
     * Setters replace single fields after construction, so an instance can end up holding
     * different values from the ones its constructor received.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLetterExamplesOriginal(String letterExamplesOriginal) {
        this.letterExamplesOriginal = letterExamplesOriginal;
    }

    public void setLetterExamplesOriginal2(String letterExamplesOriginal2) {
        this.letterExamplesOriginal2 = letterExamplesOriginal2;
    }

    public void setLetterExamplesOriginal3(String letterExamplesOriginal3) {
        this.letterExamplesOriginal3 = letterExamplesOriginal3;
    }

    public void setLetterExamplesOriginalVoice(String letterExamplesOriginalVoice) {
        this.letterExamplesOriginalVoice = letterExamplesOriginalVoice;
    }

    public void setLetterExamplesOriginalVoice2(String letterExamplesOriginalVoice2) {
        this.letterExamplesOriginalVoice2 = letterExamplesOriginalVoice2;
    }

    public void setLetterExamplesOriginalVoice3(String letterExamplesOriginalVoice3) {
        this.letterExamplesOriginalVoice3 = letterExamplesOriginalVoice3;
    }

    public void setLetterExamplesTranslate(String letterExamplesTranslate) {
        this.letterExamplesTranslate = letterExamplesTranslate;
    }

    public void setLetterExamplesTranslate2(String letterExamplesTranslate2) {
        this.letterExamplesTranslate2 = letterExamplesTranslate2;
    }

    public void setLetterExamplesTranslate3(String letterExamplesTranslate3) {
        this.letterExamplesTranslate3 = letterExamplesTranslate3;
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

    @Override
    public String toString() {
        // Prints the fields in the constructor's parameter order, so comparing this output with a
        // call site shows arguments passed in the wrong position.
        return "LetterModel{" +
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
