/*
 * Drives three linked wheel pickers for year, month and day, keeping the day wheel's length
 * matched to the chosen month and year. init fills the year list (1980 to 2014) and the month
 * list, binds the adapters and registers this object as the listener on every wheel. It must run
 * before any change event or setTime, since both read those lists. A year or month change rebuilds
 * the day list and then rereads the selection, which getDateString reports.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.ui.adapter.DateWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DateChooserController implements OnWheelChangedListener {
	private Context context;

	/**
	 * The caller supplies the wheels; this class only sets their adapters, listeners and current
	 * items.
	 */
	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;

	private DateWheelAdapter yearAdapter;
	private DateWheelAdapter monthAdapter;
	private DateWheelAdapter dayAdapter;

	private List<Integer> yearList;
	private List<Integer> monthList;
	private List<Integer> dayList;

	/**
	 * Cached selection read by getDateString, refreshed from the wheels on each change or set
	 * directly by setTime.
	 */
	private int curYear;
	private int curMonth;
	private int curDay;

	public static DateChooserController newInstance(Context context, WheelView yearView, WheelView monthView, WheelView dayView) {
		return new DateChooserController(context, yearView, monthView, dayView);
	}

	private DateChooserController(Context context, WheelView yearView, WheelView monthView, WheelView dayView) {
		this.context = context;
		this.yearView = yearView;
		this.monthView = monthView;
		this.dayView = dayView;
	}

	public void init() {
		yearList = new ArrayList<>();
		for (int i = 1980; i < 2015; i++) {
			yearList.add(i);
		}
		curYear = yearList.get(0);

		monthList = new ArrayList<>();
		for (int i = 1; i < 13; i++) {
			monthList.add(i);
		}
		curMonth = monthList.get(0);

		// adapter types: 0 = year, 1 = month, 2 = day
		yearAdapter = new DateWheelAdapter(context, 0);
		monthAdapter = new DateWheelAdapter(context, 1);
		dayAdapter = new DateWheelAdapter(context, 2);

		yearAdapter.setData(yearList);
		monthAdapter.setData(monthList);
		yearView.setViewAdapter(yearAdapter);
		monthView.setViewAdapter(monthAdapter);
		dayView.setViewAdapter(dayAdapter);

		yearView.addChangingListener(this);
		monthView.addChangingListener(this);
		dayView.addChangingListener(this);

		// The day adapter has no data until this call builds the list for the initial year and
		// month.
		updateYear();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == yearView) {
			updateYear();
		} else if (wheel == monthView) {
			updateMonth();
		} else if (wheel == dayView) {
			updateDay();
		}
	}

	private boolean isLeapYear() {
		// Gregorian rule: 2012 and 2000 are leap years, 2014 is not.
		return (curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0;
	}

	private void updateYear() {
		curYear = yearList.get(yearView.getCurrentItem());
		updateMonth();
	}

	private void updateMonth() {
		curMonth = monthList.get(monthView.getCurrentItem());
		createDayList();
		updateDay();
	}

	private void createDayList() {
		dayList = new ArrayList<>();
		int days = 0;
		if (curMonth == 2) {
			if (isLeapYear()) {
				days = 29;
			} else {
				days = 28;
			}
		} else {
			// Outside February, odd months up to July have 31 days and the pattern flips from
			// August, so 9 (odd, at least 8) gives 30 while 8 gives 31.
			if (curMonth % 2 == 0) {
				if (curMonth >= 8) {
					days = 31;
				} else {
					days = 30;
				}
			} else {
				if (curMonth >= 8) {
					days = 30;
				} else {
					days = 31;
				}
			}
		}
		for (int i = 1; i <= days; i++) {
			dayList.add(i);
		}
		dayAdapter.setData(dayList);
		dayView.invalidateWheel(true);

		// Keeps the index valid before updateDay reads it: day 31 (index 30) moving to a non-leap
		// February (size 28) resets to index 0, day 1.
		if (dayView.getCurrentItem() > dayList.size() - 1) {
			dayView.setCurrentItem(0);
		}
	}

	private void updateDay() {
		curDay = dayList.get(dayView.getCurrentItem());
	}

	public void setTime(int year, int month, int day) {
		curYear = year;
		curMonth = month;
		curDay = day;

		int curYearIndex = yearList.indexOf(year);
		yearView.setCurrentItem(curYearIndex);

		int curMonthIndex = monthList.indexOf(month);
		monthView.setCurrentItem(curMonthIndex);

		createDayList();
		dayAdapter.setData(dayList);

		int curDayIndex = dayList.indexOf(day);
		dayView.setCurrentItem(curDayIndex);
	}

	public String getDateString() {
		// No zero padding, so 5 January 1980 yields "1980-1-5".
		return curYear + "-" + curMonth + "-" + curDay;
	}
}
