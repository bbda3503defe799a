/*
 * Joins an ASHomeDayRankBean, an ASHomeDayTrendBean and a my_dep list of ASHomeMyDepbean rows in
 * one serializable bean.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class ASHomeDetailBean implements Serializable {
	private static final long serialVersionUID = 12341102332L;

	public ASHomeDayRankBean per_avg_day_rank;

	public ASHomeDayTrendBean per_avg_day_trend;

	public List<ASHomeMyDepbean> my_dep;
}
