/*
 * Month calendar view drawn as a fixed 6x7 grid of TextViews created once in the constructor.
 * showCalendar fills the parallel dates array with "yyyy-MM-dd" strings for 42 days in a row,
 * starting from the Sunday on or before the 1st. It greys out days of neighbouring months and then
 * re-applies backgrounds and marks. Backgrounds and marks are kept in maps keyed by those date
 * strings, so they survive month changes and come back whenever their date is on screen. Clicks
 * report the row, the column and the cell's date string.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历: 6行7列(周日开头), 前后月的日期显示为灰色; 日期格式为"yyyy-MM-dd"
 */
public class KCalendar extends LinearLayout {
    private static final int ROWS = 6, COLS = 7;
    /**
     * cells and dates share indices: dates[r][c] is the day shown in cells[r][c].
     */
    private final TextView[][] cells = new TextView[ROWS][COLS];
    private final String[][] dates = new String[ROWS][COLS];
    /**
     * Maps a date string to a drawable resource id; despite the name, the values are drawables,
     * not colors.
     */
    private final Map<String, Integer> dayBgColors = new HashMap<>();
    /**
     * Maps a date string to a drawable resource id shown under the day number.
     */
    private final Map<String, Integer> marks = new HashMap<>();
    private int calendarYear;
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLS; c++) {
                // Final copies of the loop indices for the listener. The date is read at click
                // time, so it follows later showCalendar calls.
                final int fr = r, fc = c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 10, 0, 10);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(fr, fc, dates[fr][fc]);
                        }
                    }
                });
                // Width 0 with weight 1 splits each row into seven equal columns.
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                cells[r][c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1 for showCalendar's 1-based month. No
        // date-change listener is set yet, so this first draw notifies no one.
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /**
     * month从1开始
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar cal = Calendar.getInstance();
        // Clears leftover time fields so that only the date set next counts.
        cal.clear();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this steps back to that Sunday.
        // A month starting on Wednesday (4) moves back 3 days, and one starting on Sunday does not
        // move. Six weeks always fit, because at most 6 leading days plus 31 days makes 37 of the
        // 42 cells.
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK));
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                int m = cal.get(Calendar.MONTH) + 1;
                // Locale.US keeps the digits ASCII, and zero padding (month 3 becomes "03") makes
                // these keys match the strings callers pass to the map setters.
                dates[r][c] = String.format(Locale.US, "%04d-%02d-%02d", cal.get(Calendar.YEAR), m, cal.get(Calendar.DAY_OF_MONTH));
                cells[r][c].setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                // Only days of the shown month are black; leading and trailing days from the
                // neighbouring months are light grey.
                cells[r][c].setTextColor(m == month ? Color.BLACK : Color.LTGRAY);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Runs on every redraw, so the styling follows the dates and not the cell positions.
        applyBackgrounds();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    private void applyBackgrounds() {
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                Integer bg = dayBgColors.get(dates[r][c]);
                if (bg != null) {
                    // A date with no entry has its background cleared, so a cell that now shows
                    // another date loses the old background.
                    cells[r][c].setBackgroundResource(bg);
                } else {
                    cells[r][c].setBackground(null);
                }
                Integer mark = marks.get(dates[r][c]);
                // The mark is the bottom compound drawable; 0 removes it.
                cells[r][c].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark == null ? 0 : mark);
            }
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * A second call for the same date replaces its drawable, and the date need not be in the shown
     * month.
     */
    public void setCalendarDayBgColor(String date, int drawableRes) {
        dayBgColors.put(date, drawableRes);
        applyBackgrounds();
    }

    public void removeAllBgColor() {
        dayBgColors.clear();
        applyBackgrounds();
    }

    /**
     * Every date in the list gets the same mark, replacing any earlier mark for that date.
     */
    public void addMarks(List<String> dateList, int markRes) {
        for (String d : dateList) {
            marks.put(d, markRes);
        }
        applyBackgrounds();
    }

    public void lastMonth() {
        // January steps back to December of the year before, and nextMonth likewise wraps December
        // to January of the next year.
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    /**
     * Keeps the month and changes only the year.
     */
    public void lastYear() {
        showCalendar(calendarYear - 1, calendarMonth);
    }

    public void nextYear() {
        showCalendar(calendarYear + 1, calendarMonth);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener l) {
        onCalendarClickListener = l;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
        onCalendarDateChangedListener = l;
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String date);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
