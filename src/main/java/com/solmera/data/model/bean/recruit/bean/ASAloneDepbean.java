/*
 * Serializable record of work days, work hours, average_time, org_id and a uid; name starts as an
 * empty string while uid starts null.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ASAloneDepbean implements Serializable {
	private static final long serialVersionUID = 12001102332L;

	public int workDays;
	public int workHours;
	public String name = "";
	public String uid;
	public int org_id;
	public float average_time;

}
