/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 3.x, not served by any
 * registry, with the non-upstream is30Minutes option the app uses). Only the members the app calls.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker dialog: one wheel per field switched on by setType (year, month, day, hour,
 * minute, second), limited to the range set by setRangDate. Fields without a wheel keep the value of
 * the start date. Submit hands the chosen date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean halfHours;
    private final Calendar startDate;
    private final Calendar endDate;
    /** The date the wheels show. */
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private boolean updating = false;

    private TimePickerView(Builder builder) {
        super(builder.context);
        timeSelectListener = builder.timeSelectListener;
        type = builder.type;
        labels = builder.labels;
        halfHours = builder.is30Minutes;
        cancelText = builder.cancelText;
        submitText = builder.submitText;
        subCalSize = builder.subCalSize;
        contentSize = builder.contentSize;
        dividerColor = builder.dividerColor;
        backgroundId = builder.backgroundId;
        centerLabel = builder.centerLabel;
        if (builder.startDate != null && builder.endDate != null) {
            startDate = (Calendar) builder.startDate.clone();
            endDate = (Calendar) builder.endDate.clone();
        } else {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (halfHours) {
            current.set(Calendar.MINUTE, current.get(Calendar.MINUTE) < 30 ? 0 : 30);
        }
        clampToRange();
    }

    private void clampToRange() {
        if (current.before(startDate)) {
            current.setTimeInMillis(startDate.getTimeInMillis());
        } else if (current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
        }
        if (halfHours && current.get(Calendar.MINUTE) % 30 != 0) {
            current.set(Calendar.MINUTE, current.get(Calendar.MINUTE) < 30 ? 0 : 30);
        }
    }

    @Override
    protected void buildWheels() {
        // Each enabled field gets an Android NumberPicker from addWheel, whereas the library draws
        // its own WheelView.
        for (int i = 0; i < 6; i++) {
            wheels[i] = null;
            if (type[i]) {
                final int index = i;
                wheels[i] = addWheel(labels[i]);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (!updating) {
                            onWheelChanged(index, newVal);
                        }
                    }
                });
            }
        }
        refreshWheels();
    }

    /**
     * A wheel turned: sets its field (keeping the day inside the new month), brings the date back
     * into the range and shows the result on every wheel.
     */
    private void onWheelChanged(int index, int wheelIndex) {
        int value = valueAt(index, wheelIndex);
        if (index == 0 || index == 1) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        clampToRange();
        refreshWheels();
    }

    private int minOf(int index) {
        switch (index) {
            case 0:
                return startDate.get(Calendar.YEAR);
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int maxOf(int index) {
        switch (index) {
            case 0:
                return endDate.get(Calendar.YEAR);
            case 1:
                return 11;
            case 2:
                return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int stepOf(int index) {
        return index == 4 && halfHours ? 30 : 1;
    }

    private int valueAt(int index, int wheelIndex) {
        return minOf(index) + wheelIndex * stepOf(index);
    }

    private void refreshWheels() {
        updating = true;
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int min = minOf(i);
            int step = stepOf(i);
            int count = (maxOf(i) - min) / step + 1;
            String[] texts = new String[count];
            for (int k = 0; k < count; k++) {
                int v = min + k * step;
                texts[k] = i == 1 ? String.valueOf(v + 1) : (i >= 3 ? String.format("%02d", v) : String.valueOf(v));
            }
            setWheelTexts(wheels[i], texts, labels[i]);
            wheels[i].setValue((current.get(FIELDS[i]) - min) / step);
        }
        updating = false;
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(current.getTime(), submitButton);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFd5d5d5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId = 0xb2000000;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int subCalSize = 17;
        private boolean is30Minutes = false;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours,
                                String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        /**
         * true shows each label once beside its wheel; false appends it to every row.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.centerLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            this.contentSize = textSizeContent;
            return this;
        }

        /**
         * The date the wheels start on; null means now.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Colour of the dim behind the dialog (its alpha sets the darkness).
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /**
         * The picker is a dialog with its own window, so it needs no decor view; accepted for the
         * callers.
         */
        public Builder setDecorView(ViewGroup decorView) {
            // This stub ignores the decor view, whereas the library attaches the picker's view to
            // the given ViewGroup in place of the activity's decor view.
            return this;
        }

        public Builder setCancelText(String textContentCancel) {
            this.cancelText = textContentCancel;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            this.submitText = textContentConfirm;
            return this;
        }

        public Builder setSubCalSize(int textSizeSubmitCancel) {
            this.subCalSize = textSizeSubmitCancel;
            return this;
        }

        /**
         * true: the minute wheel offers only :00 and :30.
         */
        public Builder is30Minutes(boolean is30Minutes) {
            this.is30Minutes = is30Minutes;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
