/*
 * Holds the version reply as two strings. To compare version numerically it must be parsed as an
 * int, which fails on null or non-numeric text. A missing key leaves mandatoryUpdate null.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * APP版本信息（getAppVersion），FastJsonHelper解析，属性名即json的key
 * version为整数文本，mandatoryUpdate "1" 为强制更新
 */
public class CJ_UpdateVersionModel {

    private String version;
    private String mandatoryUpdate;

    public CJ_UpdateVersionModel() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }
}
