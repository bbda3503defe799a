/*
 * Serializable point held by every trend list and map in these beans, carrying org fields, two
 * averages (average_time and avg_time), several date strings and x_coordinate.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ASTrendLineBean implements Serializable {
	private static final long serialVersionUID = 12008502332L;

	public int org_id;
	public String org_name;
	public int conf_id;
	public float average_time;
	public int work_num;
	public String end;
	public float avg_time;
	public String date;
	public String begin;
	public String end_date;
	public String start_date;
	public String begin_date;
	public String x_coordinate;
	public String real_date;
	public int org_bus_type;

	/**
	 * The only field with a default: it starts as an empty string while the other strings start
	 * null.
	 */
	public String period_msg = "";

}
