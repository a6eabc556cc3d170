/*
 * Leaf of the region tree. It holds only a district name, which XmlParserHandler takes from the
 * XML name attribute.
 */
package com.pelvelin.management_course.financialcourse.bean.model;

public class DistrictModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
