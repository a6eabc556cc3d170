/*
 * Shows a KCalendar in a popup and has the user pick a date range with two taps. The first tap on
 * a day of the shown month becomes the start. The second becomes the end, and if it is later, both
 * go to the registered IDateInfoListener and the popup closes. A tap on a day from the previous or
 * next month pages the calendar there instead of selecting it. The count field keeps the current
 * step between showings, so showAsDropDown can restore the matching hint. The overridden dismiss
 * notifies the listener on every close, not only after a valid range.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.KCalendar;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CalenderPop extends BasePopu{

	View view;
	Button bt;
	TextView popupwindow_calendar_month;
	TextView popupwindow_calendar_year;
	TextView hint_text;
	RelativeLayout last_year;
	RelativeLayout next_year;
	RelativeLayout popupwindow_calendar_last_month;		//上个月
	RelativeLayout popupwindow_calendar_next_month;		//下个月
	KCalendar calendar;
	String date = null;//设置默认选中的日期  格式为 “2014-04-05” 标准DATE格式

	String date1 = null;
	String date2 = null;
	int count = 0;
	IDateInfoListener mIDateInfoListener;

	public CalenderPop(FrameActivity act){
		super(act,R.layout.popupwindow_calendar,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void registerLis(IDateInfoListener l){
		this.mIDateInfoListener = l;
	}

	@Override
	protected void init() {
		hint_text = (TextView) findViewsId(R.id.hint_text,false);
		hint_text.setText("请选择开始时间");
		popupwindow_calendar_month = (TextView) findViewsId(R.id.popupwindow_calendar_month,false);
		popupwindow_calendar_year = (TextView) findViewsId(R.id.popupwindow_calendar_year,false);
		calendar = (KCalendar) findViewsId(R.id.popupwindow_calendar,false);
		last_year = (RelativeLayout) findViewsId(R.id.last_year, true);
		next_year = (RelativeLayout) findViewsId(R.id.next_year,true);
		popupwindow_calendar_last_month = (RelativeLayout) findViewsId(R.id.popupwindow_calendar_last_month,true);
		popupwindow_calendar_next_month = (RelativeLayout) findViewsId(R.id.popupwindow_calendar_next_month,true);
		view = findViewsId(R.id.trans_view,true);

		popupwindow_calendar_year.setText(calendar.getCalendarYear() + "年");
		popupwindow_calendar_month.setText(calendar.getCalendarMonth()+ "月");

		// Runs only when date is already set. The text must be year-month-day joined by '-': the
		// year is read before the first dash and the month between the first and last dash, so
		// 2014-04-05 gives 2014 and 4.
		if(date != null) {
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf("-")));

			popupwindow_calendar_month.setText(month + "月");
			popupwindow_calendar_year.setText(years + "年");
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(date, R.drawable.date_select);
		}

		//设置标记列表
		List<String> list = new ArrayList<String>();
		//模拟中文  日期格式的数据
		list.add("2014-04-01");
		list.add("2014-04-02");

		//设置标记数据
		calendar.addMarks(list,0);

		//单击事件
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

			public void onCalendarClick(int row, int col, String dateFormat) {

				int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,
						dateFormat.lastIndexOf("-")));

				// Comparing the clicked month with the shown month finds days from neighbouring
				// months. A difference of 1 or -11 (shown 1, clicked 12) means the previous month,
				// so the calendar pages back. The mirrored test pages forward, for example shown
				// 12, clicked 1.
				if(calendar.getCalendarMonth() - month ==1 || calendar.getCalendarMonth() - month == -11){

					calendar.lastMonth();

				}else if(month - calendar.getCalendarMonth() == 1 || month - calendar.getCalendarMonth() == -11){

					calendar.nextMonth();

				}else{

					calendar.removeAllBgColor();
					calendar.setCalendarDayBgColor(dateFormat, R.drawable.date_select);
					date = dateFormat;

					// count 0 means this tap is the start. It is kept in date1, and count moves to
					// 1 so the next tap in the month is treated as the end.
					if (count == 0){
						count++;
						date1 = dateFormat;
						hint_text.setText("请选择结束时间");
					}else if (count >= 1){
						// count is reset before the comparison, so an end that is not later sends
						// the user back to picking a start, not another end.
						count = 0;

						// Removing the dashes turns the date into a number whose order follows
						// date order, for example 2014-04-05 becomes 20140405, which is greater
						// than 20140401. Equal dates fail end > start.
						long end = Long.valueOf(dateFormat.replace("-",""));

						long start = Long.valueOf(date1.replace("-",""));

						if (end > start){
							date2 = dateFormat;
							if (mIDateInfoListener != null) mIDateInfoListener.dateInfo(date1,date2);
							// This runs the overridden dismiss, so the listener gets dateInfo
							// first and then dismiss.
							CalenderPop.this.dismiss();
						}else {
							ToastUtil.showToast("结束时间必须大于起始时间，请重新选择");
						}

					}

				}


			}

		});

		//监听所选中的日期变化
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener(){

			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(month+"月");
				popupwindow_calendar_year.setText(year+"年");
			}

		});

	}

	@Override
	public void onClick(View v) {
		// Only the views looked up with true in init are handled here. The trans_view backdrop
		// closes the popup.
		switch (v.getId()){
			case R.id.last_year://点击上一年
				calendar.lastYear();
				break;
			case R.id.next_year://点击下一年
				calendar.nextYear();
				break;
			case R.id.popupwindow_calendar_last_month://点击上一月
				calendar.lastMonth();
				break;
			case R.id.popupwindow_calendar_next_month://点击下一月
				calendar.nextMonth();
				break;
			case R.id.trans_view:
				dismiss();
				break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mIDateInfoListener != null){
			mIDateInfoListener.dismiss();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Only on API 24 is the height set to the space from the anchor's visible bottom to the
		// screen bottom: a 1920 px screen with an anchor bottom of 300 gives 1620.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
		// A popup closed partway through reopens still waiting for an end date, so the hint
		// follows count.
		if (count > 0){
			hint_text.setText("请选择结束时间");
		}else {
			hint_text.setText("请选择开始时间");
		}
	}

	/**
	 * dateInfo receives start and end with the end later than the start. dismiss is called on
	 * every close of the popup, including after dateInfo.
	 */
	public interface IDateInfoListener{

		void dateInfo(String startDate, String endDate);

		void dismiss();

	}

}
