/*
 * Dialog fragment with its own keypad for entering a gift quantity. The EditText is disabled, and
 * a GridView of twelve keys (1–9, X, 0, 完成) edits a StringBuffer that is copied into the field.
 * Digits are appended while the buffer is below the field's maxLength, and X deletes the last
 * digit. 完成 and the confirm button both validate the text before passing it to GiftListener and
 * closing. The length cap is read from the field's LengthFilter by reflection.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.base.BaseDialogFragment;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftDialogFrament extends BaseDialogFragment {

	private int maxLength;
	private EditText tvNum;
	private GridView gridView;
	private TextView tvOk;

	StringBuffer strBuffer = new StringBuffer();


	public interface GiftListener {
		public void giftNum(String num);
	}

	private GiftListener giftListener;

	public void setGiftListener(GiftListener giftListener) {
		this.giftListener = giftListener;
	}

	@Override
	protected int getResIds() {
		return R.layout.dialog_gift;
	}

	@Override
	protected void initView() {
		initView(mRootView);

	}

	private void initView(View view) {
		tvNum = (EditText) view.findViewById(R.id.input_message);
		// Focus and input are turned off so the text changes only through the keypad.
		tvNum.setFocusable(false);
		tvNum.setEnabled(false);
		gridView = (GridView) view.findViewById(R.id.gridView);
		initData();

		view.findViewById(R.id.confrim_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextView();
			}
		});

	}

	private void initData() {
		final List<HashMap<String, String>> datas = new ArrayList<>();
		for (int i = 1; i < 10; i++) {
			HashMap<String, String> mapCount = new HashMap<>();
			mapCount.put("keyborad", String.valueOf(i));
			datas.add(mapCount);
		}


		HashMap<String, String> mapCount = new HashMap();
		mapCount.put("keyborad", "X");
		datas.add(mapCount);

		HashMap<String, String> mapCount2 = new HashMap<>();
		mapCount2.put("keyborad", "0");
		datas.add(mapCount2);

		HashMap<String, String> mapCount3 = new HashMap<>();
		mapCount3.put("keyborad", "完成");
		datas.add(mapCount3);

		// Read after tvNum is bound. It is -1 when no LengthFilter is found, and then
		// strBuffer.length() < maxLength never holds, so no digit is appended.
		maxLength = getMaxLengthForTextView(tvNum);


		CountNumAdapter arrayAdapter = new CountNumAdapter(getDialog().getContext(), datas);
		gridView.setAdapter(arrayAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes datas directly because the adapter shows the same list in the
				// same order.
				String keyborad = datas.get(position).get("keyborad");
				if (keyborad.equals("完成") || keyborad.equals("X")) {
					if (keyborad.equals("完成")) {
						setTextView();
					} else if (keyborad.equals("X")) {
						// Backspace on an empty buffer does nothing.
						if (strBuffer.length() > 0) {
							strBuffer.deleteCharAt(strBuffer.length() - 1);
							tvNum.setText(strBuffer);
						}
					}
				} else {

                    // For example, if the filter allows 4, then after 1234 a further 5 is ignored.
                    if (strBuffer.length() < maxLength) {
                        strBuffer.append(keyborad);
                        tvNum.setText(strBuffer);

                    }
				}
			}
		});
	}

	/**
	 * 获取TextView的最大长度
	 */
	public int getMaxLengthForTextView(TextView textview) {
		int maxLength = -1;
		// Every filter is scanned, so if there are several LengthFilters, the last one read wins.
		for (InputFilter filter : textview.getFilters()) {
			if (filter instanceof InputFilter.LengthFilter) {
				try {
					// mMax is read by reflection. A failure is logged and leaves -1 or the value
					// from an earlier filter.
					Field maxLengthField = filter.getClass().getDeclaredField(
							"mMax");
					maxLengthField.setAccessible(true);
					if (maxLengthField.isAccessible())
						maxLength = maxLengthField.getInt(filter);
				} catch (IllegalAccessException e) {
					Log.w(filter.getClass().getName(), e);
				} catch (IllegalArgumentException e) {
					Log.w(filter.getClass().getName(), e);
				} catch (NoSuchFieldException e) {
					Log.w(filter.getClass().getName(), e);
				}
			}
		}
		return maxLength;
	}

	public void setTextView() {
		// With no listener set, nothing happens, not even a toast.
		if (giftListener != null) {
			String s = tvNum.getText().toString();
			if (!TextUtils.isEmpty(s)) {
				// Rules in order: empty text or a leading 0 shows the leading-zero toast, more
				// than four digits shows the 9999 toast, and anything else goes to the listener.
				// So 120 passes, while 012 and 12000 are rejected.
				if (s.startsWith("0")) {
					ToastUtil.showToast("数量的首位不能为0哦");
				} else {

					if (s.length() > 4){
						ToastUtil.showToast("最多只能赠送9999");
					}else {
						giftListener.giftNum(s);
						dismiss();
					}

				}
			} else {
				ToastUtil.showToast("数量的首位不能为0哦");
			}

		}
	}



	/**
	 * Keypad adapter. Digit keys start from white and X and 完成 from another colour. Both share the
	 * second shape colour and the 7 dp corner radius.
	 */
	private class CountNumAdapter extends SimpleBaseAdapter<HashMap<String, String>> {
		public CountNumAdapter(Context context, List<HashMap<String, String>> data) {
			super(context, data);
		}

		@Override
		public int getItemResource() {
			return R.layout.item_keyborad;
		}

		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			HashMap<String, String> item = (HashMap<String, String>) getItem(position);
			String textName = item.get("keyborad");

			TextView tvNum = (TextView) holder.getView(R.id.tv_num);
			tvNum.setText(textName);
			if (textName.equals("完成") || textName.equals("X")) {
				tvNum.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(0xffe4e9ec, DensityUtils.dp2px(7, BaseApplication.getAppContext()), 0, 0), SelectorUtil.getShape(0xffd4d9df, DensityUtils.dp2px(7, BaseApplication.getAppContext()), 0, 0)));
			} else {
				tvNum.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, DensityUtils.dp2px(7, BaseApplication.getAppContext()), 0, 0), SelectorUtil.getShape(0xffd4d9df, DensityUtils.dp2px(7, BaseApplication.getAppContext()), 0, 0)));
			}
			return convertView;
		}
	}
}
