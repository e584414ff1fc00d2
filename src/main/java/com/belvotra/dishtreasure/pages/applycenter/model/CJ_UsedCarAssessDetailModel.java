/*
 * Extends the evaluation record bean, so the detail reply parses into one object holding every
 * inherited field plus two remark strings. Keys absent from the json leave their fields null.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 二手车评估详情（assessDetail），FastJsonHelper解析，属性名即json的key
 * 字段与评估记录相同，另有两条审核备注；photoList为照片数组的json文本
 */
public class CJ_UsedCarAssessDetailModel extends CJ_UsedCarEvaluationModel {

    private String modelAuditRemark;
    private String auditRemark;

    public String getModelAuditRemark() {
        return modelAuditRemark;
    }

    public void setModelAuditRemark(String modelAuditRemark) {
        this.modelAuditRemark = modelAuditRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
}
