/*
 * Drives three wheel views as a year, month and day picker. init builds the fixed year and month
 * lists, attaches the adapters and registers this object as change listener on all three wheels.
 * Any wheel change cascades downward (year, then month, then the rebuilt day list, then the
 * selected day), so the day wheel always matches the chosen month and leap year. init must run
 * before setDate or any wheel change, since both read the lists it builds.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.ui.adapter.DateWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DatePickerHelper implements OnWheelChangedListener {

	private Context context;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	private List<Integer> years;
	private List<Integer> months;
	private List<Integer> days;

	private DateWheelAdapter yearAdapter;
	private DateWheelAdapter monthAdapter;
	private DateWheelAdapter dayAdapter;

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;

	public static DatePickerHelper newInstance(Context context, WheelView yearWheel, WheelView monthWheel,
			WheelView dayWheel) {
		return new DatePickerHelper(context, yearWheel, monthWheel, dayWheel);
	}

	private DatePickerHelper(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		this.context = context;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	public void init() {
		years = new ArrayList<Integer>();
		// Covers 1980 through 2014; the upper bound is exclusive, giving 35 entries.
		for (int i = 1980; i < 2015; i++) {
			years.add(i);
		}
		// This is only a starting value: updateYear at the end of init rereads the year from the
		// wheel position.
		selectedYear = years.get(0);

		months = new ArrayList<Integer>();
		for (int i = 1; i < 13; i++) {
			months.add(i);
		}
		selectedMonth = months.get(0);

		// 0: 年, 1: 月, 2: 日
		yearAdapter = new DateWheelAdapter(context, 0);
		monthAdapter = new DateWheelAdapter(context, 1);
		dayAdapter = new DateWheelAdapter(context, 2);

		yearAdapter.setValues(years);
		monthAdapter.setValues(months);

		yearWheel.setViewAdapter(yearAdapter);
		monthWheel.setViewAdapter(monthAdapter);
		dayWheel.setViewAdapter(dayAdapter);

		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);

		// Builds the first day list. Without it, days would be null and the first day-wheel change
		// would fail in updateSelectedDay.
		updateYear();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Compares by identity, because the same helper listens to all three wheels.
		if (wheel == yearWheel) {
			updateYear();
		} else if (wheel == monthWheel) {
			updateMonth();
		} else if (wheel == dayWheel) {
			updateSelectedDay();
		}
	}

	private boolean isLeapYear() {
		// Gregorian rule: 2012 and 2000 are leap years, 1900 is not.
		return (selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0);
	}

	private void updateYear() {
		selectedYear = years.get(yearWheel.getCurrentItem());
		updateMonth();
	}

	private void updateMonth() {
		selectedMonth = months.get(monthWheel.getCurrentItem());
		updateDays();
		updateSelectedDay();
	}

	/**
	 * February gets 28 or 29 days. Even months below 8 (April, June) get 30, and so do September
	 * and November; all others keep 31. For example, August is even but not below 8, so it keeps
	 * 31.
	 */
	private void updateDays() {
		int daySize = 31;
		days = new ArrayList<Integer>();
		if (selectedMonth == 2) {
			daySize = isLeapYear() ? 29 : 28;
		} else if (selectedMonth % 2 == 0 && selectedMonth < 8) {
			daySize = 30;
		}
		if (selectedMonth == 9 || selectedMonth == 11) {
			daySize = 30;
		}
		for (int i = 1; i <= daySize; i++) {
			days.add(i);
		}
		dayAdapter.setValues(days);
		dayWheel.invalidateWheel(true);
		// If the old day index no longer exists, the wheel falls back to the first day. For
		// example, day 31 (index 30) becomes day 1 after switching to a 30-day month.
		if (dayWheel.getCurrentItem() > days.size() - 1) {
			dayWheel.setCurrentItem(0);
		}
	}

	private void updateSelectedDay() {
		selectedDay = days.get(dayWheel.getCurrentItem());
	}

	/**
	 * Sets the fields directly, then positions the wheels by looking each value up in the lists.
	 * updateDays rebuilds the day list from the new month and year before the day's index is
	 * looked up.
	 */
	public void setDate(int year, int month, int day) {
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
		int yearIndex = years.indexOf(year);
		yearWheel.setCurrentItem(yearIndex);
		int monthIndex = months.indexOf(month);
		monthWheel.setCurrentItem(monthIndex);
		updateDays();
		dayAdapter.setValues(days);
		int dayIndex = days.indexOf(day);
		dayWheel.setCurrentItem(dayIndex);
	}

	/**
	 * Values are not zero-padded: year 1985, month 3, day 7 gives "1985-3-7".
	 */
	public String getDateString() {
		return selectedYear + "-" + selectedMonth + "-" + selectedDay;
	}
}
