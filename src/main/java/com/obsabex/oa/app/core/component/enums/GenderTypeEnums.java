/*
 * Maps gender keys m, f and d to their display names 男, 女 and 未知, and back again.
 */
package com.obsabex.oa.app.core.component.enums;

/**
 * <p>title: 性别</p>
 */
public enum GenderTypeEnums {
    /**
     * 男性
     */
    MALE("m", "男"),
    /**
     * 女性
     */
    FEMALE("f", "女"),
    /**
     * 未知
     */
    DEFAULT("d", "未知");

    private final String key;
    private final String name;

    GenderTypeEnums(String key, String name){
        this.key = key;
        this.name = name;
    }

    /**
     * An unknown or null key falls through to the DEFAULT name 未知.
     */
    public static String getNameByKey(String key){
        for(GenderTypeEnums e : GenderTypeEnums.values()){
            if (e.getKey().equals(key)) {
                return e.getName();
            }
        }
        return DEFAULT.getName();
    }

    /**
     * An unmatched name, including null, falls back to MALE's key m, not DEFAULT's d.
     */
    public static String getKeyByName(String name){
        for(GenderTypeEnums e : GenderTypeEnums.values()){
            if (e.getName().equals(name)) {
                return e.getKey();
            }
        }
        return MALE.getKey();
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
