package com.velratix.schoolu.model.bo;

/**
 * One entry of a server enumeration: enumAttr names the enumeration (SEX_ID, SCHOOL_ID, ...),
 * enumKey and enumValue are the code and its text, enumOrder the display order.
 */
public class EnumBO {
    private String enumAttr;
    private int enumKey;
    private String enumValue;
    private Integer enumOrder;

    public String getEnumAttr() {
        return enumAttr;
    }

    public int getEnumKey() {
        return enumKey;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public Integer getEnumOrder() {
        return enumOrder;
    }
}
