/*
 * Root node of the region tree, holding a province name and its cities. XmlParserHandler gives it
 * an empty list and appends cities in document order.
 */
package com.pelvelin.management_course.financialcourse.bean.model;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
