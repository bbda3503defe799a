/*
 * Holds two ASHomeDayRankWeekBean values of the same shape, under last_week and last_month.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ASHomeDayRankBean implements Serializable {
	private static final long serialVersionUID = 12399902332L;

	public ASHomeDayRankWeekBean last_week;
	public ASHomeDayRankWeekBean last_month;

}
