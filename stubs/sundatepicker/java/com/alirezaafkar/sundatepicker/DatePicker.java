// Stand-in for the Persian date picker library com.alirezaafkar.sundatepicker, written from this app's calls.
package com.alirezaafkar.sundatepicker;

import android.content.Context;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alirezaafkar.sundatepicker.components.DateItem;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

/**
 * A dialog with day, month and year pickers of the solar calendar and a confirm button, which
 * hands the picked date to its DateSetListener and closes.
 */
public class DatePicker extends DialogFragment {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private DateSetListener listener;
    private boolean future;
    private int day;
    private int month;
    private int year;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int thisYear = new DateItem().getYear();
        final NumberPicker dayPicker = picker(context, "day", 1, 31, day);
        final NumberPicker monthPicker = picker(context, "month", 1, 12, month);
        monthPicker.setDisplayedValues(MONTHS);
        final NumberPicker yearPicker = picker(context, "year", thisYear - 10, future ? thisYear + 10 : thisYear, year);

        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(dayPicker);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);

        Button ok = new Button(context);
        ok.setTag("ok");
        ok.setText("تایید");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = yearPicker.getValue();
                int m = monthPicker.getValue();
                // Day 31 of a 30-day month (and so on) becomes the month's last day.
                android.icu.util.Calendar solar = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
                solar.clear();
                solar.set(y, m - 1, 1);
                DateItem date = new DateItem();
                date.setDate(Math.min(dayPicker.getValue(), solar.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH)), m, y);
                if (!future && date.getCalendar().after(Calendar.getInstance())) {
                    date = new DateItem();
                }
                listener.onDateSet(0, date.getCalendar(), date.getDay(), date.getMonth(), date.getYear());
                dismiss();
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(ok);
        return root;
    }

    private static NumberPicker picker(Context context, String tag, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    public static class Builder {

        private int theme;
        private boolean future;
        private int day;
        private int month;
        private int year;

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Whether dates after today may be picked.
         */
        public Builder future(boolean future) {
            this.future = future;
            return this;
        }

        /**
         * The solar date the pickers start at.
         */
        public Builder date(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            DatePicker picker = new DatePicker();
            picker.setStyle(STYLE_NORMAL, theme);
            picker.listener = listener;
            picker.future = future;
            picker.day = day;
            picker.month = month;
            picker.year = year;
            return picker;
        }
    }
}
