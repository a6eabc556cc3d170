/*
 * Package offer that is also a multi-type list item whose item type is the selection flag, so
 * toggling type with setType switches the row between the unselected and selected layouts.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Package (套餐) offer.
 */
public class TaocanBean implements MultiItemEntity {
    private int id;
    private String package_name;
    private int amount;
    private String remark;
    /**
     * Kept as a raw int; this class does not interpret it.
     */
    private int is_repeat_buy;
    private int type; // 0 未选中、1 选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_repeat_buy() {
        return is_repeat_buy;
    }

    public void setIs_repeat_buy(int is_repeat_buy) {
        this.is_repeat_buy = is_repeat_buy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One span for every package row.
     */
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
