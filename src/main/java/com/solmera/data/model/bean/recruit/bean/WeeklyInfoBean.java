/*
 * Serializable week record with period_id, year, month, week, a list of WeeklyReportBean reports,
 * key_issues text and an is_locked int.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class WeeklyInfoBean implements Serializable {
	private static final long serialVersionUID = 62115843332L;

	public int period_id;
	public int year;
	public int month;
	public int week;
	public List<WeeklyReportBean> reports;
	public String key_issues = "";
	public int is_locked = 0;
	public String period_msg = "";

}
