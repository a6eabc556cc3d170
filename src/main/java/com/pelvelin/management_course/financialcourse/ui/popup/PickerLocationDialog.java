/*
 * Shows a three-wheel province, city and district picker and writes the confirmed choice into a
 * form item. updateView parses the province XML asset into one ordered province list and two
 * name-keyed maps, then fills the wheels so that each wheel shows the children of the current
 * selection to its left. Confirm joins the three selected names into one comma-separated string,
 * puts it on the view given to setItemView, and can post a ModifiedEvent. updateView must run once
 * the dialog window exists, and setItemView must be called before confirm, because onClick reads
 * both the wheels and itemView.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.res.AssetManager;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.ModifiedEvent;
import com.pelvelin.management_course.financialcourse.bean.model.CityModel;
import com.pelvelin.management_course.financialcourse.bean.model.DistrictModel;
import com.pelvelin.management_course.financialcourse.bean.model.ProvinceModel;
import com.pelvelin.management_course.financialcourse.service.XmlParserHandler;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.view.ItemsSimpleView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.EventBus;

public class PickerLocationDialog extends FrameDialog {

    /**
     * Receives the chosen text on confirm. onClick uses it without a null check, so it must be set
     * before the confirm button is tapped.
     */
    private ItemsSimpleView itemView;
    /**
     * When true, confirm also posts a ModifiedEvent on the default EventBus so that other
     * listeners can react to the change.
     */
    private boolean isPostEvent = false;

    public PickerLocationDialog(FrameActivity context) {
        super(context);

    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_picker_location;
    }

    @Override
    protected void initView() {
        // Both buttons send their clicks to this dialog's onClick, which tells them apart by view
        // id.
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_picker_cancel).setOnClickListener(this);
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_picker_sure).setOnClickListener(this);
    }

    /**
     * The left wheel holds province names, the middle wheel holds the cities of the chosen
     * province, and the right wheel holds the districts of the chosen city. These fields are only
     * set once updateView has run.
     */
    private WheelPicker pickerLf, pickerMd, pickerRg;

    /**
     * Parses the asset again and rebuilds the maps on every call. It then binds the wheels with
     * the third province selected, so the data needs at least three provinces and that province
     * needs at least one city. For example, with provinces [A, B, C], the left wheel shows C, the
     * middle wheel shows C's cities, and the right wheel shows the districts of C's first city.
     */
    public void updateView() {

        initProvinceDatas();
        pickerLf = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.main_wheel_left);
        pickerMd = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.main_wheel_midle);
        pickerRg = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.main_wheel_right);

        pickerLf.setData(listProvince);
        pickerLf.setSelectedItemPosition(2);
        pickerMd.setData(cityMap.get(listProvince.get(2)));
        // The right wheel starts from the first city of the preselected province, which matches
        // the middle wheel's initial row.
        pickerRg.setData(districtMap.get(cityMap.get(listProvince.get(2)).get(0)));

        pickerLf.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                pickerLf.setSelectedItemPosition(position);
                // Changing the province replaces the city list and resets the districts to that
                // province's first city. This keeps the right wheel consistent with the new city
                // data.
                pickerMd.setData(cityMap.get(listProvince.get(position)));
                pickerRg.setData(districtMap.get(cityMap.get(listProvince.get(position)).get(0)));
            }
        });
        pickerMd.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                pickerMd.setSelectedItemPosition(position);
                // Districts are looked up by the city name shown in the middle wheel, because
                // districtMap is keyed by city name only.
                pickerRg.setData(districtMap.get(pickerMd.getData().get(position)));
            }
        });
        pickerRg.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                pickerRg.setSelectedItemPosition(position);
            }
        });
    }

    public void setItemView(ItemsSimpleView itemView) {
        this.itemView = itemView;
    }

    public void setPostEvent(boolean postEvent) {
        isPostEvent = postEvent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_picker_cancel:
                dismiss();
                break;

            case R.id.tv_dialog_picker_sure:

                // Builds "province,city,district" from each wheel's selected position. For
                // example, positions 2, 0 and 1 give names like "C,C1,C1b".
                String values = listProvince.get(pickerLf.getSelectedItemPosition()) + "," +
                        pickerMd.getData().get(pickerMd.getSelectedItemPosition()) + "," +
                        pickerRg.getData().get(pickerRg.getSelectedItemPosition());

                // The same joined string is passed as both arguments.
                itemView.setGuideTvContent(values, values);
                if (isPostEvent) {
                    EventBus.getDefault().post(new ModifiedEvent());
                }
                dismiss();
                break;
        }
    }

    /**
     * Maps each province name to its city names, in XML order.
     */
    private Map<String, List<String>> cityMap;
    /**
     * Maps each city name to its district names.
     */
    private Map<String, List<String>> districtMap;
    private List<String> listProvince;

    /**
     * Reads province_data.xml with SAX through XmlParserHandler and flattens the resulting models
     * into plain name lists. Any failure is printed and swallowed. If it fails before the
     * collections are created, the fields keep their earlier values, which are null on the first
     * call, and updateView then fails when it reads them.
     */
    private void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = mActivity.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            provinceList = handler.getDataList();
            cityMap = new HashMap<>();
            districtMap = new HashMap<>();
            listProvince = new ArrayList<>();
            for (ProvinceModel provinceModel : provinceList) {
                listProvince.add(provinceModel.getName());
                List<String> listCity = new ArrayList<>();
                for (CityModel cityModel : provinceModel.getCityList()) {
                    listCity.add(cityModel.getName());
                    List<String> districtList = new ArrayList<>();
                    for (DistrictModel districtModel : cityModel.getDistrictList()) {
                        districtList.add(districtModel.getName());
                    }
                    // Because the key is the city name alone, two cities with the same name in
                    // different provinces share one entry, and the later one overwrites the
                    // earlier.
                    districtMap.put(cityModel.getName(), districtList);
                }
                cityMap.put(provinceModel.getName(), listCity);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
