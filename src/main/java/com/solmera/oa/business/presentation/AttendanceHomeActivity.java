/*
 * Drives the attendance home screen, which has a time-unit and date selector, a level bar chart, a
 * department bar chart, four summary figures and a floating menu that opens related screens. The
 * fields unit, date and aType are shared state: each selector or picker callback rewrites them and
 * then asks the presenter to reload. The presenter answers through processMain, processLevel and
 * processDept. processTimeScope and processTimeValid supply the calendar's earliest date and the
 * days it disables. getStep, getMaxValue and getMinValue turn each data set into axis bounds and a
 * step.
 */
package com.solmera.oa.business.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.db.chart.Tools;
import com.db.chart.animation.Animation;
import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.BarChartView;
import com.db.chart.view.HorizontalBarChartView;
import com.solmera.common.util.DateFormatUtils;
import com.solmera.data.model.bean.AttendanceDaysValidBean;
import com.solmera.data.model.bean.AttendanceHomeBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceHomeContract;
import com.solmera.oa.business.presenter.AttendanceHomePresenter;
import com.solmera.widget.calendarview.CalendarDay;
import com.solmera.widget.calendarview.DayViewDecorator;
import com.solmera.widget.calendarview.DayViewFacade;
import com.solmera.widget.calendarview.MaterialCalendarView;
import com.solmera.widget.calendarview.OnDateSelectedListener;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.solmera.widget.dialgo.timepicker.TimePickerDialog;
import com.solmera.widget.dialgo.timepicker.data.Type;
import com.solmera.widget.dialgo.timepicker.listener.OnDateSetListener;
import com.solmera.widget.fab.FloatingActionButton;
import com.solmera.widget.fab.FloatingActionMenu;
import com.solmera.widget.loadingdialog.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttendanceHomeActivity extends KnBaseActivity implements AttendanceHomeContract.View {

	/**
	 * Pattern used to format the calendar's picked day and to parse minTime, so minTime must
	 * arrive in yyyy-MM-dd form.
	 */
	private static final String FORMAT = "yyyy-MM-dd";

	/**
	 * Per-bar colors for the level chart, picked by bar index in getCharColor. Bars past index 3
	 * use a fixed orange.
	 */
	public static final int[] ATTENDANCE_COLORS = new int[] { Color.parseColor("#FF47d6ea"),
			Color.parseColor("#FF11bbf6"), Color.parseColor("#FF758ef7"), Color.parseColor("#FFfe77c0") };

	protected TextView mTextDepartBusiness;
	protected TextView mTextDepartSupport;

	protected FrameLayout mLayoutChart1;
	protected FrameLayout mLayoutChart2;

	protected TextView  mTextAverage;
	protected TextView mTextAverageLabel;

	protected TextView mTextMainTop1;
	protected TextView mTextMainTop2;
	protected TextView mTextMainTop3;
	protected TextView mTextMainTop4;

	protected TextView mTextUnit;
	protected TextView mTextDate;

	protected View mLayoutCheckUnit;
	protected View mLayoutCheckPicker;

	protected View mViewEmpty1;
	protected View mViewEmpty2;

	protected Typeface mTf;

	/**
	 * One of "day", "month", "quarter" or "year". It is sent to the presenter with date and aType
	 * on every reload.
	 */
	private String unit = "day";
	/**
	 * Its form follows unit: yyyy-MM-dd for day, yyyy-MM for month, year and quarter joined by "-"
	 * for quarter, and yyyy for year.
	 */
	private String date = "";

	protected FloatingActionButton mFloatBtnPersonal;
	protected FloatingActionButton mFloatBtnDept;
	protected FloatingActionButton mFloatBtnBusiness;
	protected FloatingActionMenu mFloatMenu;
	protected RelativeLayout mLayoutFloatBtn;

	protected IDialog dialog;
	protected DialogPlus dialogPlus;
	protected MaterialCalendarView materialCalendarView;
	private AttendanceHomeContract.Presenter mPresenter;
	/**
	 * Stays empty until processTimeScope runs. While it is empty, showMaterialCalendarView leaves
	 * the calendar's bounds unset.
	 */
	private String minTime = "";

	private TimePickerDialog mDialogYearMonth;
	private TimePickerDialog mDialogYear;
	private OptionsPickerView optionsPickerView;

	/**
	 * Department type: 1 is set by the business tab and 2 by the support tab. It is forwarded on
	 * every reload.
	 */
	private int aType = 1;
	
	/**
	 * Starting wheel position for the month and year pickers. DialogBuild reads it, so a picker
	 * shows the new value only once it is rebuilt.
	 */
	long selectTime = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_home);
		// The presenter is expected to hand itself back through setPresenter. If it does not,
		// mPresenter stays null and every load below and in the callbacks is skipped.
		new AttendanceHomePresenter(this);
		setTitle(getStrings(R.string.title_attendance));
		mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

		// Builds the calendar dialog once up front. showMaterialCalendarView rebuilds it only if
		// either reference is null.
		dialog = new KnDialogPlus();
		dialogPlus = dialog.showCalendarDialogPlus(this);
		materialCalendarView = (MaterialCalendarView) dialogPlus.findViewById(R.id.calendarView);
		
		DialogBuild();

		// initView must run before the loads because it switches unit to "month" and date to the
		// current yyyy-MM. Without it the first request would send "day" with an empty date.
		initView();
		// The time-scope request comes first. Its answer, processTimeScope, sets minTime and
		// chains the request for valid days.
		if (mPresenter != null) {
			mPresenter.getAttendanceTimeScope();
			mPresenter.getAttendanceHome(unit, date, aType);
		}

	}

	private void initView() {
		mLayoutChart1 = (FrameLayout) findViewById(R.id.mLayoutChart1);
		mLayoutChart2 = (FrameLayout) findViewById(R.id.mLayoutChart2);

		mTextDepartBusiness = (TextView) findViewById(R.id.mTextDepartBusiness);
		mTextDepartSupport = (TextView) findViewById(R.id.mTextDepartSupport);

		mTextMainTop1 = (TextView) findViewById(R.id.mTextMainTop1);
		mTextMainTop2 = (TextView) findViewById(R.id.mTextMainTop2);
		mTextMainTop3 = (TextView) findViewById(R.id.mTextMainTop3);
		mTextMainTop4 = (TextView) findViewById(R.id.mTextMainTop4);

		mTextAverage = (TextView) findViewById(R.id.mTextAverage);
		mTextAverageLabel = (TextView) findViewById(R.id.mTextAverageLabel);

		mTextUnit = (TextView) findViewById(R.id.mTextUnit);
		mTextDate = (TextView) findViewById(R.id.mTextDate);

		mLayoutCheckUnit = findViewById(R.id.mLayoutCheckUnit);
		mLayoutCheckPicker = findViewById(R.id.mLayoutCheckPicker);

		mViewEmpty1 = findViewById(R.id.mViewEmpty1);
		mViewEmpty2 = findViewById(R.id.mViewEmpty2);

		mFloatBtnPersonal = (FloatingActionButton) findViewById(R.id.mFloatBtnPersonal);
		mFloatBtnDept = (FloatingActionButton) findViewById(R.id.mFloatBtnDept);
		mFloatBtnBusiness = (FloatingActionButton) findViewById(R.id.mFloatBtnBusiness);
		mFloatMenu = (FloatingActionMenu) findViewById(R.id.mFloatMenu);
		mLayoutFloatBtn = (RelativeLayout) findViewById(R.id.mLayoutFloatBtn);

		mTextMainTop1.setTypeface(mTf);
		mTextMainTop2.setTypeface(mTf);
		mTextMainTop3.setTypeface(mTf);
		mTextMainTop4.setTypeface(mTf);

		// Installs the icon scale-and-swap animation before the menu's click listener can open it.
		createCustomAnimation();

		// 悬浮按钮
		mFloatMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFloatMenu.isOpened()) {
					collapse();
				} else {
					expanded();
				}
			}
		});

		// 个人考勤信息
		mFloatBtnPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttendanceMoreActivity.showClass(AttendanceHomeActivity.this, 1);
				collapse();
			}
		});

		// 部门考勤统计
		mFloatBtnDept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AttendanceHomeActivity.this, AttendanceDeptActivity.class));
				collapse();
			}
		});
		
		// 出差审批
		if(UserSharedPreferences.getBoolean("attendance_business_permission", false)){
			// The stored permission flag defaults to false, so an unset preference hides the
			// business button.
			mFloatBtnBusiness.setVisibility(View.VISIBLE);
		}else{
			mFloatBtnBusiness.setVisibility(View.GONE);
		}

		// 出差申请
		mFloatBtnBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AttendanceHomeActivity.this,AttendanceBusinessActivity.class));
				collapse();
			}
		});
		
		
		// 业务部门考勤
		mTextDepartBusiness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTextDepartSupport.setBackgroundColor(0x00FFFFFF);
				mTextDepartSupport.setTextColor(Color.parseColor("#999999"));
				mTextDepartBusiness.setBackgroundResource(R.drawable.shape_corner_blue);
				mTextDepartBusiness.setTextColor(Color.WHITE);
				// aType changes only when a presenter exists. Otherwise the tab colors switch but
				// the type sent on later reloads stays as it was.
				if (mPresenter != null) {
					aType = 1;
					mPresenter.switchDepart(aType);
				}
			}
		});

		// 支持部门考勤
		mTextDepartSupport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTextDepartBusiness.setBackgroundColor(0x00FFFFFF);
				mTextDepartBusiness.setTextColor(Color.parseColor("#999999"));
				mTextDepartSupport.setBackgroundResource(R.drawable.shape_corner_blue);
				mTextDepartSupport.setTextColor(Color.WHITE);
				if (mPresenter != null) {
					aType = 2;
					mPresenter.switchDepart(aType);
				}
			}
		});

		// 时间单位
		mLayoutCheckUnit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list positions 0 to 3 select the cases day, month, quarter and year in the
				// switch below.
				List<String> units = new ArrayList<>();
				units.add("日期");
				units.add("月份");
				units.add("季度");
				units.add("年份");
				dialog.showListCenterDialogPlus(AttendanceHomeActivity.this, units,
						new OnItemClickListener() {
							@Override
							public void onItemClick(DialogPlus dialog1, Object item, View view, int position) {
								mTextUnit.setText(units.get(position));

								switch (position) {
								case 0:// 日
									unit = "day";
									
									// Choosing day mode resets the date to yesterday and reloads
									// at once, before the user opens the calendar.
									date = DateFormatUtils.getYesterdayDate("yyyy-MM-dd");
									mTextDate.setText(date);

									if (mPresenter != null) {
										mPresenter.getAttendanceHome(unit, date, aType);
									}

									// Each unit choice replaces the picker row's click listener,
									// so the row always opens the picker that matches the current
									// unit.
									mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											showMaterialCalendarView(dialog);

										}
									});
									break;

								case 1:// 月
									unit = "month";

									date = DateFormatUtils.getNowDate("yyyy-MM");
									
									// Resets the wheel position to now, so a month picked earlier
									// does not carry over into the rebuilt picker.
									selectTime = System.currentTimeMillis();
									mTextDate.setText(date);

									if (mPresenter != null) {
										mPresenter.getAttendanceHome(unit, date, aType);
									}

									mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Rebuilds both pickers so they pick up the current
											// selectTime and use this moment as their upper limit.
											DialogBuild();
											
											if (mDialogYearMonth != null) {
												mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
											}

										}
									});
									break;

								case 2:// 季
									unit = "quarter";
									// The quarter value is the year and quarter number joined by
									// "-". A year Y with quarter 3 is sent as "Y-3" and shown as
									// "Y-Q3". Any other shape is shown unchanged.
									date = DateUtil.getCurrentYear() + "-" + DateUtil.getCurrentQuarter();
									String[] arr = date.split("-");
									if (arr.length == 2) {
										String quarterStr = arr[0] + "-Q" + arr[1];
										mTextDate.setText(quarterStr);
									} else {
										mTextDate.setText(date);
									}
									if (mPresenter != null) {
										mPresenter.getAttendanceHome(unit, date, aType);
									}

									mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											// The quarter picker is built on first use and then
											// reused. Its confirm callback reads unit and aType
											// when it fires, not when it was built.
											if (optionsPickerView == null) {
												optionsPickerView = dialog.buildTimePickerQuarter(
														AttendanceHomeActivity.this, new KnDialogPlus.onTimePickerListener() {

															@Override
															public void onConfirm(String time) {
																date = time;
																String[] arr = date.split("-");
																if (arr.length == 2) {
																	String quarterStr = arr[0] + "-Q" + arr[1];
																	mTextDate.setText(quarterStr);
																} else {
																	mTextDate.setText(date);
																}
																if (mPresenter != null) {
																	mPresenter.getAttendanceHome(unit, date, aType);
																}
															}
														});

											}
											optionsPickerView.show();
										}
									});
									break;

								case 3:// 年
									unit = "year";
									// The year picker starts at the current year after a unit
									// switch, because DialogBuild reads this reset value.
									selectTime = System.currentTimeMillis();
									date = DateUtil.getCurrentYear();
									String str = date + getStrings(R.string.app_unit_year);
									mTextDate.setText(str);

									if (mPresenter != null) {
										mPresenter.getAttendanceHome(unit, date, aType);
									}

									mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											DialogBuild();
											
											if (mDialogYear != null) {
												mDialogYear.show(getSupportFragmentManager(), "year");
											}
										}
									});
									break;
								}

								// The unit dialog closes only after the new state is set and the
								// reload is requested.
								dialog1.dismiss();
							}
						}).show();
			}
		});

		// Initial state matches the month case: the current yyyy-MM, with a picker row that opens
		// the year-month wheel.
		unit = "month";
		date = DateFormatUtils.getNowDate("yyyy-MM");
		mTextDate.setText(date);
		mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBuild();
				if (mDialogYearMonth != null) {
					mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
				}
			}
		});

	}

	/**
	 * Creates fresh year-month and year pickers that start at selectTime and reach no later than
	 * the current time. Both callbacks store the picked millis back into selectTime, format date
	 * for their unit and reload. Each call discards the previous dialogs.
	 */
	private void DialogBuild() {
		
		mDialogYearMonth = new TimePickerDialog.Builder()
				.setType(Type.YEAR_MONTH)
				.setWheelItemTextSize(16)
				.setCurrentMillseconds(selectTime)
				.setCyclic(true)
				.setMaxMillseconds(System.currentTimeMillis())
				.setCallBack(new OnDateSetListener() {

			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
				selectTime = millseconds;
				// The month picker keeps only year and month, so any day in the picked millis is
				// dropped from the request.
				date = DateFormatUtils.getDate(millseconds, "yyyy-MM");
				mTextDate.setText(date);

				if (mPresenter != null) {
					mPresenter.getAttendanceHome(unit, date, aType);
				}
			}
		}).build();

		mDialogYear = new TimePickerDialog.Builder()
				.setType(Type.YEAR)
				.setWheelItemTextSize(16)
				.setCurrentMillseconds(selectTime)
				.setCyclic(true)
				.setMaxMillseconds(System.currentTimeMillis())
				.setCallBack(new OnDateSetListener() {

			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
				selectTime = millseconds;
				date = DateFormatUtils.getDate(millseconds, "yyyy");
				// The displayed text appends the localized year suffix, while date itself stays
				// the bare four-digit year.
				String str = date + getStrings(R.string.app_unit_year);
				mTextDate.setText(str);
				if (mPresenter != null) {
					mPresenter.getAttendanceHome(unit, date, aType);
				}
			}
		}).build();
	}

	/**
	 * 悬浮按钮收起
	 */
	private void collapse() {
		// Clears the overlay tint and click handling so the screen underneath takes touches again,
		// then animates the menu shut.
		mLayoutFloatBtn.setBackgroundColor(0x00FFFFFF);
		mLayoutFloatBtn.setOnClickListener(null);
		mLayoutFloatBtn.setClickable(false);
		mFloatMenu.toggle(true);
	}

	/**
	 * 悬浮按钮展开
	 */
	private void expanded() {
		// A translucent white overlay catches touches outside the menu while it is open. Tapping
		// it collapses the menu.
		mLayoutFloatBtn.setBackgroundColor(Color.parseColor("#99FFFFFF"));
		mLayoutFloatBtn.setClickable(true);

		mLayoutFloatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapse();
			}
		});

		mFloatMenu.toggle(true);
	}

	/**
	 * Builds the menu icon toggle animation. The icon shrinks to 20% over 50 ms, then grows back
	 * over 150 ms with an overshoot.
	 */
	private void createCustomAnimation() {
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
		ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

		ObjectAnimator scaleInX = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
		ObjectAnimator scaleInY = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

		scaleOutX.setDuration(50);
		scaleOutY.setDuration(50);

		scaleInX.setDuration(150);
		scaleInY.setDuration(150);

		scaleInX.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The icon is swapped when the grow-back starts. The icon is at 20% scale then,
				// and isOpened already reflects the new state.
				mFloatMenu.getMenuIconView().setImageResource(
						mFloatMenu.isOpened() ? R.drawable.ic_svg_close : R.drawable.ic_svg_search);
			}
		});

		set.play(scaleOutX).with(scaleOutY);
		// Chaining scaleIn after scaleOutX makes the grow-back wait for the shrink to finish.
		set.play(scaleInX).with(scaleInY).after(scaleOutX);
		set.setInterpolator(new OvershootInterpolator(2));

		mFloatMenu.setIconToggleAnimatorSet(set);
	}

	/**
	 * Fills the four summary figures. over_percent arrives as a fraction and is shown as a
	 * percentage with at most two decimals, so "0.1234" becomes "12.34".
	 */
	@Override
	public void processMain(AttendanceHomeBean.InfoBean.MainBean mainBean) {
		mTextMainTop1.setText(String.valueOf(mainBean.getStandard_time()));

		mTextMainTop2.setText(mainBean.getAvg_time());

		String over_percent = "--";
		try {
			DecimalFormat format = new DecimalFormat("#.##");
			// Any failure, such as a null or non-numeric value, leaves the "--" placeholder.
			over_percent = String.valueOf(format.format(Float.parseFloat(mainBean.getOver_percent()) * 100));
		} catch (Throwable t) {

		}
		mTextMainTop3.setText(over_percent);
		mTextMainTop4.setText(mainBean.getDay_avg_time());
	}

	@Override
	public void processFailure(String msg) {

	}

	@Override
	public void setPresenter(AttendanceHomeContract.Presenter presenter) {
		mPresenter = presenter;
	}

	/**
	 * Rebuilds the level chart from scratch on every call. mLabels and mValues are read by the
	 * same index, so mLabels must not be longer than mValues.
	 */
	@Override
	public void processLevel(String[] mLabels, float[] mValues) {
		final BarChartView mChart = createChart1();
		mLayoutChart1.removeAllViews();

		// With no values the chart's frame shows the empty-state view instead. This also keeps
		// getStep from reading values[0] of an empty array.
		if (mValues.length <= 0) {
			mLayoutChart1.addView(mViewEmpty1);
		} else {
			mLayoutChart1.addView(mChart);

			BarSet barSet = new BarSet();
			for (int i = 0; i < mLabels.length; i++) {
				Bar bar = new Bar(mLabels[i], mValues[i]);
				bar.setColor(getCharColor(i));
				barSet.addBar(bar);
			}

			// Worked example for values {12.5, 30, -4}: step is 10, max is 40 and becomes 50
			// below, min is -10, giving (50 - -10) / 10 = 6 grid rows.
			int step = getStep(mValues);
			mChart.addData(barSet);
			int max = getMaxValue(mValues, step);
			// Adds one more step of headroom when the top border is above a single step, leaving
			// room for the tooltips drawn above the bars.
			if (max > step) {
				max = max + step;
			}
			int min = getMinValue(mValues, step);

			mChart.setAxisBorderValues(min, max, step);
			int rows = (max - min) / step;
			mChart.setGrid(rows, 0, getGridPaint());
			// Spacing shrinks as labels are added. With 4 labels it is 7 dp × 6 = 42 dp.
			mChart.setBarSpacing(Tools.fromDpToPx(7) * (10 - mLabels.length));

			// Tooltips are placed in the animation's end action, because the bar areas they anchor
			// to are only known once the chart is drawn.
			mChart.show(new Animation().setEndAction(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mLabels.length; i++) {
						showTooltip(mChart, i, mValues[i]);
					}
				}
			}));
		}
	}

	/**
	 * For index 0 to 3 returns the matching ATTENDANCE_COLORS entry. Any higher index returns the
	 * fixed orange 0xFFFF7B40.
	 */
	private int getCharColor(int index) {
		int charColor;
		if (ATTENDANCE_COLORS.length > index) {
			charColor = ATTENDANCE_COLORS[index];
		} else {
			getCharColor(index - ATTENDANCE_COLORS.length);
			charColor = 0xFFFF7B40;
		}
		return charColor;
	}

	/**
	 * Picks the axis step from the span between the largest value (at least 0) and the smallest
	 * (at most 0). It needs at least one value. Span 8 gives 2, span 15 gives 5, span 34 gives 10
	 * and span 100 gives 20.
	 */
	private int getStep(float[] values) {
		int formatStep = 0;
		int step = 5;

		float value = values[0];
		float value2 = values[0];
		for (float value3 : values) {
			if (value < value3) {
				value = value3;
			}
			if (value2 > value3) {
				value2 = value3;
			}
		}

		// 最大值不大于0时取0，最小值不小于0时取0
		if (value <= 0) {
			value = 0;
		}
		if (value2 >= 0) {
			value2 = 0;
		}

		// This is ceiling division of the span by 5. For span 34 it gives 6 + 1 = 7.
		if ((value - value2) % step == 0) {
			formatStep = (int) (value - value2) / step;
		} else {
			formatStep = (int) (value - value2) / step + 1;
		}
		// Chunks of up to 2 give step 2, and 3 to 4 give step 5. Larger counts are rounded up to a
		// multiple of 5, so 7 becomes 10.
		if (formatStep <= 2) {
			formatStep = 2;
		} else if (formatStep > 2 && formatStep <= 4) {
			formatStep = 5;
		} else if (formatStep % step == 0) {
			formatStep = formatStep;
		} else {
			formatStep = (formatStep / 5 + 1) * 5;
		}
		return formatStep;
	}
	
	

	/**
	 * Returns the next multiple of step strictly above the integer part of the largest value. With
	 * step 10, a maximum of 30 gives 40; with step 5, a maximum of 12.5 gives 15. It returns step
	 * when every value is at most 0, and 0 for an empty array.
	 */
	private int getMaxValue(float[] values, int step) {
		int formatStep = step;

		int tempValue = 0;
		int tempValue2 = 0;
		if (values.length == 0) {
			formatStep = 0;
		} else {
			float maxValue = values[0];
			for (float f : values) {
				if (maxValue < f) {
					maxValue = f;
				}
			}

			// A non-positive maximum keeps formatStep at step, so the axis still reaches one step
			// above zero.
			if (maxValue <= 0) {

			} else {
				tempValue = (int) maxValue;
				if (tempValue % step == 0) {
					tempValue2 = (tempValue / step + 1) * step;
				} else {
					tempValue2 = (tempValue / step + 1) * step;
				}

				formatStep = tempValue2;
			}

		}
		return formatStep;
	}

	/**
	 * Returns 0 unless some value is negative. Otherwise it returns a multiple of step at or below
	 * the truncated minimum.
	 */
	private int getMinValue(float[] values, int step) {
		int formatStep = 0;
		int tempValue = 0;
		if (values.length == 0) {
		} else {
			float minValue2 = values[0];
			for (float f : values) {
				if (minValue2 > f) {
					minValue2 = f;
				}
			}
			if (minValue2 >= 0) {

			} else {
				// The cast truncates toward zero, and so does integer division. With step 10, -4
				// gives (0 - 1) × 10 = -10, -25 gives -30, and an exact -20 stays -20.
				tempValue = (int) minValue2;
				// 当为step的倍数时候
				if (tempValue % step == 0) {
					formatStep = tempValue / step * step;
				} else {
					formatStep = (tempValue / step - 1) * step;
				}
			}
		}
		return formatStep;
	}

	/**
	 * Rebuilds the department chart. It draws only for classify 1 or 2; any other value leaves the
	 * frame empty after removeAllViews. The "--" placeholder for average hides the average text
	 * and its label.
	 */
	@Override
	public void processDept(int classify, String[] mLabels, float[] mValues, String average) {
		final HorizontalBarChartView mHorizontalBarChartView = createHorizontalChar();
		mLayoutChart2.removeAllViews();

		if (average.equals("--")) {
			mTextAverage.setVisibility(View.GONE);
			mTextAverageLabel.setVisibility(View.GONE);
		} else {
			mTextAverage.setVisibility(View.VISIBLE);
			mTextAverageLabel.setVisibility(View.VISIBLE);
		}
		mTextAverage.setTypeface(mTf);
		mTextAverage.setText(average);
		
		// Both branches share the same bar and axis logic and differ only in row height when there
		// are fewer than four labels.
		if (classify == 1) {
			if (mValues.length <= 0) {
				mLayoutChart2.addView(mViewEmpty2);
			} else {
				mLayoutChart2.addView(mHorizontalBarChartView);

				BarSet barSet = new BarSet();
				for (int i = 0; i < mLabels.length; i++) {
					// 平均值不显示
					if (!mLabels[i].equals("平均")) {
						Bar bar = new Bar(mLabels[i], mValues[i]);
						if (mValues[i] < 0) {
							bar.setColor(Color.parseColor("#ff7b40"));
						} else {
							bar.setColor(Color.parseColor("#11bbf6"));
						}
						// Colors are decided in order: a negative value is orange and any other is
						// blue, but the last three label positions are always pink.
						if (mLabels.length - i <= 3) {
							bar.setColor(Color.parseColor("#FE77C0"));
						}
						barSet.addBar(bar);
					}
				}
				
				// Unlike the level chart, one step of headroom is always added on the right.
				// Values {30, -4} give max 40 + 10 = 50 and 6 grid columns.
				int step = getStep(mValues);

				int max = getMaxValue(mValues, step) + step;
				int min = getMinValue(mValues, step);
				int cols = (max - min) / step;
				mHorizontalBarChartView.setGrid(0, cols, getGridPaint());
				mHorizontalBarChartView.addData(barSet);
				mHorizontalBarChartView.setAxisBorderValues(min, max, step);

				// Chart height is a fixed per-row height times the label count, including any "平均"
				// label that gets no bar.
				if(mLabels.length < 4){
					mHorizontalBarChartView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,UIHelper.dip2px(this, 45) * mLabels.length));
				}else{
					mHorizontalBarChartView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,UIHelper.dip2px(this, 30) * mLabels.length));
				}

				
				
				mHorizontalBarChartView.show(new Animation().setEndAction(new Runnable() {
					@Override
					public void run() {
						// j counts only the bars actually added, so each tooltip index matches its
						// bar's position in the set even after skipped "平均" labels.
						int j = 0;
						for (int i = 0; i < mLabels.length; i++) {
							// 平均值不显示
							if (!mLabels[i].equals("平均")) {
								show2ToolTips(mHorizontalBarChartView, j, mValues[i]);
								j++;
							}
						}

					}
				}));
				
			}
		}else if (classify == 2) {
			// classify 2 draws the same way but with 50 dp rows for short lists.
			if (mValues.length <= 0) {
				mLayoutChart2.addView(mViewEmpty2);
			} else {
				mLayoutChart2.addView(mHorizontalBarChartView);

				BarSet barSet = new BarSet();
				for (int i = 0; i < mLabels.length; i++) {
					// 平均值不显示
					if (!mLabels[i].equals("平均")) {
						Bar bar = new Bar(mLabels[i], mValues[i]);
						if (mValues[i] < 0) {
							bar.setColor(Color.parseColor("#ff7b40"));
						} else {
							bar.setColor(Color.parseColor("#11bbf6"));
						}
						if (mLabels.length - i <= 3) {
							bar.setColor(Color.parseColor("#FE77C0"));
						}
						barSet.addBar(bar);
					}
				}
				
				int step = getStep(mValues);

				int max = getMaxValue(mValues, step) + step;
				int min = getMinValue(mValues, step);
				int cols = (max - min) / step;
				mHorizontalBarChartView.setGrid(0, cols, getGridPaint());
				mHorizontalBarChartView.addData(barSet);
				mHorizontalBarChartView.setAxisBorderValues(min, max, step);

				if(mLabels.length < 4){
					mHorizontalBarChartView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,UIHelper.dip2px(this, 50) * mLabels.length));
				}else{
					mHorizontalBarChartView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,UIHelper.dip2px(this, 30) * mLabels.length));
				}

				
				
				mHorizontalBarChartView.show(new Animation().setEndAction(new Runnable() {
					@Override
					public void run() {
						int j = 0;
						for (int i = 0; i < mLabels.length; i++) {
							// 平均值不显示
							if (!mLabels[i].equals("平均")) {
								show2ToolTips(mHorizontalBarChartView, j, mValues[i]);
								j++;
							}
						}

					}
				}));
				
			}
		}

	}

	/**
	 * Builds a horizontal bar chart with only the value axis drawn, gray labels and an orange
	 * default tooltip. processDept later replaces its size and grid.
	 */
	private HorizontalBarChartView createHorizontalChar() {

		HorizontalBarChartView mHorizontalBarChartView = new HorizontalBarChartView(this);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(UIHelper.dip2px(this, 6), 0, UIHelper.dip2px(this, 6), UIHelper.dip2px(this, 6));
		mHorizontalBarChartView.setLayoutParams(layoutParams);

		mHorizontalBarChartView.setTypeface(mTf);
		mHorizontalBarChartView.setFontSize(UIHelper.dip2px(this, 12));

		final Paint mGridPaint = new Paint();
		mGridPaint.setColor(Color.parseColor("#FFF1F1F1"));
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setAntiAlias(true);
		mGridPaint.setStrokeWidth(Tools.fromDpToPx(.6f));

		// 悬浮提示框
		Tooltip tip = new Tooltip(this);
		tip.setBackgroundColor(Color.parseColor("#f39c12"));
		// On platforms older than API level 14 the tooltip shows without fade animations.
		if (Build.VERSION.SDK_INT >= 14) {
			tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f)).setDuration(150);
			tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f)).setDuration(150);
		}
		mHorizontalBarChartView.setTooltips(tip);

		mHorizontalBarChartView.setBarSpacing(Tools.fromDpToPx(13));
		mHorizontalBarChartView.setBorderSpacing(0).setAxisThickness(1.2f).setXAxis(true).setYAxis(false)
				.setTypeface(mTf).setGrid(0, 4, mGridPaint).setAxisColor(Color.parseColor("#FFF1F1F1"))
				.setLabelsColor(Color.parseColor("#FF999999")).setXLabels(AxisRenderer.LabelPosition.OUTSIDE);

		return mHorizontalBarChartView;
	}

	/**
	 * Builds a new vertical bar chart with both axes and outside labels. processLevel overrides
	 * its spacing, grid and bounds per data set.
	 */
	private BarChartView createChart1() {

		BarChartView mChart = new BarChartView(this);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		layoutParams.setMargins(UIHelper.dip2px(this, 12), UIHelper.dip2px(this, 12), UIHelper.dip2px(this, 12),
				UIHelper.dip2px(this, 12));
		mChart.setLayoutParams(layoutParams);

		mChart.setTypeface(mTf);
		mChart.setFontSize(UIHelper.dip2px(this, 12));
		mChart.setBarSpacing(Tools.fromDpToPx(40));
		mChart.setRoundCorners(Tools.fromDpToPx(1));
		mChart.setXAxis(false).setAxisThickness(1.2f).setXAxis(true).setYAxis(true).setTypeface(mTf)
				.setGrid(4, 4, getGridPaint()).setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
				.setYLabels(AxisRenderer.LabelPosition.OUTSIDE).setLabelsColor(Color.parseColor("#FF999999"))
				.setAxisColor(Color.parseColor("#FFF1F1F1"));

		return mChart;
	}

	/**
	 * Returns a new thin light-gray stroke paint on each call, so each chart gets its own paint
	 * object.
	 */
	private Paint getGridPaint() {
		Paint mGridPaint = new Paint();
		mGridPaint.setColor(Color.parseColor("#FFF1F1F1"));
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setAntiAlias(true);
		mGridPaint.setStrokeWidth(Tools.fromDpToPx(.6f));
		return mGridPaint;
	}

	/**
	 * Shows value + "%" in a small square tooltip above the bar at index in the chart's first data
	 * set. The tooltip is skipped when that bar has no drawn area.
	 */
	private void showTooltip(BarChartView mChart, int index, float values) {
		Tooltip tip = new Tooltip(this, R.layout.square_tooltip);
		TextView textView = (TextView) tip.findViewById(R.id.mTextValue);
		textView.setText(String.valueOf(values) + "%");
		textView.setTypeface(mTf);
		if (Build.VERSION.SDK_INT >= 14) {
			tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_X, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1)).setDuration(200);
			tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_X, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0)).setDuration(200);
		}
		tip.setVerticalAlignment(Tooltip.Alignment.TOP_TOP);
		tip.setDimensions((int) Tools.fromDpToPx(40), (int) Tools.fromDpToPx(25));
		tip.setMargins(0, -80, 0, 0);

		// The size check keeps a label with no drawn bar from indexing past the entry areas.
		if (mChart.getEntriesArea(0).size() > index) {
			tip.prepare(mChart.getEntriesArea(0).get(index), 0f);
			mChart.showTooltip(tip, false);
		}
	}
	
	/**
	 * Same as showTooltip, but aligned to the bar's right end for the horizontal chart.
	 */
	private void show2ToolTips(HorizontalBarChartView mChart, int index, float values) {
		Tooltip tip = new Tooltip(this, R.layout.square_tooltip);
		TextView textView = (TextView) tip.findViewById(R.id.mTextValue);
		textView.setText(String.valueOf(values) + "%");
		textView.setTypeface(mTf);
		if (Build.VERSION.SDK_INT >= 14) {
			tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_X, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1)).setDuration(200);
			tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_X, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0)).setDuration(200);
		}
		tip.setHorizontalAlignment(Tooltip.Alignment.RIGHT_RIGHT);
		tip.setDimensions((int) Tools.fromDpToPx(40), (int) Tools.fromDpToPx(25));
		// The negative right margin pushes the tooltip past the end of the bar.
		tip.setMargins(0, 0, -170, 0);

		if (mChart.getEntriesArea(0).size() > index) {
			tip.prepare(mChart.getEntriesArea(0).get(index), 0f);
			mChart.showTooltip(tip, false);
		}
	}

	/**
	 * Disables every calendar day whose yyyy-MM-dd key is missing from the bean's info map or maps
	 * to anything other than "3". Only days with status "3" stay selectable.
	 */
	private class PrimeDayDisableDecorator implements DayViewDecorator {

		AttendanceDaysValidBean bean;

		PrimeDayDisableDecorator(AttendanceDaysValidBean bean) {
			this.bean = bean;
		}

		/**
		 * A day is decorated, and so disabled, when its key is absent or its status is not "3".
		 */
		@Override
		public boolean shouldDecorate(CalendarDay day) {
			// 无日期
			if (!bean.getInfo().containsKey(DateFormatUtils.formatDateToString(day.getDate(), "yyyy-MM-dd"))) {
				return true;
			} else {
				// 仅状态为3的日期可选择
				if (bean.getInfo().containsKey(DateFormatUtils.formatDateToString(day.getDate(), "yyyy-MM-dd"))
						&& !bean.getInfo().get(DateFormatUtils.formatDateToString(day.getDate(), "yyyy-MM-dd")).equals("3")) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.setDaysDisabled(true);
		}
	}

	/**
	 * Opens the day calendar with yesterday preselected. A tap stores the day as yyyy-MM-dd in
	 * date, closes the dialog and reloads.
	 */
	private void showMaterialCalendarView(final IDialog dialog) {
		// Rebuilds the dialog and calendar if either reference was lost.
		if (dialogPlus == null || materialCalendarView == null) {
			dialogPlus = dialog.showCalendarDialogPlus(AttendanceHomeActivity.this);
	        materialCalendarView = (MaterialCalendarView) dialogPlus.findViewById(R.id.calendarView);
		}
		materialCalendarView.setSelectedDate(DateFormatUtils.getYesterdayDate());
		materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

			   @Override
			   public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
				   // The dialog closes before the reload request, so the screen behind updates
				   // without the calendar in the way.
				   dialogPlus.dismiss();
				   widget.setSelectedDate(date);
				   
	                String dateStr = DateFormatUtils.formatDateToString(date.getDate(), FORMAT);
	                AttendanceHomeActivity.this.date = dateStr;
	                mTextDate.setText(AttendanceHomeActivity.this.date);
	                if (mPresenter != null) {
						mPresenter.getAttendanceHome(unit,AttendanceHomeActivity.this.date,aType);
					}
			   }

		});
		
		// Bounds are applied only once processTimeScope has supplied minTime. The lenient calendar
		// rolls day minus one back across month and year ends, so yesterday is the last
		// selectable day.
		if(!"".equals(minTime)){
			Calendar calendar = Calendar.getInstance();
	        int year = calendar.get(Calendar.YEAR);
	        int month = calendar.get(Calendar.MONTH);
	        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
			calendar.set(year, month, day);
			
			// The maximum is yesterday, derived above. The minimum is minTime parsed with FORMAT.
			materialCalendarView.state().edit()
			.setMinimumDate(DateFormatUtils.formatStringToDate(minTime, FORMAT))
			.setMaximumDate(calendar.getTime())
			.commit();
		}

		dialogPlus.show();
	}
	
	/**
	 * Stores the earliest allowed date for the calendar, then requests the per-day validity map
	 * from that date through today. Its answer arrives in processTimeValid.
	 */
	@Override
	public void processTimeScope(String minYear) {
		minTime = minYear;
		if (mPresenter != null) {
			mPresenter.getAttendanceValid(minYear,DateFormatUtils.getNowDate(FORMAT));
		}
	}
	
	/**
	 * Attaches a decorator that disables days not marked valid. If the calendar is null, the bean
	 * is ignored.
	 */
	@Override
	public void processTimeValid(AttendanceDaysValidBean bean) {
		if (materialCalendarView != null) {
			materialCalendarView.addDecorator(new PrimeDayDisableDecorator(bean));
		}
	}
	
	
}
