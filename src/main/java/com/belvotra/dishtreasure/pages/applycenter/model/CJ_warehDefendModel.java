/*
 * Holds one record's data as a flat, mutable bean of String properties, each reached only through
 * its own public getter and setter pair. No method reads or writes any field but its own, so
 * values never affect one another and no call order is needed. Any setter can run at any time, and
 * a getter returns whatever its setter last stored, or null if it was never called. Every value is
 * kept as text, including coordinates, limits, flags and times, so parsing and validation are left
 * to the code that fills or reads the object.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

/**
 * There is no explicit constructor, so the compiler's public no-argument constructor is the only
 * way to create an instance, and every field starts as null. The class does not override equals,
 * hashCode or toString, so two instances holding identical values are still unequal, and a
 * hash-based collection will not match them by content.
 */
public class CJ_warehDefendModel {

    /**
     * The record's own identifier, kept as text with no null or emptiness check. It is a separate
     * field from warehId further down, and setting one leaves the other unchanged.
     */
    private String id;

    /**
     * Stored exactly as given, with no trimming. It has no link to shortName, so changing one
     * never updates the other.
     */
    private String name;

    private String shortName;
    private String addr;
    private String status;
    private String distanceFromWare;
    /**
     * type and typeName are independent fields, so a caller that changes type leaves typeName as
     * it was. The same holds for every id or code here and its matching name field, such as status
     * with statusName, rateType with rateTypeName, cityId with cityName and areaId with areaName.
     */
    private String storageType;
    private String type;
    private String typeName;
    /**
     * The start and end of this range are plain Strings, and nothing here checks their format or
     * that the start does not fall after the end.
     */
    private String effectStdate;
    private String effectEndate;
    /**
     * Coordinates are text, so arithmetic needs parsing first. Double.parseDouble throws
     * NumberFormatException for non-numeric text and NullPointerException for null, which is this
     * field's value until setLongitude is called.
     */
    private String longitude;
    private String latitude;
    private String ptlShopId;
    /**
     * Held separately from bankName and the other bank name fields below, so none of them is
     * filled from this id inside this class.
     */
    private String bankId;
    private String brandName;
    /**
     * useAppCheck and isUseAppCheck, declared further down, are two distinct bean properties with
     * separate storage. Writing one through its setter leaves the other unchanged.
     */
    private String useAppCheck;
    private String legalPerson;
    private String legalPersonPhone;
    private String finance;
    private String financePhone;
    private String manage;
    private String managePhone;

    /**
     * approveTime is a single value, while approveTimeStart and approveTimeEnd form a separate
     * pair. None of the three is derived from the others.
     */
    private String approveTime;
    private String approveTimeStart;
    private String approveTimeEnd;
    private String insertTimeStart;
    private String insertTimeEnd;
    /**
     * A frequency value and its unit are set by separate calls. A caller can therefore leave a
     * value without a unit, or the reverse, and nothing here rejects that.
     */
    private String frequency;
    private String frequencyUnit;
    /**
     * City and district ids are not checked against each other, so a district id from another city
     * is stored without complaint.
     */
    private String cityId;
    private String cityDistrictId;
    private String checkType;
    private String rateType;
    private String rateTypeName;
    /**
     * The audit fields are set only by callers. No setter fills in the current time or user on its
     * own.
     */
    private String insertTime;
    private String insertUser;
    private String updateTime;
    private String updateUser;
    private String instanceId;

    /**
     * These flags are String, not boolean, so under JavaBeans rules their accessors are
     * getIsOverTime and setIsOverTime, and the property name keeps the "is" prefix. An
     * isOverTime() accessor is recognised only for boolean properties, so it would not be found
     * for a String field.
     */
    private String isOverTime;
    /**
     * Limits and distances are text, so combining them without parsing gives concatenation rather
     * than sums. For example, "3" + "4" yields "34", not 7.
     */
    private String quantityLimit;
    private String mainDistance;
    private String rateValue;
    private String unitName;

    /**
     * Four bank name fields sit beside bankId, and each is stored on its own. None is computed
     * from another or from the id.
     */
    private String bankName;
    private String bankNameZong;
    private String bankNameFen;
    private String bankNameZhi;
    private String ptlShopCode;

    /**
     * statusName is a separate field from status and appStatus, so setting status leaves the
     * display name unchanged.
     */
    private String statusName;
    private String provinceName;
    private String cityName;
    private String cityDistrictName;
    private String appStatus;
    private String taskId;
    private String dictValue;
    private String areaId;
    private String areaName;
    private String ptlShopSet;
    /**
     * Flags are Strings, so compare them with equals against the expected text. The == operator
     * compares references, so it can report false for equal text built at runtime.
     */
    private String delFlag;
    private String remark;
    private String recCode;
    private String warehMode;
    private String moneyLimit;
    private String mainTime;
    private String effectType;
    private String keyNum;
    private String isMoveQuota;
    private String isContracts;
    /**
     * Four more value-and-unit pairs follow the frequency and frequencyUnit pattern. The suffix in
     * each name is the only link between a value and its unit.
     */
    private String frequencyShi;
    private String frequencyUnitShi;
    private String frequencyZhao;
    private String frequencyUnitZhao;
    private String frequencyShip;
    private String frequencyUnitShip;
    private String frequencyObd;
    private String frequencyUnitObd;
    private String effectTime;
    private String equipmentType;
    /**
     * The lowercase c in "combo" is part of the property name. The accessors are
     * getFrequencycomboName1 and getFrequencycomboName2, so a mapping keyed on frequencyComboName1
     * would not match, because bean property names are case-sensitive.
     */
    private String frequencycomboName1;
    private String frequencycomboName2;
    private String comboAddr;
    /**
     * syncVehiFlag follows the same rule as the other text flags: read it with equals, not ==.
     */
    private String syncVehiFlag;
    /**
     * warehId is distinct from id, and this class sets neither one from the other.
     */
    private String warehId;
    private String updateStatus;


    /**
     * This field is declared apart from the main field list, but it is an ordinary property. Its
     * accessor pair keeps the "is" prefix in the method names because the type is String.
     */
    private String isUseAppCheck;

    /**
     * Returns null until setIsUseAppCheck has been called. Reading getUseAppCheck instead returns
     * a different field.
     */
    public String getIsUseAppCheck() {
        return isUseAppCheck;
    }

    /**
     * Stores the argument as given, including null, and leaves useAppCheck untouched.
     */
    public void setIsUseAppCheck(String isUseAppCheck) {
        this.isUseAppCheck = isUseAppCheck;
    }


//核查点类型
    private String checkType1;
    /**
     * checkType1 with frequency1 and frequencyUnit1, and checkType2 with its pair, mirror
     * checkType, frequency and frequencyUnit. Only the numeric suffix links a type to its
     * frequency, and no code here keeps the groups consistent.
     */
    private String frequency1;
    private String frequencyUnit1;

    private String checkType2;
    private String frequency2;
    private String frequencyUnit2;

    /**
     * processTasts is declared as a single String like every other field here.
     */
    private String gFiles;
    private String processTasts;


    /**
     * Returns the stored reference. String is immutable, so a caller cannot change the record
     * through the value it gets back.
     */
    public String getId() {
        return id;
    }

    /**
     * Accepts null, empty or blank text and stores it unchanged, with no trimming or conversion.
     * This holds for every setter in the class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCheckType1() {
        return checkType1;
    }

    public void setCheckType1(String checkType1) {
        this.checkType1 = checkType1;
    }

    public String getFrequency1() {
        return frequency1;
    }

    public void setFrequency1(String frequency1) {
        this.frequency1 = frequency1;
    }

    public String getFrequencyUnit1() {
        return frequencyUnit1;
    }

    public void setFrequencyUnit1(String frequencyUnit1) {
        this.frequencyUnit1 = frequencyUnit1;
    }

    public String getCheckType2() {
        return checkType2;
    }

    public void setCheckType2(String checkType2) {
        this.checkType2 = checkType2;
    }

    public String getFrequency2() {
        return frequency2;
    }

    public void setFrequency2(String frequency2) {
        this.frequency2 = frequency2;
    }

    public String getFrequencyUnit2() {
        return frequencyUnit2;
    }

    public void setFrequencyUnit2(String frequencyUnit2) {
        this.frequencyUnit2 = frequencyUnit2;
    }

    /**
     * The accessor is spelled getgFiles, so java.beans.Introspector derives the property name
     * "gFiles" by lowering the first letter, which is already lowercase. A getter spelled
     * getGFiles would instead give "GFiles", because Introspector leaves names that start with two
     * capitals unchanged.
     */
    public String getgFiles() {
        return gFiles;
    }

    /**
     * Must keep the same lowercase g as getgFiles, so that both methods resolve to the one
     * property "gFiles" during bean introspection.
     */
    public void setgFiles(String gFiles) {
        this.gFiles = gFiles;
    }

    public String getProcessTasts() {
        return processTasts;
    }

    public void setProcessTasts(String processTasts) {
        this.processTasts = processTasts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistanceFromWare() {
        return distanceFromWare;
    }

    public void setDistanceFromWare(String distanceFromWare) {
        this.distanceFromWare = distanceFromWare;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEffectStdate() {
        return effectStdate;
    }

    public void setEffectStdate(String effectStdate) {
        this.effectStdate = effectStdate;
    }

    public String getEffectEndate() {
        return effectEndate;
    }

    public void setEffectEndate(String effectEndate) {
        this.effectEndate = effectEndate;
    }

    /**
     * Returns null for a record whose coordinates were never set. Check for null before parsing,
     * as described for the field.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPtlShopId() {
        return ptlShopId;
    }

    public void setPtlShopId(String ptlShopId) {
        this.ptlShopId = ptlShopId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getUseAppCheck() {
        return useAppCheck;
    }

    public void setUseAppCheck(String useAppCheck) {
        this.useAppCheck = useAppCheck;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public void setLegalPersonPhone(String legalPersonPhone) {
        this.legalPersonPhone = legalPersonPhone;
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

    /**
     * Returns only the single approve time. The start and end of the range come from their own
     * getters.
     */
    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveTimeStart() {
        return approveTimeStart;
    }

    public void setApproveTimeStart(String approveTimeStart) {
        this.approveTimeStart = approveTimeStart;
    }

    public String getApproveTimeEnd() {
        return approveTimeEnd;
    }

    public void setApproveTimeEnd(String approveTimeEnd) {
        this.approveTimeEnd = approveTimeEnd;
    }

    public String getInsertTimeStart() {
        return insertTimeStart;
    }

    public void setInsertTimeStart(String insertTimeStart) {
        this.insertTimeStart = insertTimeStart;
    }

    public String getInsertTimeEnd() {
        return insertTimeEnd;
    }

    public void setInsertTimeEnd(String insertTimeEnd) {
        this.insertTimeEnd = insertTimeEnd;
    }

    /**
     * Returns the value without its unit. Read getFrequencyUnit to interpret it, since the class
     * never combines the two.
     */
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Can be null while frequency is set, because the two setters are independent.
     */
    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityDistrictId() {
        return cityDistrictId;
    }

    public void setCityDistrictId(String cityDistrictId) {
        this.cityDistrictId = cityDistrictId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * Returns the code alone. The matching text comes from getRateTypeName, which this method does
     * not consult.
     */
    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getRateTypeName() {
        return rateTypeName;
    }

    public void setRateTypeName(String rateTypeName) {
        this.rateTypeName = rateTypeName;
    }

    /**
     * Returns the text exactly as a caller stored it. No time is generated or formatted here.
     */
    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInsertUser() {
        return insertUser;
    }

    public void setInsertUser(String insertUser) {
        this.insertUser = insertUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(String isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getQuantityLimit() {
        return quantityLimit;
    }

    public void setQuantityLimit(String quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    public String getMainDistance() {
        return mainDistance;
    }

    public void setMainDistance(String mainDistance) {
        this.mainDistance = mainDistance;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameZong() {
        return bankNameZong;
    }

    public void setBankNameZong(String bankNameZong) {
        this.bankNameZong = bankNameZong;
    }

    public String getBankNameFen() {
        return bankNameFen;
    }

    public void setBankNameFen(String bankNameFen) {
        this.bankNameFen = bankNameFen;
    }

    public String getBankNameZhi() {
        return bankNameZhi;
    }

    public void setBankNameZhi(String bankNameZhi) {
        this.bankNameZhi = bankNameZhi;
    }

    public String getPtlShopCode() {
        return ptlShopCode;
    }

    public void setPtlShopCode(String ptlShopCode) {
        this.ptlShopCode = ptlShopCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityDistrictName() {
        return cityDistrictName;
    }

    public void setCityDistrictName(String cityDistrictName) {
        this.cityDistrictName = cityDistrictName;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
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

    public String getPtlShopSet() {
        return ptlShopSet;
    }

    public void setPtlShopSet(String ptlShopSet) {
        this.ptlShopSet = ptlShopSet;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public String getWarehMode() {
        return warehMode;
    }

    public void setWarehMode(String warehMode) {
        this.warehMode = warehMode;
    }

    /**
     * The limit is text, so compare amounts as numbers. new BigDecimal("12.50").compareTo(new
     * BigDecimal("12.5")) returns 0, while "12.50".equals("12.5") is false.
     */
    public String getMoneyLimit() {
        return moneyLimit;
    }

    /**
     * Stores any text, including non-numeric text. A later numeric parse, not this setter, is
     * where bad input fails.
     */
    public void setMoneyLimit(String moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

    public String getMainTime() {
        return mainTime;
    }

    public void setMainTime(String mainTime) {
        this.mainTime = mainTime;
    }

    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public String getIsMoveQuota() {
        return isMoveQuota;
    }

    public void setIsMoveQuota(String isMoveQuota) {
        this.isMoveQuota = isMoveQuota;
    }

    public String getIsContracts() {
        return isContracts;
    }

    public void setIsContracts(String isContracts) {
        this.isContracts = isContracts;
    }

    /**
     * Returns only the value of this pair. Its unit comes from getFrequencyUnitShi, which can be
     * set or left null on its own.
     */
    public String getFrequencyShi() {
        return frequencyShi;
    }

    public void setFrequencyShi(String frequencyShi) {
        this.frequencyShi = frequencyShi;
    }

    public String getFrequencyUnitShi() {
        return frequencyUnitShi;
    }

    public void setFrequencyUnitShi(String frequencyUnitShi) {
        this.frequencyUnitShi = frequencyUnitShi;
    }

    public String getFrequencyZhao() {
        return frequencyZhao;
    }

    public void setFrequencyZhao(String frequencyZhao) {
        this.frequencyZhao = frequencyZhao;
    }

    public String getFrequencyUnitZhao() {
        return frequencyUnitZhao;
    }

    public void setFrequencyUnitZhao(String frequencyUnitZhao) {
        this.frequencyUnitZhao = frequencyUnitZhao;
    }

    public String getFrequencyShip() {
        return frequencyShip;
    }

    public void setFrequencyShip(String frequencyShip) {
        this.frequencyShip = frequencyShip;
    }

    public String getFrequencyUnitShip() {
        return frequencyUnitShip;
    }

    public void setFrequencyUnitShip(String frequencyUnitShip) {
        this.frequencyUnitShip = frequencyUnitShip;
    }

    public String getFrequencyObd() {
        return frequencyObd;
    }

    public void setFrequencyObd(String frequencyObd) {
        this.frequencyObd = frequencyObd;
    }

    public String getFrequencyUnitObd() {
        return frequencyUnitObd;
    }

    public void setFrequencyUnitObd(String frequencyUnitObd) {
        this.frequencyUnitObd = frequencyUnitObd;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * The getter name keeps the lowercase c, so callers and mappings must use frequencycomboName1
     * exactly.
     */
    public String getFrequencycomboName1() {
        return frequencycomboName1;
    }

    public void setFrequencycomboName1(String frequencycomboName1) {
        this.frequencycomboName1 = frequencycomboName1;
    }

    public String getFrequencycomboName2() {
        return frequencycomboName2;
    }

    public void setFrequencycomboName2(String frequencycomboName2) {
        this.frequencycomboName2 = frequencycomboName2;
    }

    public String getComboAddr() {
        return comboAddr;
    }

    public void setComboAddr(String comboAddr) {
        this.comboAddr = comboAddr;
    }

    public String getSyncVehiFlag() {
        return syncVehiFlag;
    }

    public void setSyncVehiFlag(String syncVehiFlag) {
        this.syncVehiFlag = syncVehiFlag;
    }

    /**
     * Returns warehId, not id. The two getters read different fields.
     */
    public String getWarehId() {
        return warehId;
    }

    public void setWarehId(String warehId) {
        this.warehId = warehId;
    }

    /**
     * updateStatus is separate from status and appStatus. Reading it reflects only the last
     * setUpdateStatus call.
     */
    public String getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Overwrites only updateStatus. It does not touch status, statusName or appStatus.
     */
    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }
}
