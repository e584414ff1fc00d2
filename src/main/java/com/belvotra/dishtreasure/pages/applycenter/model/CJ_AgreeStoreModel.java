/*
 * Holds four string values with plain getters and setters and no other logic. Each field starts
 * null and stays so until its setter runs, and no value is checked, parsed or converted.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

public class CJ_AgreeStoreModel {

    /**
     * Kept as a String, not a boolean, so whatever text is set comes back unchanged from the
     * getter.
     */
    private String isChekLib;
    private String agreeStoreNum;
    private String branchBankName;
    private String checkLibTime;

    public String getIsChekLib() {
        return isChekLib;
    }

    public void setIsChekLib(String isChekLib) {
        this.isChekLib = isChekLib;
    }

    public String getAgreeStoreNum() {
        return agreeStoreNum;
    }

    public void setAgreeStoreNum(String agreeStoreNum) {
        this.agreeStoreNum = agreeStoreNum;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getCheckLibTime() {
        return checkLibTime;
    }

    public void setCheckLibTime(String checkLibTime) {
        this.checkLibTime = checkLibTime;
    }
}
