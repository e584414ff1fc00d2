/*
 * Mutable bean for one brand. Besides the parsed id and name it carries a local selection flag
 * that starts false, so a freshly parsed list has nothing selected until setSelectBrandTag is
 * called.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 品牌 [{id, name}]，FastJsonHelper解析；selectBrandTag为本地的选中状态，默认未选中
 */
public class CJ_BrandModel {

    private String id;
    private String name;
    private boolean selectBrandTag;

    public CJ_BrandModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectBrandTag() {
        return selectBrandTag;
    }

    public void setSelectBrandTag(boolean selectBrandTag) {
        this.selectBrandTag = selectBrandTag;
    }
}
