/*
 * Carries one employee record as twenty-nine string fields and mirrors it into SPUtils storage.
 * savePersonData hands every field to SPUtils.putValue under a key equal to the field name.
 * loginOutPersonData calls SPUtils.removeValue on that same key list, in the same order. The two
 * static methods share nothing but these literal keys, so their lists must stay in step: a key
 * written by one and not removed by the other survives the removal pass. Getters and setters only
 * read and assign fields, with no validation or conversion.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.content.Context;

import com.prisatro.basefoundation.tools.SPUtils;

/**
 * Every field is a String, so the numeric codes named in the field comments are held as text, for
 * example "3" for status. Nothing here checks that a value is one of the listed codes.
 */
public class CJ_PersonModel {
    private String id;

    /**
     * 员工姓名
     */
    private String name;
    /**
     * 员工工号
     */
    private String empNo;
    /**
     * 部门/职位
     */
    private String positName;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 性别
     */
    private String sex;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 固定电话 TEL
     */
    private String tel;
    /**
     * 电子邮件
     */
    private String email;
    /**
     * 工作电话
     */
    private String workPhone;
    /**
     * 工作邮箱
     */
    private String workEmail;
    /**
     * 身份证号码
     */
    private String identyNo;
    /**
     * 首次入职时间
     */
    private String firstEntryTime;
    /**
     * 入职时间
     */
    private String enterTime;
    /**
     * 在岗状态
     */
    private String entityStatus;
    /**
     * 预留状态
     */
    private String reserveStatus;
    /**
     * 预留类型
     */
    private String reserveType;
    /**
     * 人员类型
     */
    private String empType;
    /**
     * 部门编码
     */
    private String orgCode;
    /**
     * 部门名称
     */
    private String orgName;
    /**
     * 银行／网点编号
     */
    private String bankId;
    /**
     * 厂商／物流编号
     */
    private String factoryId;
    /**
     * 办公地点
     */
    private String officeAddress;
    /**
     * 是否删除
     */
    private String delFlag;
    /**
     * 密码
     */
    private String pwd;
    /**
     * 状态（离职 1，试用期 2，正常 3）
     */
    private String status;
    /**
     * 所属（1金融公司、2.厂家员工、3.经销商员工）
     */
    private String orgId;
    /**
     * 是否首次登录
     */
    private String firstLongin;
    /**
     * 公告信息
     */
    private String appMsg;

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

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getPositName() {
        return positName;
    }

    public void setPositName(String positName) {
        this.positName = positName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getIdentyNo() {
        return identyNo;
    }

    public void setIdentyNo(String identyNo) {
        this.identyNo = identyNo;
    }

    public String getFirstEntryTime() {
        return firstEntryTime;
    }

    public void setFirstEntryTime(String firstEntryTime) {
        this.firstEntryTime = firstEntryTime;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getEntityStatus() {
        return entityStatus;
    }

    public void setEntityStatus(String entityStatus) {
        this.entityStatus = entityStatus;
    }

    public String getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(String reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public String getReserveType() {
        return reserveType;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Returns the raw status text with no mapping to the labels in the field comment, so an
     * unlisted value such as "4" passes through unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Like status, orgId is returned exactly as stored, with no check against the three owner
     * codes in its field comment.
     */
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * The field and its storage key are both spelled firstLongin, so any code that reads the
     * stored value back must use that exact spelling.
     */
    public String getFirstLongin() {
        return firstLongin;
    }

    public void setFirstLongin(String firstLongin) {
        this.firstLongin = firstLongin;
    }

    public String getAppMsg() {
        return appMsg;
    }

    public void setAppMsg(String appMsg) {
        this.appMsg = appMsg;
    }


    /**
     * Reads the fields directly rather than through the getters, so logic added to a getter or an
     * override in a subclass does not change what is saved. Each of the twenty-nine fields becomes
     * one putValue call, null values included; what happens to a null is decided inside
     * SPUtils.putValue. The calls run one after another with no rollback, so if one throws midway,
     * keys before it are already written and keys after it keep their earlier values. A null model
     * throws NullPointerException at the first field read, before anything is written.
     */
    public static void savePersonData(Context ctx, CJ_PersonModel model){
        // Keys match field names. Changing one here means changing the same literal in
        // loginOutPersonData, or the old key is left in place by the removal pass.
        SPUtils.putValue(ctx,"id",model.id);
        SPUtils.putValue(ctx,"name",model.name);
        SPUtils.putValue(ctx,"empNo",model.empNo);
        SPUtils.putValue(ctx,"positName",model.positName);
        SPUtils.putValue(ctx,"phone",model.phone);
        SPUtils.putValue(ctx,"sex",model.sex);
        SPUtils.putValue(ctx,"birthday",model.birthday);
        SPUtils.putValue(ctx,"tel",model.tel);
        SPUtils.putValue(ctx,"email",model.email);
        SPUtils.putValue(ctx,"workPhone",model.workPhone);
        SPUtils.putValue(ctx,"workEmail",model.workEmail);
        SPUtils.putValue(ctx,"identyNo",model.identyNo);
        SPUtils.putValue(ctx,"firstEntryTime",model.firstEntryTime);
        SPUtils.putValue(ctx,"enterTime",model.enterTime);
        SPUtils.putValue(ctx,"entityStatus",model.entityStatus);
        SPUtils.putValue(ctx,"reserveStatus",model.reserveStatus);
        SPUtils.putValue(ctx,"reserveType",model.reserveType);
        SPUtils.putValue(ctx,"empType",model.empType);
        SPUtils.putValue(ctx,"orgCode",model.orgCode);
        SPUtils.putValue(ctx,"orgName",model.orgName);
        SPUtils.putValue(ctx,"bankId",model.bankId);
        SPUtils.putValue(ctx,"factoryId",model.factoryId);
        SPUtils.putValue(ctx,"officeAddress",model.officeAddress);
        SPUtils.putValue(ctx,"delFlag",model.delFlag);
        SPUtils.putValue(ctx,"pwd",model.pwd);
        SPUtils.putValue(ctx,"status",model.status);
        SPUtils.putValue(ctx,"orgId",model.orgId);
        SPUtils.putValue(ctx,"firstLongin",model.firstLongin);
        SPUtils.putValue(ctx,"appMsg",model.appMsg);
    }

    /**
     * Asks SPUtils to remove exactly the twenty-nine keys that savePersonData writes, one
     * removeValue call per key. Any other keys held through SPUtils are not touched. It needs only
     * a Context, not a model, so it can run when no CJ_PersonModel instance is at hand.
     */
    public static void loginOutPersonData(Context ctx){
        SPUtils.removeValue(ctx,"id");
        SPUtils.removeValue(ctx,"name");
        SPUtils.removeValue(ctx,"empNo");
        SPUtils.removeValue(ctx,"positName");
        SPUtils.removeValue(ctx,"phone");
        SPUtils.removeValue(ctx,"sex");
        SPUtils.removeValue(ctx,"birthday");
        SPUtils.removeValue(ctx,"tel");
        SPUtils.removeValue(ctx,"email");
        SPUtils.removeValue(ctx,"workPhone");
        SPUtils.removeValue(ctx,"workEmail");
        SPUtils.removeValue(ctx,"identyNo");
        SPUtils.removeValue(ctx,"firstEntryTime");
        SPUtils.removeValue(ctx,"enterTime");
        SPUtils.removeValue(ctx,"entityStatus");
        SPUtils.removeValue(ctx,"reserveStatus");
        SPUtils.removeValue(ctx,"reserveType");
        SPUtils.removeValue(ctx,"empType");
        SPUtils.removeValue(ctx,"orgCode");
        SPUtils.removeValue(ctx,"orgName");
        SPUtils.removeValue(ctx,"bankId");
        SPUtils.removeValue(ctx,"factoryId");
        SPUtils.removeValue(ctx,"officeAddress");
        SPUtils.removeValue(ctx,"delFlag");
        // The pwd key is removed in the same sequence as the other fields, so it is cleared by the
        // same pass.
        SPUtils.removeValue(ctx,"pwd");
        SPUtils.removeValue(ctx,"status");
        SPUtils.removeValue(ctx,"orgId");
        SPUtils.removeValue(ctx,"firstLongin");
        SPUtils.removeValue(ctx,"appMsg");
    }

}
