/*
 * Holds two lists of ASHomeMyDepbean, business_dep and support_dep, each paired with its own
 * average time float.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class ASHomeDayRankWeekBean implements Serializable {
	private static final long serialVersionUID = 123857902012L;

	public List<ASHomeMyDepbean> business_dep;
	public List<ASHomeMyDepbean> support_dep;
	public float business_avg_time;
	public float support_avg_time;
}
