/*
 * Bean for one node of an order's approval flow: the task, the approver, a remark and two
 * timestamps. The timestamps stay unparsed strings as received, so code that formats them or
 * orders nodes by time has to parse them first. Missing keys leave fields null.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * 发车单审批流程的一个节点，FastJsonHelper解析，属性名即json的key
 */
public class CJ_CarReleaseProcessModel {

    private String taskName;
    private String approverName;
    private String apprRemark;
    private String arrivalTime;
    private String approveTime;

    public CJ_CarReleaseProcessModel() {
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getApprRemark() {
        return apprRemark;
    }

    public void setApprRemark(String apprRemark) {
        this.apprRemark = apprRemark;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }
}
