/*
 * Bean for one photo slot in the application form; photoTag decides whether picPath or picData is
 * meaningful. The byte array is stored and returned by reference, so changing it elsewhere also
 * changes this model.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 二网/二库申请的一张照片
 * photoTag：1 空位，2 网络图片（picPath），3 本地图片（picData）；picType为照片的业务类型
 */
public class CJ_WarehPhotoModel {

    /**
     * A new instance holds 0, outside the documented 1 to 3, until a caller sets it.
     */
    private int photoTag;
    private String picType;
    private String picPath;
    private byte[] picData;

    public CJ_WarehPhotoModel() {
    }

    public int getPhotoTag() {
        return photoTag;
    }

    public void setPhotoTag(int photoTag) {
        this.photoTag = photoTag;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }
}
