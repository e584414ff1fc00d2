/*
 * Holds editable company details: warehouse unit id, company and brand name, management model, and
 * name and phone pairs for contact, finance, management and authorizer. getModelHashMap turns them
 * into a key-value map whose keys repeat the field names. Unlike the other models shown, it is not
 * Parcelable, so passing it through an Intent needs another route.
 */
package com.belvotra.dishtreasure.pages.model;

import java.util.HashMap;

/**
 * Twelve plain String fields with getters and setters and no validation. Any of them may be null.
 */
public class CJ_ModifyInforModel {
    private String companyName;
    private String unitWarehId;
    private String brandName;
    private String manageModel;

    private String contacts;
    private String contactsPhone;
    private String finance;
    private String financePhone;
    private String manage;
    private String managePhone;

    private String authorizer;
    private String authorizerPhone;

    public String getUnitWarehId() {
        return unitWarehId;
    }

    public void setUnitWarehId(String unitWarehId) {
        this.unitWarehId = unitWarehId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getManageModel() {
        return manageModel;
    }

    public void setManageModel(String manageModel) {
        this.manageModel = manageModel;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }

    public String getFinancePhone() {
        return financePhone;
    }

    public void setFinancePhone(String financePhone) {
        this.financePhone = financePhone;
    }

    public String getManage() {
        return manage;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    public String getManagePhone() {
        return managePhone;
    }

    public void setManagePhone(String managePhone) {
        this.managePhone = managePhone;
    }

    public String getAuthorizer() {
        return authorizer;
    }

    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    public String getAuthorizerPhone() {
        return authorizerPhone;
    }

    public void setAuthorizerPhone(String authorizerPhone) {
        this.authorizerPhone = authorizerPhone;
    }

    /**
     * Copies all twelve fields into a new HashMap keyed by the exact field names; for example,
     * unitWarehId goes under "unitWarehId". Null fields are stored as null values, which HashMap
     * accepts. The argument must be non-null. Keys and values are typed Object, so a caller that
     * needs Map<String,String> must cast or copy the entries. The put order does not set iteration
     * order.
     */
    public static HashMap<Object,Object> getModelHashMap(CJ_ModifyInforModel modifyInforModel) {
        HashMap<Object,Object> hashMap = new HashMap<Object,Object>();

        hashMap.put("unitWarehId",modifyInforModel.getUnitWarehId());
        hashMap.put("companyName",modifyInforModel.getCompanyName());
        hashMap.put("brandName",modifyInforModel.getBrandName());
        hashMap.put("manageModel",modifyInforModel.getManageModel());

        hashMap.put("contacts",modifyInforModel.getContacts());
        hashMap.put("contactsPhone",modifyInforModel.getContactsPhone());
        hashMap.put("finance",modifyInforModel.getFinance());
        hashMap.put("financePhone",modifyInforModel.getFinancePhone());
        hashMap.put("manage",modifyInforModel.getManage());
        hashMap.put("managePhone",modifyInforModel.getManagePhone());

        hashMap.put("authorizer",modifyInforModel.getAuthorizer());
        hashMap.put("authorizerPhone",modifyInforModel.getAuthorizerPhone());

        return hashMap;
    }
}
