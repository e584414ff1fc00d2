/*
 * Bean for one cell of the home grid. mainTag is the int code that selects the page to open,
 * iconId is an int resource id for the icon, and iconName is the label shown. Nothing here is
 * parsed from json.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 首页功能格子：mainTag（101起）决定打开的页面，iconId为mipmap图标，iconName为标题
 */
public class CJ_MainModel {

    private int mainTag;
    private int iconId;
    private String iconName;

    public CJ_MainModel() {
    }

    public int getMainTag() {
        return mainTag;
    }

    public void setMainTag(int mainTag) {
        this.mainTag = mainTag;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
