/*
 * Holds one phrase entry: a long id, image, video and voice strings, the original, translated and
 * transcribed text, and image and video URL strings. The constructor fills seven of these; the two
 * URL fields are only set through their setters and stay null until then. Fields have package
 * access, so classes in the same package may read them directly, while others go through the
 * getters.
 */
package com.lanrazo.koreanphrases.model;

public class TextModel {
    /**
     * Declared long here while VideoPhrasesModel uses int, so copying an id into that class needs
     * an explicit cast, and values outside int range would wrap.
     */
    long id;
    String detailImage;
    String detailVideo;

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getDetailVideoUrl() {
        return detailVideoUrl;
    }

    public void setDetailVideoUrl(String detailVideoUrl) {
        this.detailVideoUrl = detailVideoUrl;
    }

    String detailImageUrl;
    String detailVideoUrl;
    String detailVoice;
    String detailOriginalText;
    String detailTranslateText;
    String detailTranscriptionText;


    /**
     * Parameter order is image, video, voice, the reverse of VideoPhrasesModel's voice, video,
     * image; since all three are String, a swapped call compiles and stores the values under the
     * wrong names.
     */
    public TextModel(long id, String detailImage, String detailVideo, String detailVoice, String detailOriginalText, String detailTranslateText, String detailTranscriptionText) {
        this.id = id;
        this.detailImage = detailImage;
        this.detailVideo = detailVideo;
        this.detailVoice = detailVoice;
        this.detailOriginalText = detailOriginalText;
        this.detailTranslateText = detailTranslateText;
        this.detailTranscriptionText = detailTranscriptionText;
    }

    public String getDetailImage() {
        return detailImage;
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

    public String getDetailVoice() {
        return detailVoice;
    }

    public long getId() {
        return id;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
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

    public void setDetailVoice(String detailVoice) {
        this.detailVoice = detailVoice;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Includes the two URL fields even though construction does not set them, so a freshly built
     * instance prints detailImageUrl='null' and detailVideoUrl='null'.
     */
    @Override
    public String toString() {
        return "TextModel{" +
                "id=" + id +
                ", detailImage='" + detailImage + '\'' +
                ", detailVideo='" + detailVideo + '\'' +
                ", detailImageUrl='" + detailImageUrl + '\'' +
                ", detailVideoUrl='" + detailVideoUrl + '\'' +
                ", detailVoice='" + detailVoice + '\'' +
                ", detailOriginalText='" + detailOriginalText + '\'' +
                ", detailTranslateText='" + detailTranslateText + '\'' +
                ", detailTranscriptionText='" + detailTranscriptionText + '\'' +
                '}';
    }
}
