package com.lanrazo.koreanphrases.model;

/**
 * Fields are public, so the setters can be bypassed, and nothing checks values on the way in.
 * Unlike ClockInfoModel, this class is not Serializable.
 */
public class DailyPhrasesModel {
    /**
     * id
     */
    public int id;

    /**
     * 详情图片
     */
    public String detailImage;

    /**
     * 详情视频
     */
    public String detailVideo;

    /**
     * 详情语音
     */
    public String detailVoice;

    /**
     * 详情原型句子
     */
    public String detailOriginalText;

    /**
     * 详情翻译句子
     */
    public String detailTranslateText;

    /**
     * 详情译音句子
     */
    public String detailTranscriptionText;

    /**
     * 详情单元名称
     */
    public String unitName;

    /**
     * 构造函数
     *
     * @param detailDailySentencesId    详情每日句子id
     * @param detailImage               详情图片
     * @param detailVideo               详情视频
     * @param detailVoice               详情语音
     * @param detailOriginalText        详情原型句子
     * @param detailTranslateText       详情翻译句子
     * @param detailTranscriptionText   详情译音句子
     * @param unitName                  详情单元名称
     */
    public DailyPhrasesModel(int detailDailySentencesId, String detailImage, String detailVideo, String detailVoice,
                             String detailOriginalText, String detailTranslateText, String detailTranscriptionText, String unitName) {
        // The detailDailySentencesId argument is stored in id; there is no separate field by that
        // name.
        this.id = detailDailySentencesId;
        // The seven String arguments are taken by position in the order image, video, voice,
        // original, translate, transcription, unit name. Swapping two still compiles and silently
        // mixes the fields.
        this.detailImage = detailImage;
        this.detailVideo = detailVideo;
        this.detailVoice = detailVoice;
        this.detailOriginalText = detailOriginalText;
        this.detailTranslateText = detailTranslateText;
        this.detailTranscriptionText = detailTranscriptionText;
        this.unitName = unitName;
    }

    /**
     * 获取详情图片参数
     *
     * @return detailImage      详情图片
     */
    public String getDetailImage() {
        return detailImage;
    }

    /**
     * 获取详情原型句子参数
     *
     * @return detailOriginalText   详情原型句子
     */
    public String getDetailOriginalText() {
        return detailOriginalText;
    }

    /**
     * 获取详情译音句子参数
     *
     * @return detailTranscriptionText  详情译音句子
     */
    public String getDetailTranscriptionText() {
        return detailTranscriptionText;
    }

    /**
     * 获取详情翻译句子参数
     *
     * @return detailTranslateText      详情翻译句子
     */
    public String getDetailTranslateText() {
        return detailTranslateText;
    }

    /**
     * 获取详情视频参数
     *
     * @return detailVideo              详情视频参数
     */
    public String getDetailVideo() {
        return detailVideo;
    }

    /**
     * 获取详情语音参数
     *
     * @return detailVoice              详情语音参数
     */
    public String getDetailVoice() {
        return detailVoice;
    }

    /**
     * 获取详情每日句子id参数
     *
     * @return id   详情每日句子id
     */
    public int getId() {
        // There is no no-argument constructor, so id is always supplied at construction, though
        // the public field and setId can change it later.
        return id;
    }

    /**
     * 获取详情单元名称参数
     *
     * @return unitName                 详情单元名称
     */
    public String getUnitName() {
        return unitName;
    }

    /**
     * 设置详情图片参数
     *
     * @param detailImage       详情图片参数
     */
    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    /**
     * 设置详情原型句子参数
     *
     * @param detailOriginalText    详情原型句子
     */
    public void setDetailOriginalText(String detailOriginalText) {
        this.detailOriginalText = detailOriginalText;
    }

    /**
     * 设置详情译音句子参数
     *
     * @param detailTranscriptionText   详情译音句子
     */
    public void setDetailTranscriptionText(String detailTranscriptionText) {
        this.detailTranscriptionText = detailTranscriptionText;
    }

    /**
     * 设置详情翻译句子参数
     *
     * @param detailTranslateText       详情翻译句子
     */
    public void setDetailTranslateText(String detailTranslateText) {
        this.detailTranslateText = detailTranslateText;
    }

    /**
     * 设置详情视频参数
     *
     * @param detailVideo       详情视频参数
     */
    public void setDetailVideo(String detailVideo) {
        this.detailVideo = detailVideo;
    }

    /**
     * 设置详情语音参数
     *
     * @param detailVoice       详情语音参数
     */
    public void setDetailVoice(String detailVoice) {
        this.detailVoice = detailVoice;
    }

    /**
     * 设置详情每日句子id参数
     *
     * @param id   详情每日句子id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置详情单元名称参数
     *
     * @param unitName          详情单元名称
     */
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * toString方法
     *
     * @return 返回toString结果
     */
    @Override
    public String toString() {
        // A null field prints as 'null', the same as the four-letter text "null".
        return "DailyPhrasesModel{" +
                "id=" + id +
                ", detailImage='" + detailImage + '\'' +
                ", detailVideo='" + detailVideo + '\'' +
                ", detailVoice='" + detailVoice + '\'' +
                ", detailOriginalText='" + detailOriginalText + '\'' +
                ", detailTranslateText='" + detailTranslateText + '\'' +
                ", detailTranscriptionText='" + detailTranscriptionText + '\'' +
                ", unitName='" + unitName + '\'' +
                '}';
    }
}
