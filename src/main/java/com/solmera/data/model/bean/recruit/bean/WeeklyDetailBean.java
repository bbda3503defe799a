/*
 * Serializable weekly entry of summary, plan, problem and support texts plus year, month and week;
 * every field has a default, so a fresh instance holds no nulls.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class WeeklyDetailBean implements Serializable {
	private static final long serialVersionUID = 2211825332L;

	public int id = 0;
	public String uid = "";
	public String name = "";
	public String next_week_plan = "";
	public String this_week_summary = "";
	public String face_problem = "";
	public String need_support = "";
	/**
	 * A string here, while WeeklyInfoBean and WeeklyReportBean keep period_id as an int.
	 */
	public String period_id = "";
	public int is_submitted = 0;
	public int last_period_id = 0;

	public int year = 0;
	public int month = 0;
	public int week = 0;

}
