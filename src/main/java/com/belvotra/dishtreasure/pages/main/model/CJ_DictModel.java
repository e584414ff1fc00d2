/*
 * Bean for one data-dictionary pair, with both key and value as strings; a key missing from the
 * json leaves its field null.
 */
package com.belvotra.dishtreasure.pages.main.model;

/**
 * 数据字典的一项（dict/getDict），FastJsonHelper解析，属性名即json的key
 */
public class CJ_DictModel {

    private String dictKey;
    private String dictValue;

    public CJ_DictModel() {
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
