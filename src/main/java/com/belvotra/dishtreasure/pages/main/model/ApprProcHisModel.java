/*
 * Holds one entry of an approval history as plain strings: approver, time, a status and its
 * display name, and a remark. ApprProcHisActivity builds a list of these from the response JSON
 * through FastJsonHelper and passes it to its list adapter.
 */
package com.belvotra.dishtreasure.pages.main.model;

public class ApprProcHisModel {
   /**
    * All fields are strings, including the time, so no parsing happens here. The time stays in
    * whatever text form the response gave.
    */
   private String approverName;
   private String approveTime;
   private String approverStatus;
   private String approverStatusName;
   private String apprRemark;

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproverStatus() {
        return approverStatus;
    }

    public void setApproverStatus(String approverStatus) {
        this.approverStatus = approverStatus;
    }

    public String getApproverStatusName() {
        return approverStatusName;
    }

    public void setApproverStatusName(String approverStatusName) {
        this.approverStatusName = approverStatusName;
    }

    public String getApprRemark() {
        return apprRemark;
    }

    public void setApprRemark(String apprRemark) {
        this.apprRemark = apprRemark;
    }
}
