// Stand-in for the Persian date picker library com.alirezaafkar.sundatepicker, written from this app's calls.
package com.alirezaafkar.sundatepicker.components;

import android.icu.util.ULocale;

import java.util.Calendar;

/**
 * A solar (Persian calendar) date, month 1 to 12; a new one holds today.
 */
public class DateItem {

    private int day;
    private int month;
    private int year;

    public DateItem() {
        android.icu.util.Calendar today = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        // Today by java.util's clock, which is the one the app reads (under Robolectric, ICU's is the test's).
        today.setTime(new java.util.Date());
        setDate(today.get(android.icu.util.Calendar.DAY_OF_MONTH), today.get(android.icu.util.Calendar.MONTH) + 1,
                today.get(android.icu.util.Calendar.YEAR));
    }

    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * The start of this day, as a gregorian Calendar.
     */
    public Calendar getCalendar() {
        android.icu.util.Calendar solar = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        solar.clear();
        solar.set(year, month - 1, day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(solar.getTimeInMillis());
        return calendar;
    }
}
