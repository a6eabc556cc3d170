/*
 * A SAX handler that turns nested XML elements into an in-memory province list. It keeps the last
 * opened province and city as its current parents.
 */
package com.pelvelin.management_course.financialcourse.service;

import com.pelvelin.management_course.financialcourse.bean.model.CityModel;
import com.pelvelin.management_course.financialcourse.bean.model.DistrictModel;
import com.pelvelin.management_course.financialcourse.bean.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tree of assets/province_data.xml: province > city > district, each with a name attribute.
 */
public class XmlParserHandler extends DefaultHandler {
    /**
     * The returned list is this same instance, and a reused handler keeps appending to it.
     */
    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Read before the tag check, so elements with other tags are ignored, and a missing name
        // attribute yields a null name.
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceModel();
            province.setName(name);
            province.setCityList(new ArrayList<CityModel>());
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel();
            city.setName(name);
            city.setDistrictList(new ArrayList<DistrictModel>());
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            DistrictModel district = new DistrictModel();
            district.setName(name);
            city.getDistrictList().add(district);
        }
    }
}
