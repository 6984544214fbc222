/*
 * Holds one phrase entry with a unit name: an int id, voice, video and image strings, the
 * original, translated and transcribed text, the unit name, and image and video URL strings.
 * Unlike TextModel, its constructor sets every field, including both URLs. Eight fields are public
 * while the two URL fields have package access, so code outside this package reads and writes the
 * URLs only through their getters and setters.
 */
package com.lanrazo.koreanphrases.model;

public class VideoPhrasesModel {
    public int id;
    public String detailVoice;
    public String detailVideo;
    public String detailImage;
    public String detailOriginalText;
    public String detailTranslateText;
    public String detailTranscriptionText;
    /**
     * Present only on this class and not on TextModel; nothing here checks that it is non-null.
     */
    public String unitName;
    String detailImageUrl; // 图片网址
    String detailVideoUrl; // 视频网址

    /**
     * Ten positional arguments, all String except id, in the order id, voice, video, image, the
     * three texts, unitName, then image URL and video URL; a swapped pair compiles yet lands in
     * the wrong fields.
     */
    public VideoPhrasesModel(int id, String detailVoice, String detailVideo, String detailImage, String detailOriginalText, String detailTranslateText, String detailTranscriptionText, String unitName, String detailImageUrl, String detailVideoUrl) {
        this.id = id;
        this.detailVoice = detailVoice;
        this.detailVideo = detailVideo;
        this.detailImage = detailImage;
        this.detailOriginalText = detailOriginalText;
        this.detailTranslateText = detailTranslateText;
        this.detailTranscriptionText = detailTranscriptionText;
        this.unitName = unitName;
        this.detailImageUrl = detailImageUrl;
        this.detailVideoUrl = detailVideoUrl;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public String getDetailOriginalText() {
        return detailOriginalText;
    }

    public String getDetailTranscriptionText() {
        return detailTranscriptionText;
    }

    public String getDetailTranslateText() {
        return detailTranslateText;
    }

    public String getDetailVideo() {
        return detailVideo;
    }

    public String getDetailVideoUrl() {
        return detailVideoUrl;
    }

    public String getDetailVoice() {
        return detailVoice;
    }

    public int getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public void setDetailOriginalText(String detailOriginalText) {
        this.detailOriginalText = detailOriginalText;
    }

    public void setDetailTranscriptionText(String detailTranscriptionText) {
        this.detailTranscriptionText = detailTranscriptionText;
    }

    public void setDetailTranslateText(String detailTranslateText) {
        this.detailTranslateText = detailTranslateText;
    }

    public void setDetailVideo(String detailVideo) {
        this.detailVideo = detailVideo;
    }

    public void setDetailVideoUrl(String detailVideoUrl) {
        this.detailVideoUrl = detailVideoUrl;
    }

    public void setDetailVoice(String detailVoice) {
        this.detailVoice = detailVoice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Prints fields in constructor order with each string value quoted, so a null field shows as
     * 'null' and cannot be told apart from the four-letter string null.
     */
    @Override
    public String toString() {
        return "VideoPhrasesModel{" +
                "id=" + id +
                ", detailVoice='" + detailVoice + '\'' +
                ", detailVideo='" + detailVideo + '\'' +
                ", detailImage='" + detailImage + '\'' +
                ", detailOriginalText='" + detailOriginalText + '\'' +
                ", detailTranslateText='" + detailTranslateText + '\'' +
                ", detailTranscriptionText='" + detailTranscriptionText + '\'' +
                ", unitName='" + unitName + '\'' +
                ", detailImageUrl='" + detailImageUrl + '\'' +
                ", detailVideoUrl='" + detailVideoUrl + '\'' +
                '}';
    }
}
