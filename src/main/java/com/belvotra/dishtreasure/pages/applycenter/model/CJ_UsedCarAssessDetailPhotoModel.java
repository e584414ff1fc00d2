/*
 * Bean for one photo within an assessment detail. All nine fields are strings copied from the json
 * keys of the same names. Fields such as photoType and picStatus must therefore be compared with
 * string equality, not as numbers. Any key missing from the reply leaves its field null. assessId
 * ties the photo back to its assessment record.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 二手车评估详情中的一张照片，FastJsonHelper解析，属性名即json的key
 */
public class CJ_UsedCarAssessDetailPhotoModel {

    private String id;
    /**
     * Identifier of the assessment this photo belongs to; it is separate from the photo's own id.
     */
    private String assessId;
    private String photoType;
    private String photoTypeName;
    /**
     * Status kept as text, so comparisons with a status code must use equals.
     */
    private String picStatus;
    /**
     * Address to load the image from; it may be null if the reply omits it.
     */
    private String photoUrl;
    private String picId;
    private String picExamples;
    private String picDescription;

    public CJ_UsedCarAssessDetailPhotoModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssessId() {
        return assessId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeName() {
        return photoTypeName;
    }

    public void setPhotoTypeName(String photoTypeName) {
        this.photoTypeName = photoTypeName;
    }

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicExamples() {
        return picExamples;
    }

    public void setPicExamples(String picExamples) {
        this.picExamples = picExamples;
    }

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }
}
