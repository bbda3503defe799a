/*
 * Computes the year and quarter ranges a date picker may offer, measured against the device's
 * current Calendar date, and formats today's and yesterday's date as strings. getYears and
 * getStringYears build the same inclusive year range, as integers or as strings, and pull the
 * latest year back early in the year depending on the unit. getQuarters and getQuarterString limit
 * the current year's quarters by the current month. QuarterData carries a quarter label and its
 * number from 1 to 4 for a pickerview list. Each method reads the clock afresh and keeps no state
 * between calls.
 */
package com.solmera.widget.dialgo;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /**
     * Unit selectors for getYears and getStringYears; any other value yields an empty list.
     */
    public static final int UNIT_MONTH = 2;
    public static final int UNIT_QUARTER = 3;
    public static final int UNIT_YEAR = 4;

    /**
     * Returns years from minYear up to a limit set by unit, or an empty list when minYear is past
     * that limit.
     */
    public static List<Integer> getYears(int minYear, int unit) {
        Calendar cal = Calendar.getInstance();
        List<Integer> listYear = new ArrayList<>();
        if (unit == UNIT_QUARTER) { // 季
            int mCurrentYear = cal.get(Calendar.YEAR);
            int mCurrentMonth = cal.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so months 0 to 3 (January to April) fall back a year;
            // in March 2024 the list ends at 2023.
            if (mCurrentMonth <(3 + 1)) { // 0-11
                mCurrentYear = mCurrentYear - 1;
            }
            for (int i = minYear; i <= mCurrentYear; i++) {
                listYear.add(i);
            }
        } else if (unit == UNIT_YEAR) { // 年
            int mCurrentYear = cal.get(Calendar.YEAR);
            // The current year is excluded, so with minYear 2020 in 2024 the list is 2020 to 2023.
            for (int i = minYear; i < mCurrentYear; i++) {
                listYear.add(i);
            }
        } else if (unit == UNIT_MONTH) { // 月
            int mCurrentYear = cal.get(Calendar.YEAR);
            int mCurrentMonth = cal.get(Calendar.MONTH);
            // January and February (months 0 and 1) roll back to the previous year.
            if (mCurrentMonth <= 1 ) { //  0 为1月
                mCurrentYear = mCurrentYear - 1;
            }
            for (int i = minYear; i <= mCurrentYear; i++) {
                listYear.add(i);
            }
        }
        return listYear;
    }
    /**
     * Same ranges as getYears but as strings, for string-based pickers.
     */
    public static ArrayList<String> getStringYears(int minYear, int unit) {
        Calendar cal = Calendar.getInstance();
        ArrayList<String> listYear = new ArrayList<>();
        if (unit == UNIT_QUARTER) {
            int mCurrentYear = cal.get(Calendar.YEAR);
            int mCurrentMonth = cal.get(Calendar.MONTH);
            if (mCurrentMonth <(3 + 1)) {
                mCurrentYear = mCurrentYear - 1;
            }
            for (int i = minYear; i <= mCurrentYear; i++) {
                listYear.add(String.valueOf(i));
            }
        } else if (unit == UNIT_YEAR) {
            int mCurrentYear = cal.get(Calendar.YEAR);
            for (int i = minYear; i < mCurrentYear; i++) {
                listYear.add(String.valueOf(i));
            }
        } else if (unit == UNIT_MONTH) { // 月
            int mCurrentYear = cal.get(Calendar.YEAR);
            int mCurrentMonth = cal.get(Calendar.MONTH);
            // Unlike getYears, only January (month 0) rolls back here; in February 2024 the list
            // still ends at 2024.
            if (mCurrentMonth <1) { // 0为1月
                mCurrentYear = mCurrentYear - 1;
            }
            for (int i = minYear; i <= mCurrentYear; i++) {
                listYear.add(String.valueOf(i));
            }
        }
        return listYear;
    }

    /**
     * Builds labelled quarters for year. Any year other than the current one gets all four,
     * including zero or negative years; the current year gets only as many as the current month
     * reaches.
     */
    public static ArrayList<QuarterData> getQuarterString(int year) {
        Calendar cal = Calendar.getInstance();
        int mCurrentYear = cal.get(Calendar.YEAR);
        ArrayList<QuarterData> listQuarter = new ArrayList<>();
        if (year > 0 && year == mCurrentYear ) {
            int mCurrentMonth = cal.get(Calendar.MONTH);
            // A month index above 9 means November or December; October (9) falls to the next
            // branch and yields three quarters.
            if(mCurrentMonth > 9){// 0 - 11
                listQuarter.add(new QuarterData("第一季度",1));
                listQuarter.add(new QuarterData("第二季度",2));
                listQuarter.add(new QuarterData("第三季度",3));
                listQuarter.add(new QuarterData("第四季度",4));
            } else if (mCurrentMonth > 6) {
                listQuarter.add(new QuarterData("第一季度",1));
                listQuarter.add(new QuarterData("第二季度",2));
                listQuarter.add(new QuarterData("第三季度",3));
            } else if (mCurrentMonth > 3) {
                listQuarter.add(new QuarterData("第一季度",1));
                listQuarter.add(new QuarterData("第二季度",2));
            } else {
                listQuarter.add(new QuarterData("第一季度",1));
            }
        } else {
            listQuarter.add(new QuarterData("第一季度",1));
            listQuarter.add(new QuarterData("第二季度",2));
            listQuarter.add(new QuarterData("第三季度",3));
            listQuarter.add(new QuarterData("第四季度",4));
        }
        return listQuarter;
    }

    /**
     * Integer form of getQuarterString with the same month thresholds; August (month 7) of the
     * current year gives 1, 2, 3.
     */
    public static List<Integer> getQuarters(int year) {
        Calendar cal = Calendar.getInstance();
        int mCurrentYear = cal.get(Calendar.YEAR);
        List<Integer> listQuarter = new ArrayList<>();
        if (year > 0 && year == mCurrentYear ) {//10 11 12
            int mCurrentMonth = cal.get(Calendar.MONTH);
            if(mCurrentMonth > 9){// 0 - 11
                listQuarter.add(1);listQuarter.add(2);listQuarter.add(3);listQuarter.add(4);
            } else if (mCurrentMonth > 6) {
                listQuarter.add(1);listQuarter.add(2);listQuarter.add(3);
            } else if (mCurrentMonth > 3) {
                listQuarter.add(1);listQuarter.add(2);
            }else {
                listQuarter.add(1);
            }
        } else {
            listQuarter.add(1);listQuarter.add(2);listQuarter.add(3);listQuarter.add(4);
        }
        return listQuarter;
    }

    /**
     * Picker entry pairing a quarter label, shown through getPickerViewText, with its quarter
     * number from getid.
     */
    static class QuarterData implements IPickerViewData {
        private String name;
        private int id;
        public QuarterData(String content, int id) {
            this.name = content;
            this.id = id;
        }
        /**
         * Replaces only the label; the quarter number stays as constructed.
         */
        public void setContent(String content) {
            this.name = content;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public int getid() {
            return id;
        }
    }


    /**
     * 获取当前年份
     * @return
     */
    public static String getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        int mCurrentYear = cal.get(Calendar.YEAR);
        return String.valueOf(mCurrentYear);
    }

    /**
     * 获取当前的时间
     */
    public static String getCurrentTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between callers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(date);
        return currentTime;
    }
    /**
     * 获取当前的时间
     */
    public static String getCurrentTime_yyyy_MM_dd_HH_mm_ss() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(date);
        return currentTime;
    }

    /**
     * 获取昨天的时间
     * @return
     */
    public static String getYesterdayTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year bounds, so on 1 January the result is 31
        // December of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取当前季度
     * @return
     */
    public static String getCurrentQuarter() {
        Calendar cal = Calendar.getInstance();
        int mCurrentMonth = cal.get(Calendar.MONTH);
        // Uses the same thresholds as getQuarters, so the returned number equals the size of
        // getQuarters for the current year; June (month 5) gives "2".
        return mCurrentMonth > 9 ? "4" : mCurrentMonth > 6 ? "3" : mCurrentMonth > 3 ? "2" : "1";
    }
}
