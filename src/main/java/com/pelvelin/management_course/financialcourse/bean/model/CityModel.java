/*
 * One city node of the region tree, holding its name and the districts below it. XmlParserHandler
 * creates it with an empty list and appends each district element that follows.
 */
package com.pelvelin.management_course.financialcourse.bean.model;

import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
