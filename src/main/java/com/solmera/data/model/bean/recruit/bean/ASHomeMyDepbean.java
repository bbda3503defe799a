/*
 * Serializable row for one org_id with its name, avg_time, rank, work_num and type; the three
 * strings start empty rather than null.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ASHomeMyDepbean implements Serializable {
	private static final long serialVersionUID = 12001102332L;

	public String org_name = "";
	public float avg_time;
	public int org_id;
	public String begin = "";
	public String end = "";
	public int rank;  // 排名
	public int work_num;
	public int org_bus_type;
}
