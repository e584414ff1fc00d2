/*
 * Holds a set of company and contact details as thirteen string fields and turns them into a
 * key-value map. Callers fill an instance through its setters, then pass it to the static
 * getModelHashMap. That method reads each field through its getter and returns a new HashMap keyed
 * by the field names. No field is validated or given a default, so the map carries whatever the
 * setters last received, including null.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import java.util.HashMap;

public class CJ_ModifyInforModel {
    /**
     * 经销商id
     */
    private String unitWarehId;
    /**
     * 公司名称（注册、开票）
     */
    private String companyName;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 经营模式
     */
    private String manageModel;
    /**
     * 联系人姓名
     */
    private String contacts;
    /**
     * 联系人电话
     */
    private String contactsPhone;
    /**
     * 主营区域
     */
    private String mainDistance;
    /**
     * 财务联系人
     */
    private String finance;
    /**
     * 财务联系人电话
     */
    private String financePhone;
    /**
     * 运营联系人
     */
    private String manage;
    /**
     * 运营联系人电话
     */
    private String managePhone;

    /**
     * 法人授权人姓名
     */
    private String authorizer;

    /**
     * 法人授权人电话
     */
    private String authorizerPhone;
    /**
     * The no-argument constructor leaves every field null, so a map built from a fresh instance
     * has thirteen keys, all mapped to null.
     */
    public CJ_ModifyInforModel() {
    }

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

    public String getMainDistance() {
        return mainDistance;
    }

    public void setMainDistance(String mainDistance) {
        this.mainDistance = mainDistance;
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
     * Builds a new map on each call, so changes to the returned map never reach the model, and
     * later setter calls never reach a map built earlier. HashMap accepts null values, so an unset
     * field still appears as a key with a null value rather than being left out. For example, a
     * model with only companyName set yields thirteen entries, twelve of them null. A null model
     * throws NullPointerException at the first getter call.
     */
    public static HashMap<Object, Object> getModelHashMap(CJ_ModifyInforModel model) {

        HashMap<Object, Object> map = new HashMap<>();
        // Each key is spelled exactly as its field name, so renaming a field means changing the
        // matching key here too, or the map exposes the old name.
        map.put("unitWarehId", model.getUnitWarehId());
        map.put("companyName", model.getCompanyName());
        map.put("brandName", model.getBrandName());
        map.put("manageModel", model.getManageModel());
        map.put("contacts", model.getContacts());
        map.put("contactsPhone", model.getContactsPhone());
        map.put("mainDistance", model.getMainDistance());
        map.put("finance", model.getFinance());
        map.put("financePhone", model.getFinancePhone());
        map.put("manage", model.getManage());
        map.put("managePhone", model.getManagePhone());
        map.put("authorizer", model.getAuthorizer());
        map.put("authorizerPhone", model.getAuthorizerPhone());

        return map;
    }
}
