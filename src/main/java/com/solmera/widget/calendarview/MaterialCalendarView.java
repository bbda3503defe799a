/*
 * Draws a month grid by hand on a Canvas and maps touches back to the same cells. mMonth holds the
 * shown month, and setMonth always clamps it into the months of mMinDate..mMaxDate. Every change
 * to the month, the bounds or the decorators marks the per-day decorator results stale, and
 * buildFacades recomputes them lazily on the next draw or tap, through isDayEnabled. onDraw and
 * onTouchEvent share one geometry (width/7 by height/8, with days from row 2), so a tapped cell
 * resolves to the day drawn there. Bounds change only through state().edit()...commit(), which
 * also re-clamps the shown month.
 */
package com.solmera.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmera.widget.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar. The top row shows the month with arrows to the previous and next month, the
 * second row the weekday names (Sunday first), the six rows below the days of the month. Tapping
 * an enabled day selects it and tells the {@link OnDateSelectedListener}. A day is disabled when it
 * lies outside the minimum and maximum date set through {@link #state()}, or when a decorator whose
 * shouldDecorate accepts it calls setDaysDisabled(true). Paging stops at the months of the
 * minimum and maximum dates.
 */
public class MaterialCalendarView extends View {

    /** Month title, weekday names, six weeks; all rows have the same height. */
    private static final int ROWS = 8;
    private static final int COLUMNS = 7;
    /**
     * Rows 0 and 1 hold the title and the weekday names, so week k of the month is drawn in row
     * FIRST_DAY_ROW + k.
     */
    private static final int FIRST_DAY_ROW = 2;

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_WEEKDAY = 0xFF999999;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    /** Year and month shown; the day is always 1. */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * May name a day of a month other than the one shown; that day is then simply not drawn. Null
     * means no selection.
     */
    private CalendarDay mSelected;
    /**
     * Copies of the bounds in mState, with null meaning unbounded; commit keeps them in step, and
     * all paging, clamping and enabling code reads these copies.
     */
    private CalendarDay mMinDate;
    private CalendarDay mMaxDate;
    private State mState = new State(null, null);

    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    /** Decorations of the days of the shown month; rebuilt when the month or decorators change. */
    private final Map<CalendarDay, DayViewFacade> mFacades = new HashMap<>();
    /**
     * False marks mFacades stale; buildFacades rebuilds the map on the next lookup and sets this
     * back to true.
     */
    private boolean mFacadesValid;

    /**
     * Called only from onTouchEvent, after a tap selects an enabled day; null means nobody is
     * told.
     */
    private OnDateSelectedListener mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mAccentColor;
    private final String[] mWeekdayNames = new String[COLUMNS];

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAccentColor = ContextCompat.getColor(context, R.color.theme_color);
        mSelectionPaint.setColor(mAccentColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // getShortWeekdays is indexed by the Calendar day constants, with SUNDAY being 1, so entry
        // 0 is no weekday and the loop reads entries 1 to 7.
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < COLUMNS; i++) {
            mWeekdayNames[i] = shortWeekdays[Calendar.SUNDAY + i];
        }
        setMonth(CalendarDay.from(Calendar.getInstance()));
    }

    /**
     * Selects date and shows its month; null clears the selection. The listener is not told.
     */
    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    /**
     * Selects day and shows its month; null clears the selection. The listener is not told.
     */
    public void setSelectedDate(CalendarDay day) {
        mSelected = day;
        if (day != null) {
            // A null day leaves the shown month alone; a day outside the bounds makes setMonth
            // show the nearest month in range instead.
            setMonth(day);
        }
        invalidate();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Adds a decorator; earlier decorators stay in force. Decorators are applied in the order they
     * were added.
     */
    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        // A new decorator can disable days of the shown month, so the cached facades must be
        // rebuilt before the next draw.
        invalidateDecorators();
    }

    /**
     * @return the current settings; change them with state().edit()...commit()
     */
    public State state() {
        return mState;
    }

    /**
     * The settings of the calendar: the range of selectable dates.
     */
    public class State {
        private final CalendarDay minDate;
        private final CalendarDay maxDate;

        private State(CalendarDay minDate, CalendarDay maxDate) {
            this.minDate = minDate;
            this.maxDate = maxDate;
        }

        /**
         * @return a builder holding these settings
         */
        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    /**
     * Collects new settings; nothing changes until {@link #commit()}.
     */
    public class StateBuilder {
        private CalendarDay minDate;
        private CalendarDay maxDate;

        private StateBuilder(State state) {
            this.minDate = state.minDate;
            this.maxDate = state.maxDate;
        }

        /**
         * @param date the first selectable day, or null for no lower bound
         */
        public StateBuilder setMinimumDate(Date date) {
            minDate = CalendarDay.from(date);
            return this;
        }

        /**
         * @param date the last selectable day, or null for no upper bound
         */
        public StateBuilder setMaximumDate(Date date) {
            maxDate = CalendarDay.from(date);
            return this;
        }

        /**
         * Applies the settings. If the shown month is now out of range, the nearest month in range
         * is shown.
         */
        public void commit() {
            mState = new State(minDate, maxDate);
            mMinDate = minDate;
            mMaxDate = maxDate;
            // Re-clamps the month already shown against the new bounds; it stays the same when it
            // is still in range.
            setMonth(CalendarDay.from(mMonth));
            invalidateDecorators();
        }
    }

    /**
     * Compares years first and months only when the years are equal; the day of the month plays no
     * part. Example: with a minimum in month 3 of year Y, a request for month 1 of Y shows month 3
     * of Y, while month 1 of Y+1 is left as it is.
     */
    private void setMonth(CalendarDay day) {
        int year = day.getYear();
        int month = day.getMonth();
        if (mMinDate != null && (year < mMinDate.getYear()
                || (year == mMinDate.getYear() && month < mMinDate.getMonth()))) {
            year = mMinDate.getYear();
            month = mMinDate.getMonth();
        }
        // Checked after the minimum, so if the two bounds cross, the maximum's month is the one
        // shown.
        if (mMaxDate != null && (year > mMaxDate.getYear()
                || (year == mMaxDate.getYear() && month > mMaxDate.getMonth()))) {
            year = mMaxDate.getYear();
            month = mMaxDate.getMonth();
        }
        // clear() drops the time of day and other leftover fields; day 1 makes DAY_OF_WEEK the
        // weekday of the first, which getLeadingCells relies on.
        mMonth.clear();
        mMonth.set(year, month, 1);
        invalidateDecorators();
    }

    private void invalidateDecorators() {
        mFacadesValid = false;
        invalidate();
    }

    /**
     * True while the shown month is later than the minimum's month; it decides both the grey "<"
     * and whether a tap on it pages.
     */
    private boolean canGoBack() {
        return mMinDate == null || mMonth.get(Calendar.YEAR) > mMinDate.getYear()
                || (mMonth.get(Calendar.YEAR) == mMinDate.getYear()
                && mMonth.get(Calendar.MONTH) > mMinDate.getMonth());
    }

    private boolean canGoForward() {
        return mMaxDate == null || mMonth.get(Calendar.YEAR) < mMaxDate.getYear()
                || (mMonth.get(Calendar.YEAR) == mMaxDate.getYear()
                && mMonth.get(Calendar.MONTH) < mMaxDate.getMonth());
    }

    private void goToMonth(int step) {
        // Works on a copy so that setMonth can still clamp the result; Calendar.add carries into
        // the year, so one step back from month 0 gives month 11 of the year before.
        Calendar calendar = (Calendar) mMonth.clone();
        calendar.add(Calendar.MONTH, step);
        setMonth(CalendarDay.from(calendar));
    }

    /** Cells before the first of the month in the first week row. */
    private int getLeadingCells() {
        // SUNDAY is 1, so a month starting on a Wednesday (DAY_OF_WEEK 4) gets 3 blank cells
        // before day 1; the result is always 0 to 6.
        return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int getDaysInMonth() {
        return mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private CalendarDay dayOf(int dayOfMonth) {
        return CalendarDay.from(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH), dayOfMonth);
    }

    /**
     * Runs every decorator against every day of the shown month and keeps one facade per day; the
     * valid flag limits this to once per month or decorator change instead of once per cell drawn.
     */
    private void buildFacades() {
        if (mFacadesValid) {
            return;
        }
        mFacades.clear();
        int days = getDaysInMonth();
        for (int d = 1; d <= days; d++) {
            CalendarDay day = dayOf(d);
            DayViewFacade facade = new DayViewFacade();
            // Applied in the order added; when several decorators accept the same day, the last
            // call to setDaysDisabled decides.
            for (DayViewDecorator decorator : mDecorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            mFacades.put(day, facade);
        }
        mFacadesValid = true;
    }

    /**
     * The range check comes first, so a day outside the bounds is disabled even when no decorator
     * touches it, and the facades are not built for it.
     */
    private boolean isDayEnabled(CalendarDay day) {
        if (mMinDate != null && day.isBefore(mMinDate)) {
            return false;
        }
        if (mMaxDate != null && day.isAfter(mMaxDate)) {
            return false;
        }
        buildFacades();
        DayViewFacade facade = mFacades.get(day);
        // A day with no facade, which is one outside the shown month, counts as enabled.
        return facade == null || !facade.areDaysDisabled();
    }

    private int dp(float value) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: 44dp at density
        // 1.5 gives 66.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(44) * COLUMNS : MeasureSpec.getSize(widthMeasureSpec);
        // Square cells unless the height is given.
        int height = width / COLUMNS * ROWS;
        // Example: a width of 700 gives 100-pixel columns and a wanted height of 800.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        float textSize = Math.min(cellHeight * 0.4f, dp(16));
        mTextPaint.setTextSize(textSize);
        // ascent is negative, so this centres the text in a row; adding a row's top gives the
        // baseline for any row.
        float baseline = (cellHeight - mTextPaint.descent() - mTextPaint.ascent()) / 2;

        // Month title with the arrows.
        mTextPaint.setColor(COLOR_TEXT);
        // Calendar.MONTH counts from 0, so the month is written plus one: index 2 shows as 3.
        String title = mMonth.get(Calendar.YEAR) + "-" + (mMonth.get(Calendar.MONTH) + 1);
        canvas.drawText(title, getWidth() / 2f, baseline, mTextPaint);
        // The arrows grey out at the bound months, matching the checks onTouchEvent makes before
        // paging.
        mTextPaint.setColor(canGoBack() ? COLOR_TEXT : COLOR_DISABLED);
        canvas.drawText("<", cellWidth / 2, baseline, mTextPaint);
        mTextPaint.setColor(canGoForward() ? COLOR_TEXT : COLOR_DISABLED);
        canvas.drawText(">", getWidth() - cellWidth / 2, baseline, mTextPaint);

        mTextPaint.setColor(COLOR_WEEKDAY);
        for (int c = 0; c < COLUMNS; c++) {
            canvas.drawText(mWeekdayNames[c], cellWidth * (c + 0.5f), cellHeight + baseline, mTextPaint);
        }

        CalendarDay today = CalendarDay.from(Calendar.getInstance());
        int leading = getLeadingCells();
        int days = getDaysInMonth();
        for (int d = 1; d <= days; d++) {
            // Grid position counting the blank leading cells: with 3 leading cells, day 10 is cell
            // 12, which is column 5 of week 1, drawn in row 3.
            int cell = leading + d - 1;
            float left = cellWidth * (cell % COLUMNS);
            float top = cellHeight * (FIRST_DAY_ROW + cell / COLUMNS);
            CalendarDay day = dayOf(d);
            boolean enabled = isDayEnabled(day);
            // Disabled wins over today; the accent colour marks today only when the day is
            // enabled.
            int color = enabled ? (day.equals(today) ? mAccentColor : COLOR_TEXT) : COLOR_DISABLED;
            if (day.equals(mSelected)) {
                canvas.drawCircle(left + cellWidth / 2, top + cellHeight / 2,
                        Math.min(cellWidth, cellHeight) * 0.42f, mSelectionPaint);
                // The circle is drawn even for a disabled day, with white text on it.
                color = 0xFFFFFFFF;
            }
            mTextPaint.setColor(color);
            canvas.drawText(String.valueOf(d), left + cellWidth / 2, top + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the later events of the gesture, including the
            // up, reach this method.
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Reports the click for accessibility before the tap is mapped to a cell.
        performClick();
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int column = (int) (event.getX() / cellWidth);
        int row = (int) (event.getY() / cellHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return true;
        }
        if (row == 0) {
            // Row 0 reacts only in its first and last cells, where the arrows are, and only when
            // paging that way is allowed.
            if (column == 0 && canGoBack()) {
                goToMonth(-1);
            } else if (column == COLUMNS - 1 && canGoForward()) {
                goToMonth(1);
            }
            return true;
        }
        if (row < FIRST_DAY_ROW) {
            return true;
        }
        // The inverse of the mapping in onDraw: row 3, column 5 with 3 leading cells gives 7 + 5 -
        // 3 + 1 = 10.
        int dayOfMonth = (row - FIRST_DAY_ROW) * COLUMNS + column - getLeadingCells() + 1;
        if (dayOfMonth < 1 || dayOfMonth > getDaysInMonth()) {
            return true;
        }
        CalendarDay day = dayOf(dayOfMonth);
        if (!isDayEnabled(day)) {
            return true;
        }
        mSelected = day;
        invalidate();
        if (mListener != null) {
            // Always passes true; tapping never deselects a day here.
            mListener.onDateSelected(this, day, true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
