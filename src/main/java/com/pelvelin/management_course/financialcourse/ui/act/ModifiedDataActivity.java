/*
 * Lets the signed-in user edit a profile of avatar, phone and WeChat binding, nickname, real name,
 * gender, age, location, education, income, QQ, email and job. initViews fills each bound item
 * from the UserDetailBean held by MTUserInfoManager and attaches picker dialogs. The header's
 * submit button checks required rows and formats, then doModifiedData sends the values built by
 * getModifiedMaps and, on success, copies them into the same bean, saves it locally and closes the
 * screen. An avatar change runs as a chain: tabClick opens AlbumActivity, the picked image arrives
 * as an EventBus event, it is cropped square, and onActivityResult hands the crop to postFile for
 * upload.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.event.ModifiedEvent;
import com.pelvelin.management_course.financialcourse.bean.event.UpdateDataEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.PickerDialog;
import com.pelvelin.management_course.financialcourse.ui.popup.PickerLocationDialog;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.soundcloud.android.crop.Crop;
import com.welvidor.framework.albums.AlbumActivity;
import com.welvidor.framework.base.AlbumEntityEBus;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.helper.CheckFromatHelper;
import com.welvidor.framework.utils.io.FileUtils;
import com.welvidor.framework.utils.io.ImageUtils;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.listener.BaseTextChangeListener;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.welvidor.framework.view.ItemsSimpleView;
import com.welvidor.framework.view.TitleHeaderView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifiedDataActivity extends FrameActivity {


    /**
     * Single profile object taken from MTUserInfoManager; the location cleanup and both network
     * success callbacks change it in place before it is saved with UserDetailInfoBusiness.
     */
    private UserDetailBean userDetail;

    /**
     * Raw lists of option labels from string-array resources; a stored profile value n is shown as
     * element n - 1.
     */
    private List ageDatas, educationDatas, incomeDatas, jobDatas;


    /**
     * Request codes matched in onActivityResult to decide whether the phone or the WeChat row is
     * refreshed.
     */
    public final static int REQUEST_BIND_PHONE = 8738;   //绑定手机号码
    public final static int REQUEST_BIND_WEIXIN = 8739;  //绑定微信

    @Bind(R.id.title_modified_data)
    TitleHeaderView topView;

    @Bind(R.id.item_modified_data_1)
    ItemsSimpleView item1;

    @Bind(R.id.item_modified_data_2)
    ItemsSimpleView item2;

    @Bind(R.id.item_modified_data_3)
    ItemsSimpleView item3;

    @Bind(R.id.item_modified_data_4)
    ItemsSimpleView item4;

    @Bind(R.id.item_modified_data_5)
    ItemsSimpleView item5;

    @Bind(R.id.item_modified_data_6)
    ItemsSimpleView item6;

    @Bind(R.id.item_modified_data_7)
    ItemsSimpleView item7;

    @Bind(R.id.item_modified_data_8)
    ItemsSimpleView item8;

    @Bind(R.id.item_modified_data_9)
    ItemsSimpleView item9;

    @Bind(R.id.item_modified_data_10)
    ItemsSimpleView item10;

    @Bind(R.id.item_modified_data_11)
    ItemsSimpleView item11;

    @Bind(R.id.item_modified_data_12)
    ItemsSimpleView item12;

    @Bind(R.id.item_modified_data_13)
    ItemsSimpleView item13;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_data_modified);
        // Registration here is paired with the unregister in onDestroy and lets the album and
        // ModifiedEvent subscribers below receive events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initViews() {
        // Every row below reads from this bean without a null check, so getUserDetailInfo must
        // return a bean by this point.
        userDetail = MTUserInfoManager.getInstance().getUserDetailInfo();

        item1.addRoundView(R.drawable.icon_user_header, userDetail.getAvatar_path());
        // The title is a span: the label at auto size 42 in gray, five spaces, then a tap hint at
        // auto size 40 in a lighter gray.
        item1.getTvTitle().setText(new SpanUtils()
                .append(getString(R.string.act_modified_item_1))
                .setFontSize(DensityUtils.getAutoSizePx(42))
                .setForegroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray))
                .append("     ")
                .append("点击更换")
                .setFontSize(DensityUtils.getAutoSizePx(40))
                .setForegroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray_99))
                .create());

        // The phone row shows no editable text; its value lives in the guide text, either the
        // bound number or a bind prompt, and taps are handled by tabClick.
        item2.getEditTextView().setEnabled(false);
        item2.setSimpleItemsTitle(getString(R.string.act_modified_item_2));
        item2.getEditTextView().setVisibility(View.GONE);
        if (TextUtils.isEmpty(MTUserInfoManager.getUserPhone())) {
            item2.setGuideTvContent("立即绑定", "ss");
        } else {
            item2.setGuideTvContent(MTUserInfoManager.getUserPhone(), "ss");
        }

        item3.getEditTextView().setSingleLine();
        // Nickname input is one line and capped at 12 characters by LengthFilter.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        item3.getEditTextView().setFilters(filters);
        item3.setEditContent("请填写您的昵称", userDetail.getNickname());

        item4.setEditContent("请填写您的真实姓名", userDetail.getRealname());
        // Any edit of the real name posts ModifiedEvent, which onModifiedItemEvent receives on the
        // main thread.
        item4.getEditTextView().addTextChangedListener(new BaseTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new ModifiedEvent());
            }
        });
        // A QQ of 0 or below counts as unset and shows an empty field; the field is switched to
        // digit-only input further down.
        item10.setEditContent("请填写您的QQ号码", userDetail.getQq() > 0 ? "" + userDetail.getQq() : "");
        item11.setEditContent("请填写您的E-mail", userDetail.getEmail());

        item13.setEditContent("点击绑定微信号", "");
        item13.getEditTextView().setVisibility(View.GONE);
        // WeChat counts as bound when MTUserInfoManager has a non-empty union id; guide text and
        // color follow that, and onActivityResult applies the bound state again after binding.
        if (!TextUtils.isEmpty(MTUserInfoManager.getInstance().getUnionId())) {
            item13.setGuideTvContent("已绑定", "gg");
            item13.getGuideTv().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray));
        } else {
            item13.setGuideTvContent("点击绑定微信号", "gg");
            item13.getGuideTv().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray_99));
        }

        item13.getEditTextView().setEnabled(false);
        item10.getEditTextView().setInputType(InputType.TYPE_CLASS_NUMBER);

        ageDatas = Arrays.asList(getResources().getStringArray(R.array.ageArrays));
        educationDatas = Arrays.asList(getResources().getStringArray(R.array.educationArrays));
        incomeDatas = Arrays.asList(getResources().getStringArray(R.array.incomeArrays));
        jobDatas = Arrays.asList(getResources().getStringArray(R.array.jobArrays));

        // Age is a 1-based index into ageDatas: age 3 shows ageDatas.get(2), while 0 or a value
        // above the list size shows an empty string instead of throwing.
        item6.setGuideTvContent(userDetail.getAge() > 0 && userDetail.getAge() <= ageDatas.size() ?
                ageDatas.get(userDetail.getAge() - 1).toString() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and is given item6 as the row its choice
                // belongs to.
                PickerDialog agePicker = new PickerDialog(ModifiedDataActivity.this);
                agePicker.updateView(ageDatas);
                agePicker.setItemView(item6);
                agePicker.setPostEvent(true);
                agePicker.show();
            }
        });
        // Gender 0 shows the first picker entry and every other value shows the second.
        item5.setGuideTvContent((userDetail.getGender() == 0 ? "女" : "男"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialog genderPicker = new PickerDialog(ModifiedDataActivity.this);
                genderPicker.updateView(Arrays.asList("女", "男"));
                genderPicker.setItemView(item5);
                genderPicker.show();
            }
        });


        // Drops location segments containing "undefined": "A,undefined,B" split with limit -1
        // gives three parts, the middle one is skipped, and the result is "A,B".
        if (!TextUtils.isEmpty(userDetail.getLocation()) && userDetail.getLocation().contains("undefined")) {
            String[] strs = userDetail.getLocation().split(",", -1);
            StringBuilder resultSb = new StringBuilder();
            for (String s : strs) {
                if (!s.contains("undefined")) {
                    resultSb.append(s);
                    resultSb.append(",");
                }
            }
            // Removes the trailing comma; if every segment was dropped the builder is empty and
            // the location becomes an empty string.
            if (resultSb.length() > 0) {
                resultSb.deleteCharAt(resultSb.length() - 1);
            }
            // Only the in-memory bean changes here; it reaches storage only when a later upload or
            // submit succeeds.
            userDetail.setLocation(resultSb.toString());
        }
        item7.setGuideTvContent(userDetail.getLocation(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerLocationDialog locationPicker = new PickerLocationDialog(ModifiedDataActivity.this);
                locationPicker.setItemView(item7);
                locationPicker.updateView();
                locationPicker.setPostEvent(true);
                locationPicker.show();
            }
        });

        // Education uses the same 1-based index rule as age, with an empty string for 0 or
        // out-of-range values.
        item8.setGuideTvContent(userDetail.getEducation() > 0 && userDetail.getEducation() <= educationDatas.size() ?
                educationDatas.get(userDetail.getEducation() - 1).toString() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialog educationPicker = new PickerDialog(ModifiedDataActivity.this);
                educationPicker.updateView(educationDatas);
                educationPicker.setItemView(item8);
                educationPicker.setPostEvent(true);
                educationPicker.show();
            }
        });

        // Monthly income follows the same 1-based index rule into incomeDatas.
        item9.setGuideTvContent(userDetail.getMonthly_income() > 0 && userDetail.getMonthly_income() <= incomeDatas.size() ?
                incomeDatas.get(userDetail.getMonthly_income() - 1).toString() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialog incomePicker = new PickerDialog(ModifiedDataActivity.this);
                incomePicker.updateView(incomeDatas);
                incomePicker.setItemView(item9);
                incomePicker.show();
            }
        });

        // Job may be stored as a 1-based index or as free text: "2" shows jobDatas.get(1), while
        // non-numeric text, null or an out-of-range index throws and the raw stored value is shown
        // instead.
        String jobStr;
        try {
            jobStr = jobDatas.get(Integer.parseInt(userDetail.getJob()) - 1).toString();
        } catch (Exception ee) {
            jobStr = userDetail.getJob();
        }
        item12.setGuideTvContent(jobStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialog jobPicker = new PickerDialog(ModifiedDataActivity.this);
                jobPicker.updateView(jobDatas);
                jobPicker.setItemView(item12);
                jobPicker.setPostEvent(true);
                jobPicker.show();
            }
        });

        // These five rows get the required marker, matching the five conditions the submit check
        // in initData tests.
        item2.addLeftImportantImg("*");
        item4.addLeftImportantImg("*");
        item6.addLeftImportantImg("*");
        item12.addLeftImportantImg("*");
        item7.addLeftImportantImg("*");
    }

    @Override
    public void initData() {


        topView.addSubmitView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyBoard(ModifiedDataActivity.this);
                // A row still showing the 请选择 prompt counts as unset; the phone is read from
                // MTUserInfoManager rather than from item2, which only displays it.
                if (TextUtils.isEmpty(MTUserInfoManager.getUserPhone()) || TextUtils.isEmpty(item4.getEditContent()) ||
                        "请选择".equals(item6.getGuideTvStrContent()) || "请选择".equals(item7.getGuideTvStrContent()) || "请选择".equals(item12.getGuideTvStrContent())) {
                    ToastUtil.showToast("*为必填项,请填写完整");
                    return;
                } else if (!EmptyUtils.isEmpty(item10.getEditContent()) && !item10.getEditContent().matches("[1-9]\\d{5,}")) { //QQ验证
                    // Reached when QQ is non-empty and fails [1-9]\d{5,}, meaning at least six
                    // digits with no leading zero: 123456 passes, 012345 and 12345 fail.
                    ToastUtil.showToast("请输入正确的QQ号 ！");
                } else if (!EmptyUtils.isEmpty(item11.getEditContent()) && !CheckFromatHelper.isEmail(item11.getEditContent())) { //邮箱验证
                    // Email is optional and is only checked by CheckFromatHelper.isEmail when
                    // filled.
                    ToastUtil.showToast("请输入正确的Email地址 ！");
                } else {
                    // The progress dialog stays up until one of doModifiedData's callbacks
                    // dismisses it.
                    showProDialog("资料更新中...");
                    doModifiedData();
                }
            }
        });
        // Called with null to set the submit color immediately; the handler never reads its
        // argument.
        onModifiedItemEvent(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds a two-level request: the token map carries the action name and holds an inner map
     * under "params" with the profile fields. Nickname is added only when it differs from the
     * stored one; every other field is added only when non-empty, so a cleared QQ or email is
     * simply left out of the request.
     */
    public Map<String, Object> getModifiedMaps(String actions) {
        Map<String, Object> params = MapParamsHelper.getBaseTokenMap();
        params.put("action", actions);
        Map<String, Object> innerParams = MapParamsHelper.getBaseParamsMap();

        if (!item3.getEditContent().equals(userDetail.getNickname())) {
            innerParams.put("nickname", item3.getEditContent());
        }

        if (!EmptyUtils.isEmpty(item10.getEditContent())) {
            innerParams.put("qq", item10.getEditContent());
        }

        if (!EmptyUtils.isEmpty(item11.getEditContent())) {
            innerParams.put("email", item11.getEditContent());
        }

        if (!EmptyUtils.isEmpty(item4.getEditContent())) {
            innerParams.put("realname", item4.getEditContent());
        }

        if (!EmptyUtils.isEmpty(item5.getGuideTvContent())) {
            // The gender guide content is cast to Integer and lowered by one before being sent as
            // a string.
            int gender = ((Integer) item5.getGuideTvContent()) - 1;
            innerParams.put("gender", "" + gender);
        }

        // Age, location, education, income and job are sent as the guide content's toString, while
        // doModifiedData's success path casts age, education and income to Integer.
        if (!EmptyUtils.isEmpty(item6.getGuideTvContent())) {
            innerParams.put("age", item6.getGuideTvContent().toString());
        }

        if (!EmptyUtils.isEmpty(item7.getGuideTvContent())) {
            innerParams.put("location", item7.getGuideTvContent().toString());
        }

        if (!EmptyUtils.isEmpty(item8.getGuideTvContent())) {
            innerParams.put("education", item8.getGuideTvContent().toString());
        }

        if (!EmptyUtils.isEmpty(item9.getGuideTvContent())) {
            innerParams.put("monthly_income", item9.getGuideTvContent().toString());
        }

        if (!EmptyUtils.isEmpty(item12.getGuideTvContent())) {
            innerParams.put("job", item12.getGuideTvContent().toString());
        }


        params.put("params", innerParams);
        return params;
    }

    /**
     * Handles the three rows given listeners in the view binder; the phone and WeChat rows do
     * nothing once they are already bound.
     */
    @OnClick({R.id.item_modified_data_1, R.id.item_modified_data_2, R.id.item_modified_data_13})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.item_modified_data_1:
                Bundle mBundle = new Bundle();
                // The album is limited to one picture and filtered to images of at least 300 by
                // 300.
                mBundle.putInt("MAX_Length", 1);
                // INTENT_CLASS marks this screen as the requester; onEventMainThread ignores album
                // events unless the name still matches.
                AlbumActivity.INTENT_CLASS = getClass().getSimpleName();
                mBundle.putInt("filterMinWidth", 300);
                mBundle.putInt("filterMinHeight", 300);
                startAct(AlbumActivity.class, mBundle);
                break;
            case R.id.item_modified_data_2:
                if (TextUtils.isEmpty(MTUserInfoManager.getUserPhone())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(AccountSettings.PHONE_TYPE, AccountSettings.PHONE);  //绑定的手机号码
                    // The binding screen's result comes back through onActivityResult under
                    // REQUEST_BIND_PHONE.
                    startActForResultBundle(AccountSettings.class, bundle, REQUEST_BIND_PHONE);
                }
                break;
            case R.id.item_modified_data_13:
                if (TextUtils.isEmpty(MTUserInfoManager.getInstance().getUnionId())) {
                    startActForResult(AccountSettings.class, REQUEST_BIND_WEIXIN);
                }
                break;
            default:
                break;
        }
    }

    public void doModifiedData() {

        final String actions = "user/add_user_info.uds";

        // The same action string goes into the request map's action entry and serves as the
        // request tag.
        NetHelper.getJsonDataTagWithParams(getModifiedMaps(actions), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {

                // On success the bean is overwritten from the rows: nickname, real name, QQ and
                // email always, picker values only when set.
                userDetail.setNickname(item3.getEditContent());
                userDetail.setRealname(item4.getEditContent());

                if (!EmptyUtils.isEmpty(item5.getGuideTvContent())) {
                    userDetail.setGender(((Integer) item5.getGuideTvContent()) - 1);
                }

                if (!EmptyUtils.isEmpty(item6.getGuideTvContent())) {
                    userDetail.setAge((Integer) item6.getGuideTvContent());
                }

                if (!EmptyUtils.isEmpty(item7.getGuideTvContent())) {
                    userDetail.setLocation(item7.getGuideTvContent().toString());
                }

                if (!EmptyUtils.isEmpty(item8.getGuideTvContent())) {
                    userDetail.setEducation((Integer) item8.getGuideTvContent());
                }

                if (!EmptyUtils.isEmpty(item9.getGuideTvContent())) {
                    userDetail.setMonthly_income((Integer) item9.getGuideTvContent());
                }

                if (!EmptyUtils.isEmpty(item12.getGuideTvContent())) {
                    userDetail.setJob(item12.getGuideTvStrContent());
                }

                // An empty QQ is stored as 0, which initViews shows as an empty field; the submit
                // check has already required a non-empty QQ to be all digits.
                userDetail.setQq(TextUtils.isEmpty(item10.getEditContent()) ? 0 : Long.parseLong(item10.getEditContent()));
                userDetail.setEmail(item11.getEditContent());

                dismissProgressDialog();
                // The bean is saved to the local database first, then MTUserInfoManager is asked
                // to refresh its copy.
                UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(userDetail);
                MTUserInfoManager.getInstance().updateUserDetailInfo();
                ToastUtil.showToast("保存成功");

                // Code 2 reports a saved profile edit; postFile posts code 1 with the local avatar
                // path.
                EventBus.getDefault().post(new UpdateDataEvent(2));

                finish();
            }

            @Override
            public void onFailure(String error) {
                // On failure the screen stays open with the user's edits in the rows and shows the
                // error text.
                dismissProgressDialog();
                ToastUtil.showToast(error);
            }
        }, this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumEntityEBus<String> events) {
        // Album results are handled only when INTENT_CLASS still names this screen, as set in
        // tabClick.
        if (getClass().getSimpleName().equals(AlbumActivity.INTENT_CLASS)) {
            //删除 Camera缓存文件
            if (events.getTypeEvent() == 2) {
                SavePreference.remove(getApplicationContext(), "CameraPhoto");
            }
            // Only the first path is used, matching the one-picture limit requested in tabClick.
            String filePath = events.getDatas().get(0);
            // The picked image is first copied by ImageUtils.saveHeadPhotoToSDCard, and that copy,
            // not the album original, is cropped.
            String cachePath = ImageUtils.saveHeadPhotoToSDCard(filePath);
            doCropImage(cachePath);
        }
    }

    //修改事项变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifiedItemEvent(ModifiedEvent event) {
        // Sets the submit text to a fixed color int whichever field changed; nothing here resets
        // it, and initData applies it at startup too.
        topView.getSubmitView().setTextColor(-2709659);
    }


    /**
     * Uploads the cropped file with an empty extra-parameter map; the response string is stored as
     * the new avatar path, and the avatar view is drawn from the local file.
     */
    public void postFile(Uri cacheUri) {
        showProDialog("头像上传中...");
        final String actions = "upload/upload_avatar.uds";
        final String cachePath = cacheUri.getPath();
        NetHelper.getJsonDataTagWithFile(new File(cachePath), new HashMap<String, Object>(), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                userDetail.setAvatar_path(baseResp);
                dismissProgressDialog();
                item1.getRoundView().setImageBitmap(BitmapFactory.decodeFile(cachePath));
                UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(userDetail);
                MTUserInfoManager.getInstance().updateUserDetailInfo();

                // Other subscribers receive code 1 with the local cropped file path.
                EventBus.getDefault().post(new UpdateDataEvent(1, cachePath));
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                dismissProgressDialog();
            }
        }, this);
    }


    public void doCropImage(String oldPath) {
        // Every crop targets the same file named cropped in the app's own cache directory under
        // Financial_Management/Download.
        File dir = FileUtils.getOwnCacheDirectory(getApplicationContext(), "Financial_Management/Download");
        File cropFile = new File(dir.getAbsolutePath(), "cropped");
        Uri destination = Uri.fromFile(cropFile);
        // asSquare forces a 1:1 crop, and start(this) returns the result to onActivityResult under
        // Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(oldPath)), destination).asSquare().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled crop or any other request code falls through to the binding checks below.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            postFile(Crop.getOutput(result));
        } else { //绑定手机号码或微信后刷新显示
            // Rows are refreshed only if the binding took effect, judged by rereading
            // MTUserInfoManager rather than by resultCode.
            if (requestCode == REQUEST_BIND_PHONE && !TextUtils.isEmpty(MTUserInfoManager.getUserPhone())) {
                item2.setGuideTvContent(MTUserInfoManager.getUserPhone(), "");
            }
            if (requestCode == REQUEST_BIND_WEIXIN && !TextUtils.isEmpty(MTUserInfoManager.getInstance().getUnionId())) {
                item13.setGuideTvContent("已绑定", "");
                item13.getGuideTv().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray));
            }
        }
    }
}
