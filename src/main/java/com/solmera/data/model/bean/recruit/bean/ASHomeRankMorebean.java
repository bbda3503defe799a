/*
 * Pairs one avg_time value with a data list of ASHomeMyDepbean rows.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class ASHomeRankMorebean implements Serializable {
	private static final long serialVersionUID = 120018922L;

	public float avg_time;

	public List<ASHomeMyDepbean> data;

}
