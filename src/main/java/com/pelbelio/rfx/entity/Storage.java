/*
 * Holds one stock line: a metal code, a product name and a quantity, all kept as text with no
 * checks.
 */
package com.pelbelio.rfx.entity;

/**
 * 库存实体类
 */
public class Storage extends BaseEntity {

    private static final long serialVersionUID = -7220522429360863714L;
    private String key;// 贵金属代码
    private String name;// 商品名称
    /**
     * Text; parse it before summing or comparing quantities.
     */
    private String value;// 库存数量

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
