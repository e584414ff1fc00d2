/*
 * Holds one used-car picture: a title, a tag, a file path and an in-memory Bitmap, with no logic
 * or parceling of its own.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.graphics.Bitmap;

/**
 * 二手车评估图片实体类
 */
public class CJ_UsedCarPicModel {

    private String usedCarPicPath;
    private String picTitle;
    /**
     * The Bitmap and the path are set independently, so nothing here keeps them showing the same
     * image.
     */
    private Bitmap usedCarPicBitmap;
    private String userCarPicTag;

    public String getUserCarPicTag() {
        return userCarPicTag;
    }

    public void setUserCarPicTag(String userCarPicTag) {
        this.userCarPicTag = userCarPicTag;
    }

    public Bitmap getUsedCarPicBitmap() {
        return usedCarPicBitmap;
    }

    public void setUsedCarPicBitmap(Bitmap usedCarPicBitmap) {
        this.usedCarPicBitmap = usedCarPicBitmap;
    }

    public String getUsedCarPicPath() {
        return usedCarPicPath;
    }

    public void setUsedCarPicPath(String usedCarPicPath) {
        this.usedCarPicPath = usedCarPicPath;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }
}
