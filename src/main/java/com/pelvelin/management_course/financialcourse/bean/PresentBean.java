/*
 * Recharge present that is also a multi-type list item: getItemType returns type, so changing type
 * with setType changes which layout the adapter picks for the row.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Present offered with a recharge. type: 1 占位, 2 不可点击, 3 可点击, 4 已选.
 */
public class PresentBean implements MultiItemEntity {
    private int id;
    /**
     * The no-arg constructor keeps this default, so presents built that way start as type 2 until
     * a caller changes it.
     */
    private int type = 2;
    private String package_name;
    private int money;
    private int priority;

    public PresentBean() {
    }

    public PresentBean(int type, String package_name, int money) {
        this.type = type;
        this.package_name = package_name;
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * money is already in 元 (e.g. 1980), the unit of the recharge amounts it is compared with.
     */
    public float getMoneyYuan() {
        // Only widens the int to float; no scaling happens, so 1980 gives 1980.0.
        return money;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Fixed at one span for every present, whatever its type.
     */
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
