/*
 * Stand-in for Android-PickerView's TimePickerView (served only by JitPack): year, month and day
 * wheels (the first three NumberPickers of the layout) within a date range. In lunar mode the
 * wheels show the lunar date, converted with cn.6tail:lunar; returnData() always reports the solar
 * date.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener mSelectListener;
    private final NumberPicker mYear, mMonth, mDay;
    private final Calendar mStart, mEnd;
    private final Calendar mDate;
    private boolean mLunar;
    /**
     * The lunar month numbers on the month wheel (negative for a leap month).
     */
    private int[] mLunarMonths;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, OnTimeSelectListener selectListener,
                          Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes, customListener);
        mSelectListener = selectListener;
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(mContentView, wheels);
        mYear = wheels.get(0);
        mMonth = wheels.get(1);
        mDay = wheels.get(2);
        mStart = start;
        mEnd = end;
        mDate = (Calendar) date.clone();
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        mYear.setOnValueChangedListener(listener);
        mMonth.setOnValueChangedListener(listener);
        mDay.setOnValueChangedListener(listener);
        fillWheels();
    }

    public void setLunarCalendar(boolean lunar) {
        readWheels();
        mLunar = lunar;
        fillWheels();
    }

    public boolean isLunarCalendar() {
        return mLunar;
    }

    public void returnData() {
        readWheels();
        mSelectListener.onTimeSelect(mDate.getTime(), mContentView);
    }

    /**
     * Takes the date the wheels show, kept within the range, and refills the wheels for it.
     */
    private void readWheels() {
        int year = mYear.getValue();
        if (mLunar) {
            LunarMonth month = null;
            for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
                if (m.getMonth() == mLunarMonths[mMonth.getValue()] || month == null && Math.abs(m.getMonth()) == Math.abs(mLunarMonths[mMonth.getValue()])) {
                    month = m;
                }
            }
            Solar solar = Lunar.fromYmd(year, month.getMonth(), Math.min(mDay.getValue(), month.getDayCount())).getSolar();
            mDate.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        } else {
            mDate.set(year, mMonth.getValue() - 1, 1);
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (mDate.before(mStart)) mDate.setTimeInMillis(mStart.getTimeInMillis());
        if (mDate.after(mEnd)) mDate.setTimeInMillis(mEnd.getTimeInMillis());
        fillWheels();
    }

    private void fillWheels() {
        if (mLunar) {
            Lunar lunar = lunarOf(mDate);
            setWheel(mYear, lunarOf(mStart).getYear(), lunarOf(mEnd).getYear(), lunar.getYear(), null);
            List<LunarMonth> months = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
            mLunarMonths = new int[months.size()];
            String[] monthNames = new String[months.size()];
            int monthIndex = 0;
            for (int i = 0; i < months.size(); i++) {
                mLunarMonths[i] = months.get(i).getMonth();
                monthNames[i] = Lunar.fromYmd(lunar.getYear(), mLunarMonths[i], 1).getMonthInChinese() + "月";
                if (mLunarMonths[i] == lunar.getMonth()) monthIndex = i;
            }
            setWheel(mMonth, 0, months.size() - 1, monthIndex, monthNames);
            String[] dayNames = new String[LunarMonth.fromYm(lunar.getYear(), lunar.getMonth()).getDayCount()];
            for (int d = 1; d <= dayNames.length; d++) {
                dayNames[d - 1] = Lunar.fromYmd(lunar.getYear(), lunar.getMonth(), d).getDayInChinese();
            }
            setWheel(mDay, 1, dayNames.length, lunar.getDay(), dayNames);
        } else {
            setWheel(mYear, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), mDate.get(Calendar.YEAR), null);
            setWheel(mMonth, 1, 12, mDate.get(Calendar.MONTH) + 1, null);
            setWheel(mDay, 1, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), mDate.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    /**
     * The lunar date of the calendar's own day; Lunar.fromDate would read the instant in China's
     * time zone, a day late in the evening elsewhere.
     */
    private static Lunar lunarOf(Calendar calendar) {
        return Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)).getLunar();
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }
}
