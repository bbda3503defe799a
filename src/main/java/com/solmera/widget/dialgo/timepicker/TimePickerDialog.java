/*
 * Lets the user pick a year and month, or a year alone, on NumberPicker wheels shown as a
 * full-width sheet along the bottom of the screen. The Builder writes straight into a single
 * dialog instance, which build() returns. When the view is created, initWheels turns the maximum,
 * minimum and current times into year and month bounds and clamps the starting value into them. A
 * year listener keeps the month wheel's range in step with the chosen year. Confirm turns the
 * wheels back into the milliseconds of the start of that month, or of January for a year, and
 * passes them to the callback.
 */
package com.solmera.widget.dialgo.timepicker;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solmera.widget.R;
import com.solmera.widget.dialgo.timepicker.data.Type;
import com.solmera.widget.dialgo.timepicker.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Bottom dialog with wheels for a year and month (or a year alone), bounded by a minimum and a
 * maximum time. Confirming hands the start of the picked month or year to the callback.
 * <pre>
 * new TimePickerDialog.Builder().setType(Type.YEAR_MONTH).setCurrentMillseconds(time)
 *         .setMaxMillseconds(System.currentTimeMillis()).setCallBack(listener).build()
 *         .show(getSupportFragmentManager(), "year_month");
 * </pre>
 */
public class TimePickerDialog extends DialogFragment {

    /** Years offered below the maximum year when no minimum time is set. */
    private static final int DEFAULT_YEAR_SPAN = 10;

    /**
     * Only YEAR is tested for; any other type shows the month wheel and uses its value.
     */
    private Type mType = Type.YEAR_MONTH;
    private int mWheelItemTextSize = 0;
    /**
     * Zero or less means unset: current and max then fall back to now, and min to January of the
     * max year minus DEFAULT_YEAR_SPAN.
     */
    private long mCurrentMillseconds = 0;
    private long mMinMillseconds = 0;
    private long mMaxMillseconds = 0;
    private boolean mCyclic = false;
    private OnDateSetListener mCallBack;

    /**
     * Months here run from 1 to 12, one more than Calendar.MONTH, which counts from 0.
     */
    private int mMinYear, mMinMonth, mMaxYear, mMaxMonth;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;

    public static class Builder {
        /**
         * The setters change this one instance directly, so build() hands back the same object,
         * not a copy.
         */
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        /**
         * Text size of the wheel items, in sp.
         */
        public Builder setWheelItemTextSize(int textSize) {
            mDialog.mWheelItemTextSize = textSize;
            return this;
        }

        /**
         * Time the wheels open on; kept between the minimum and the maximum.
         */
        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        /**
         * Whether the wheels wrap around from their last value to their first.
         */
        public Builder setCyclic(boolean cyclic) {
            mDialog.mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMinMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mDialog.mMaxMillseconds = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(mType == Type.YEAR ? R.string.time_picker_title_year : R.string.time_picker_title_year_month);
        mYearPicker = (NumberPicker) view.findViewById(R.id.year);
        mMonthPicker = (NumberPicker) view.findViewById(R.id.month);
        mMonthPicker.setVisibility(mType == Type.YEAR ? View.GONE : View.VISIBLE);
        // Must run after both pickers are looked up, since initWheels sets their ranges and
        // values.
        initWheels();

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millseconds = getSelectedMillseconds();
                // Stored back so that showing the same instance again reopens the wheels on the
                // month just picked.
                mCurrentMillseconds = millseconds;
                if (mCallBack != null) {
                    mCallBack.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity with full width places the dialog as a sheet along the screen's bottom
        // edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initWheels() {
        Calendar max = Calendar.getInstance();
        if (mMaxMillseconds > 0) {
            max.setTimeInMillis(mMaxMillseconds);
        }
        mMaxYear = max.get(Calendar.YEAR);
        mMaxMonth = max.get(Calendar.MONTH) + 1;
        if (mMinMillseconds > 0) {
            Calendar min = Calendar.getInstance();
            min.setTimeInMillis(mMinMillseconds);
            mMinYear = min.get(Calendar.YEAR);
            mMinMonth = min.get(Calendar.MONTH) + 1;
        } else {
            // For example, a max year Y gives years Y-10 to Y, eleven entries, starting in
            // January.
            mMinYear = mMaxYear - DEFAULT_YEAR_SPAN;
            mMinMonth = 1;
        }

        Calendar current = Calendar.getInstance();
        if (mCurrentMillseconds > 0) {
            current.setTimeInMillis(mCurrentMillseconds);
        }
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH) + 1;
        // year*12+month turns a year and month into one count so pairs compare in order: year Y
        // month 3 is Y*12+3, above Y*12+2 and below (Y+1)*12+1. A start outside the bounds snaps
        // to the nearer one.
        if (year * 12 + month > mMaxYear * 12 + mMaxMonth) {
            year = mMaxYear;
            month = mMaxMonth;
        } else if (year * 12 + month < mMinYear * 12 + mMinMonth) {
            year = mMinYear;
            month = mMinMonth;
        }

        setRange(mYearPicker, mMinYear, mMaxYear, getString(R.string.widget_unit_year));
        mYearPicker.setValue(year);
        // The month range must fit the chosen year before its value is set, and the value is
        // clamped into that range in case the year's bounds cut the month off.
        updateMonths(year);
        mMonthPicker.setValue(Math.max(mMonthPicker.getMinValue(), Math.min(month, mMonthPicker.getMaxValue())));
        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Read before updateMonths narrows the range, so a month still allowed stays
                // selected and one outside is pulled to the nearest bound; e.g. moving to mMaxYear
                // with mMaxMonth 5 while 8 is shown selects 5.
                int month = mMonthPicker.getValue();
                updateMonths(newVal);
                mMonthPicker.setValue(Math.max(mMonthPicker.getMinValue(), Math.min(month, mMonthPicker.getMaxValue())));
            }
        });
        applyTextSize(mYearPicker);
        applyTextSize(mMonthPicker);
    }

    /**
     * The months of the given year that lie between the minimum and the maximum.
     */
    private void updateMonths(int year) {
        // For example, a minimum month of 3 gives months 3 to 12 in mMinYear; when mMinYear equals
        // mMaxYear both bounds apply to the same year.
        int first = year == mMinYear ? mMinMonth : 1;
        int last = year == mMaxYear ? mMaxMonth : 12;
        setRange(mMonthPicker, first, last, getString(R.string.widget_unit_month));
    }

    private void setRange(NumberPicker picker, int min, int max, String unit) {
        // One label per value, the number followed by the unit: a range of 1 to 12 gives twelve
        // labels.
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + unit;
        }
        // The labels must be cleared first: they have to cover the range whenever it is set.
        picker.setDisplayedValues(null);
        // Setting min and max with the old labels still attached could fail when the new range is
        // longer than the old label array.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(mCyclic);
    }

    private void applyTextSize(NumberPicker picker) {
        // NumberPicker.setTextSize exists only from API 29 (Q), so older devices keep the default
        // size; sp is converted to pixels with the display density.
        if (mWheelItemTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mWheelItemTextSize,
                    getResources().getDisplayMetrics()));
        }
    }

    private long getSelectedMillseconds() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current clock fields, so the result is midnight at the start of the
        // first day, not the time of day when confirm was pressed.
        calendar.clear();
        // The month wheel is hidden for YEAR, so its value is ignored and January 1 of the year is
        // returned.
        int month = mType == Type.YEAR ? 1 : mMonthPicker.getValue();
        calendar.set(mYearPicker.getValue(), month - 1, 1);
        return calendar.getTimeInMillis();
    }
}
