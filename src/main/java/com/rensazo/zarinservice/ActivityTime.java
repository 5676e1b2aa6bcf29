/*
 * Lets the user pick a service date and an optional time slot, then passes the order data on to
 * ActivityAddress. onCreate reads category, brand, question ids, answer ids and warranty from the
 * incoming extras, shows today's solar date, and wires up the date picker, four slot layouts, a
 * description field and the continue button. The picker callback compares the chosen solar date
 * with today's, which Utility.SolarCalendar computes from the Gregorian clock, and enables or
 * disables continue. It also stores the shown date text in date1, which continue requires. The
 * slot layouts share one tap counter, buttonState, and write the chosen label into time, which
 * continue appends to the date.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alirezaafkar.sundatepicker.components.DateItem;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Class.Toast1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picker and slot results are kept in fields so that the listener objects created in onCreate can
 * share them across separate taps.
 */
public class ActivityTime extends AppCompatActivity {

    LinearLayout calender;
    Button continu;
    /**
     * Text of the picked date as shown in tvDatePersion. It stays empty until the picker callback
     * runs, and the continue handler will not proceed while it is empty.
     */
    String date1 = "";
    /**
     * This is the Date class declared at the end of this file, not java.util.Date. A new one is
     * made each time the picker opens, and the confirmed day is stored into it.
     */
    Date mDate;
    String date2;
    ArrayList<String> idq;
    ArrayList<String> idA;
    /**
     * Label of the selected slot, or null when no slot is selected. The four slot handlers set and
     * clear it.
     */
    String time;
    /**
     * Tap counter shared by all four slot layouts. It starts at 1, an odd value, so the first tap
     * on any slot selects it.
     */
    private int buttonState=1;
    /**
     * Today's solar day and month, padded to two digits so that the string now always has eight
     * digits.
     */
    String dayText;
    String monthText;
    String now;
    /**
     * Today as an eight-digit yyyyMMdd number. An eight-digit value stays below the int maximum of
     * 2147483647, so parseInt cannot overflow.
     */
    int now1;
    String selectDate;
    /**
     * The picked date in the same yyyyMMdd form, so the picked date and today compare as plain
     * ints.
     */
    int selectDate1;
    String sName;
    String sMemberID;
    String paddedMonth;
    String paddedDay;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Warns only when neither mobile nor Wi-Fi reports CONNECTED, and a null NetworkInfo
        // counts as not connected. Setup continues either way.
        if ((connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }


        idA = new ArrayList<>();
        idq = new ArrayList<>();
        // The launching intent must carry extras, because getExtras returns null without them and
        // the reads below would throw. A missing key just yields null, which is passed on
        // unchanged to the next screen.
        Bundle extras = getIntent().getExtras();
        final String idCategory = extras.getString("idCategory");
        final String idBrand = extras.getString("idBrand");
        idq = extras.getStringArrayList("idQ");
        idA = extras.getStringArrayList("idAnswer");
        final String warranty=extras.getString("warranty");

        ImageView imgBack=findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without starting the next one, so nothing picked here is
                // kept.
                finish();
            }
        });

        final TextView tvDatePersion = findViewById(R.id.tvDatePersion);
        final LinearLayout Lin_1 =  findViewById(R.id.line_1);
        final LinearLayout Lin_2 =  findViewById(R.id.line_2);
        final LinearLayout Lin_3 =  findViewById(R.id.line_3);
        final LinearLayout Lin_4 =  findViewById(R.id.line_4);
        final TextView Text_1 = findViewById(R.id.txt_1);
        final TextView Text_2 = findViewById(R.id.txt_2);
        final TextView Text_3 = findViewById(R.id.txt_3);
        final TextView Text_4 = findViewById(R.id.txt_4);
        final EditText desc = findViewById(R.id.desc);
        // Makes the description field focusable on its first touch. Returning false lets the
        // EditText still handle that same touch itself.
        desc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });


        // Building a SolarCalendar converts the current clock time in its constructor, so sc holds
        // today's solar year, month and day at once. The private inner class is reachable here
        // because it is nested inside this activity class.
        Utility utility=new Utility();
        Utility.SolarCalendar sc = utility.new SolarCalendar();

        // The parts are not padded here, so a month of 5 shows as 5, not 05.
        tvDatePersion.setText(FaNum.convert(sc.year + "/" + sc.month + "/" + sc.date));

        calender = findViewById(R.id.calendar);
        continu = findViewById(R.id.continu);

        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // future(true) is a picker-library option. The picker starts on the values held by
                // a fresh Date item.
                com.alirezaafkar.sundatepicker.DatePicker.Builder builder = new com.alirezaafkar.sundatepicker.DatePicker.Builder()
                        .theme(R.style.DialogTheme).future(true);
                mDate = new Date();
                builder.date(mDate.getDay(), mDate.getMonth(), mDate.getYear());
                // Runs once the user confirms a day. It checks the day against today and decides
                // whether continue is enabled.
                builder.build(new DateSetListener() {
                    @Override
                    public void onDateSet(int requestCode, Calendar c, int day, int month, int year) {

                        // The branches below treat month as 1 to 12, with 12 handled on its own.
                        mDate.setDate(day, month, year);

                        // Today is recomputed on every pick rather than reused from onCreate, so a
                        // screen left open past midnight compares against the new day.
                        Utility utility=new Utility();
                        utility.getCurrentShamsidate();
                        Utility.SolarCalendar sc = utility.new SolarCalendar();
                        // Example: day 7 becomes 07. With every part two digits wide, numeric
                        // order of the eight-digit numbers matches date order.
                        dayText="" + sc.date;
                        if (dayText.length() < 2) {
                            dayText = "0" + dayText;
                        }
                        monthText="" + sc.month;
                        if (monthText.length() < 2) {
                            monthText = "0" + monthText;
                        }

                        // The picked day and month are padded the same way so selectDate lines up
                        // digit for digit with now.
                        paddedDay="" + day;
                        if (paddedDay.length() < 2) {
                            paddedDay = "0" + paddedDay;
                        }
                        paddedMonth="" + month;
                        if (paddedMonth.length() < 2) {
                            paddedMonth = "0" + paddedMonth;
                        }
                        // dates as yyyyMMdd numbers for comparison
                        now=sc.year+ monthText+dayText;

                        // Example: with today on month 5, day 20 of year Y, now1 is Y*10000 + 520.
                        now1=Integer.parseInt(now);

                        selectDate=""+year+paddedMonth+paddedDay;
                        // Picking month 5, day 28 of the same year gives Y*10000 + 528.
                        selectDate1=Integer.parseInt(selectDate);

                        Double.parseDouble((year + "/" + month + "/" + day).replaceAll("/", ""));
                        // first six solar months have 31 days
                        if (month <= 6) {

                            // Only month numbers are compared here, so a month earlier than
                            // today's month is rejected whatever year was picked.
                            if (month < sc.month) {
                                new Toast1("تاریخ نامعتبر است!");
                                continu.setEnabled(false);
                            }
                            else if (month == sc.month) {

                                // Same month: past days are rejected and now1 + 8 is the upper
                                // bound. Example: today is day 20, so days 20 to 28 are accepted
                                // and day 29 is over the limit. A later year with the same month
                                // also lands here and fails the bound, since its number is at
                                // least 10000 higher.
                                if (selectDate1 < now1 ) {
                                new Toast1("تاریخ نامعتبر است!");
                                continu.setEnabled(false);
                                }
                                else if ( selectDate1 <= now1 + 8) {
                                    // Only these enabling branches turn continue back on after an
                                    // earlier pick disabled it.
                                    continu.setEnabled(true);
                                }
                                   else if ( selectDate1 > now1 + 8) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                   }

                            }
                            else if (month > sc.month) {
                                // Only the next month of this year can be within the week, and
                                // there the chosen day must fall within the days left of the
                                // current 31-day month. Example: today is day 28, so 31 - 28 = 3
                                // days remain, 7 - 3 = 4, and day 4 or later is rejected.
                                if (year != sc.year || month > sc.month + 1 || day >= (7 - (31 - sc.date))) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                }
                                 else {
                                    // Example: today is day 31, so no days remain, 7 - 0 = 7, and
                                    // days 1 to 6 of the next month are accepted.
                                    continu.setEnabled(true);
                                }

                            }
                        }

                        // months 7 to 11 have 30 days
                        else if (6 <month && month<12) {

                            // Same three cases as the first half of the year, but the cross-month
                            // bound uses 30-day months.
                            if (month < sc.month) {
                                new Toast1("تاریخ نامعتبر است!");
                                continu.setEnabled(false);
                            }

                            else if (month == sc.month) {

                                if (selectDate1 < now1 ) {
                                    new Toast1("تاریخ نامعتبر است!");
                                    continu.setEnabled(false);
                                }
                                else if ( selectDate1 <= now1 + 8) {
                                    continu.setEnabled(true);
                                }
                                else if ( selectDate1 > now1 + 8) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                }

                            }
                            else if (month > sc.month) {
                                // Example: today is day 27 of a 30-day month, so 30 - 27 = 3 days
                                // remain, 7 - 3 = 4, and the next month accepts days 1 to 3.
                                if (year != sc.year || month > sc.month + 1 || day >= (7 - (30 - sc.date))) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                }
                                else {
                                    continu.setEnabled(true);
                                }

                            }

                        }


                        else if (month==12){

                            if (month < sc.month) {
                                new Toast1("تاریخ نامعتبر است!");
                                continu.setEnabled(false);
                            }

                            else if (month == sc.month) {

                                if (selectDate1 < now1 ) {
                                    new Toast1("تاریخ نامعتبر است!");
                                    continu.setEnabled(false);
                                }
                                else if ( selectDate1 <= now1 + 8) {
                                    continu.setEnabled(true);
                                }
                                else if (  selectDate1 > now1 + 8) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                }

                            }
                            else if (month > sc.month) {
                                // Same window again, the current month taken to have 29 days.
                                if (year != sc.year || month > sc.month + 1 || day >= (7 - (29 - sc.date))) {
                                    new Toast1("سفارش خود را فقط در یک هفته اخیر می توانید ثبت نمایید!");
                                    continu.setEnabled(false);
                                }
                                else {
                                    // Example: today is day 25 of month 11, so 29 - 25 = 4, 7 - 4
                                    // = 3, and days 1 and 2 of month 12 pass.
                                    continu.setEnabled(true);
                                }

                            }

                        }

                        else {

                            // Reached only for a month outside 1 to 12. Here the pick is only
                            // checked not to fall before today, with no one-week limit.
                            if (selectDate1 < now1) {
                                new Toast1("تاریخ نامعتبر است!");
                                continu.setEnabled(false);
                            } else {
                                continu.setEnabled(true);
                            }

                        }

                        // date1 is read back from the view, so exactly what tvDatePersion shows is
                        // what continue sends. The text is set even when the pick was rejected;
                        // only the disabled button stops it from being sent.
                        tvDatePersion.setText(FaNum.convert(mDate.getDate()));
                        date1=tvDatePersion.getText().toString();
                    }

                })
                        .show(getSupportFragmentManager(), "");
            }
        });

        Lin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap flips buttonState. Odd counts select the tapped slot and set time;
                // even counts reset all four slots and time.
                if(buttonState%2==0)
                {
                    Lin_1.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_1.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_2.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_2.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_3.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_3.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_4.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_4.setTextColor(getResources().getColor(R.color.colorZard));

                    // With time cleared, continue sends the date alone.
                    time = null;
                }
                else
                {
                    Lin_1.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_btn_login));
                    Text_1.setTextColor(getResources().getColor(R.color.colorsefid));
                    // A fixed label for this slot, passed on as the text after the date.
                    time="۹ تا ۱۲ صبح";
                }
                buttonState++;
            }
        });
        // Uses the same counter as slot 1, so a selection never moves directly between slots.
        // After slot 1 is selected (counter 1 to 2), a tap here clears all four slots and time,
        // and only a second tap selects this slot (counter 3 to 4).
        Lin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState%2==0)
                {
                    Lin_2.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_2.setTextColor(getResources().getColor(R.color.colorZard));
                    Lin_1.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_1.setTextColor(getResources().getColor(R.color.colorZard));


                    Lin_3.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_3.setTextColor(getResources().getColor(R.color.colorZard));
                    Lin_4.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_4.setTextColor(getResources().getColor(R.color.colorZard));
                    time = null;
                }
                else
                {
                    Lin_2.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_btn_login));
                    Text_2.setTextColor(getResources().getColor(R.color.colorsefid));
                    time="۱۲ تا ۱۵ ظهر";
                }
                buttonState++;
            }
        });
        // Same toggle as the slots above, with this slot's own highlight and label.
        Lin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState%2==0)
                {
                    Lin_3.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_3.setTextColor(getResources().getColor(R.color.colorZard));
                    Lin_2.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_2.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_1.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_1.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_4.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_4.setTextColor(getResources().getColor(R.color.colorZard));

                    time = null;
                }
                else
                {
                    Lin_3.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_btn_login));
                    Text_3.setTextColor(getResources().getColor(R.color.colorsefid));
                    time="۱۵ تا ۱۸ بعدازظهر";
                }
                buttonState++;
            }
        });
        // Same toggle again for the last slot. Its even-count branch resets all four slots, like
        // the others.
        Lin_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState%2==0)
                {
                    Lin_4.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_4.setTextColor(getResources().getColor(R.color.colorZard));
                    Lin_2.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_2.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_3.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_3.setTextColor(getResources().getColor(R.color.colorZard));

                    Lin_1.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_layout));
                    Text_1.setTextColor(getResources().getColor(R.color.colorZard));
                    time = null;
                }
                else
                {
                    Lin_4.setBackgroundDrawable( getResources().getDrawable(R.drawable.back_btn_login));
                    Text_4.setTextColor(getResources().getColor(R.color.colorsefid));
                    time="۱۸ تا۲۱ عصر";
                }
                buttonState++;
            }
        });

        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description=desc.getText().toString();
                // date1 is empty until a date has been confirmed in the picker, so this blocks
                // leaving with no date. A rejected pick is blocked instead by the disabled button.
                if (date1.equals(""))
                {
                    Toast.makeText(ActivityTime.this, "تاریخ نامعتبر است", Toast.LENGTH_LONG).show();
                }
                else {
                // The combined "date time" string is the only form in which the chosen slot is
                // passed on; without a slot it is the date alone.
                date2 = time == null ? date1 : date1 + " " + time;
                // The id lists and warranty are passed on exactly as they were read from the
                // incoming extras. description may be an empty string.
                Intent intent = new Intent(ActivityTime.this, ActivityAddress.class);
                intent.putExtra("idCategory", idCategory);
                intent.putExtra("idBrand", idBrand);
                intent.putExtra("idQ", idq);
                intent.putExtra("idAnswer", idA);
                    intent.putExtra("date", date2);
                    intent.putExtra("desc", description);
                    intent.putExtra("warranty",warranty);
                startActivity(intent);}
            }
        });

    }

    /**
     * Gregorian and solar date helpers. strWeekDay and strMonth are written by each SolarCalendar
     * created from this instance, so they hold the names from that instance's most recent
     * conversion.
     */
    public static class Utility {
        public String strWeekDay = "";
        public String strMonth = "";

        /**
         * Gregorian date and clock time with no zero padding. Calendar.MONTH counts from 0, hence
         * the +1, so the fifth month shows as 5. Hours, minutes and seconds come from
         * java.util.Date getters on c.getTime().
         */
        public String nowDate() {
            Calendar c = Calendar.getInstance();
            return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.getTime().getHours() + ":" + c.getTime().getMinutes() + ":" + c.getTime().getSeconds();
        }

        /**
         * The same Gregorian date part as nowDate, separated by slashes and without the time.
         */
        public String nowdate() {
            Calendar c = Calendar.getInstance();
            return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Today's solar date with month and day padded to two digits, so month 5 and day 3 give
         * year/05/03. Being static, it creates its own Utility, because the inner SolarCalendar
         * needs an enclosing instance.
         */
        public static String getCurrentShamsidate() {
            Locale locale = new Locale("en_US");
            Utility utility=new Utility();
            Utility.SolarCalendar sc = utility.new SolarCalendar();
            return String.valueOf(sc.year) + "/"
                    + String.format(locale, "%02d", (sc.month)) + "/"
                    + String.format(locale, "%02d", sc.date);
        }

        /**
         * Returns the weekday name for a Date built from the fixed values below, not for today.
         * The SolarCalendar constructor first converts today, and the explicit call then
         * overwrites its fields and both name fields with the values for d.
         */
        public String day_of_week() {


            java.util.Date d = new java.util.Date();
            d.setDate(6);
            d.setMonth(12);
            d.setYear(1396);
            new SolarCalendar().calcSolarCalendar(d);

            return strWeekDay;

        }

        /**
         * month goes straight to Calendar.set, which counts months from 0. Calendar.getInstance
         * starts at now, so the time of day carries over but does not change the weekday.
         */
        public String day_of_week(int year, int month, int day) {

            Calendar c = Calendar.getInstance();
            c.set(year, month, day);

            // Ordered from Sunday, to match the 1-to-7 range of DAY_OF_WEEK.
            String[] days = new String[] { "یکشنبه", "دوشنبه", "سشنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه" };

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
            int dow = c.get(Calendar.DAY_OF_WEEK);
            // Example: a Monday gives DAY_OF_WEEK 2 and so index 1, the array's second entry.
            return days[dow - 1];
        }



        /**
         * Non-static inner class of Utility, so each conversion also writes strMonth and
         * strWeekDay on the Utility it was created from. Its int fields hold the solar day, month
         * and year.
         */
        private class SolarCalendar {
            int date;
            int month;
            int year;

            /**
             * Converts the current time, so a new instance holds today's solar date.
             */
            public SolarCalendar() {
                calcSolarCalendar(new java.util.Date());
            }

            public SolarCalendar(java.util.Date d) {
                calcSolarCalendar(d);
            }

            // converts a Gregorian date to the solar (Shamsi) calendar and fills month and weekday names
            @SuppressWarnings("deprecation")
            private void calcSolarCalendar(java.util.Date d) {
                int iD;
                // java.util.Date counts years from 1900 and months from 0, hence the adjustments.
                // getDay gives 0 for Sunday.
                int GY = d.getYear() + 1900;
                int GM = d.getMonth() + 1;
                int GD = d.getDate();
                int GWD = d.getDay();
                // Days before each Gregorian month in a common year. GDM2 includes the extra
                // February day, so its entries from March on are each one higher.
                int[] GDM = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
                int[] GDM2 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335 };
                // Years not divisible by 4 use the common-year table, and date first holds the day
                // of the year. Example: day 10 of month 4 gives 10 + 90 = 100.
                if (GY % 4 != 0) {
                    date = GD + GDM[GM - 1];
                    // Days after the 79th belong to the solar year that starts within this
                    // Gregorian year. Subtracting 79 counts from its first day, so the example
                    // gives 100 - 79 = 21.
                    if (date > 79) {
                        date -= 79;
                        // The first 186 days form six months of 31 days. A remainder of 0 marks a
                        // month's last day: 62 gives month 2, day 31, where the default case would
                        // give month 3, day 0. The running example, 21, gives month 1, day 21.
                        if (date <= 186) {
                            switch (date % 31) {
                                case 0:
                                    month = date / 31;
                                    date = 31;
                                    break;
                                default:
                                    month = date / 31 + 1;
                                    date = (date % 31);
                                    break;
                            }
                            year = GY - 621;
                        } else {
                            // Past day 186, months have 30 days and start at month 7. Example: 200
                            // - 186 = 14 gives month 7, day 14, and 216 - 186 = 30 gives month 7,
                            // day 30 through the 0 case.
                            date -= 186;
                            switch (date % 30) {
                                case 0:
                                    month = date / 30 + 6;
                                    date = 30;
                                    break;
                                default:
                                    month = date / 30 + 7;
                                    date = (date % 30);
                                    break;
                            }
                            year = GY - 621;
                        }
                    }

                    else {
                        // Days up to 79 fall in the last months of the previous solar year, hence
                        // GY - 622 below. Adding 10, or 11 when GY is after 1996 with GY % 4 == 1,
                        // maps the count onto 30-day months from month 10. Example with 10: day 1
                        // becomes 11, month 10, day 11, and day 50 becomes 60, month 11, day 30.
                        if (GY > 1996 && GY % 4 == 1) {
                            date += 11;
                        } else {
                            date += 10;
                        }
                        switch (date % 30) {
                            case 0:
                                month = date / 30 + 9;
                                date = 30;
                                break;
                            default:
                                month = date / 30 + 10;
                                date = (date % 30);
                                break;
                        }
                        year = GY - 622;
                    }
                } else {
                    // Years divisible by 4 use the leap table. The offset iD is 79 from 1996 on
                    // and 80 before, and the rest mirrors the common-year branch, except that the
                    // early-year part adds 10 only.
                    date = GD + GDM2[GM - 1];
                    if (GY >= 1996)
                        iD = 79;
                    else
                        iD = 80;
                    if (date > iD) {
                        date -= iD;
                        if (date <= 186) {
                            switch (date % 31) {
                                case 0:
                                    month = date / 31;
                                    date = 31;
                                    break;
                                default:
                                    month = date / 31 + 1;
                                    date = (date % 31);
                                    break;
                            }
                            year = GY - 621;
                        } else {
                            date -= 186;
                            switch (date % 30) {
                                case 0:
                                    month = date / 30 + 6;
                                    date = 30;
                                    break;
                                default:
                                    month = date / 30 + 7;
                                    date = (date % 30);
                                    break;
                            }
                            year = GY - 621;
                        }
                    } else {
                        date += 10;
                        switch (date % 30) {
                            case 0:
                                month = date / 30 + 9;
                                date = 30;
                                break;
                            default:
                                month = date / 30 + 10;
                                date = (date % 30);
                                break;
                        }
                        year = GY - 622;
                    }
                }
                // Sets strMonth from the solar month number. A month outside 1 to 12 leaves the
                // earlier name in place.
                switch (month) {
                    case 1:
                        strMonth = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
                        break;
                    case 2:
                        strMonth = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
                        break;
                    case 3:
                        strMonth = "\u062e\u0631\u062f\u0627\u062f";
                        break;
                    case 4:
                        strMonth = "\u062a\u064a\u0631";
                        break;
                    case 5:
                        strMonth = "\u0645\u0631\u062f\u0627\u062f";
                        break;
                    case 6:
                        strMonth = "\u0634\u0647\u0631\u064a\u0648\u0631";
                        break;
                    case 7:
                        strMonth = "\u0645\u0647\u0631";
                        break;
                    case 8:
                        strMonth = "\u0622\u0628\u0627\u0646";
                        break;
                    case 9:
                        strMonth = "\u0622\u0630\u0631";
                        break;
                    case 10:
                        strMonth = "\u062f\u064a";
                        break;
                    case 11:
                        strMonth = "\u0628\u0647\u0645\u0646";
                        break;
                    case 12:
                        strMonth = "\u0627\u0633\u0641\u0646\u062f";
                        break;
                    default:
                        break;

                }
                // Sets strWeekDay from the Gregorian weekday, where 0 is Sunday. This switch does
                // not depend on the solar conversion above.
                switch (GWD) {

                    case 0:
                        strWeekDay = "\u064a\u06a9\u0634\u0646\u0628\u0647";
                        break;
                    case 1:
                        strWeekDay = "\u062f\u0648\u0634\u0646\u0628\u0647";
                        break;
                    case 2:
                        strWeekDay = "\u0633\u0647 \u0634\u0646\u0628\u0647";
                        break;
                    case 3:
                        strWeekDay = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
                        break;
                    case 4:
                        strWeekDay = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
                        break;
                    case 5:
                        strWeekDay = "\u062c\u0645\u0639\u0647";
                        break;
                    case 6:
                        strWeekDay = "\u0634\u0646\u0628\u0647";
                        break;
                    default:
                        break;

                }
            }

        }

    }

    /**
     * Picker date item whose getDate text becomes both the shown date and the date passed on.
     */
    class Date extends DateItem {

        /**
         * Builds year/month/day from the item's own getters with no zero padding, so month 5, day
         * 3 prints as .../5/3, unlike the padded form of getCurrentShamsidate.
         */
        String getDate() {
            Calendar calendar = getCalendar();
            return String.format(Locale.US, "%d/%d/%d",
                    getYear(), getMonth(), getDay(),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }

    }

}
