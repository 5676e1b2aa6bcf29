// Stand-in for the Persian date picker library com.alirezaafkar.sundatepicker, written from this app's calls.
package com.alirezaafkar.sundatepicker.interfaces;

import java.util.Calendar;

/**
 * Receives the picked solar date (month 1 to 12) and the same day as a gregorian Calendar.
 */
public interface DateSetListener {
    void onDateSet(int requestCode, Calendar c, int day, int month, int year);
}
