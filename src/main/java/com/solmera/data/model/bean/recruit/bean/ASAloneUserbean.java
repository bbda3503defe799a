/*
 * Serializable row of a date, begin and end time strings and an all_attendance_time float.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ASAloneUserbean implements Serializable {
	private static final long serialVersionUID = 12001108912L;

	public String date;
	public String begin_time;
	public String end_time;
	public float all_attendance_time;

}
