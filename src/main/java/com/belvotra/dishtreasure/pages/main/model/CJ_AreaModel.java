/*
 * Bean for one province or city. All three fields are strings, including areaType, so checks
 * against "1" or "2" must use string equality, and unset fields stay null.
 */
package com.belvotra.dishtreasure.pages.main.model;

/**
 * 省/市，由org.json手动填充；areaType "1" 省，"2" 市
 */
public class CJ_AreaModel {

    private String areaType;
    private String areaId;
    private String areaName;

    public CJ_AreaModel() {
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
