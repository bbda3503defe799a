/*
 * Serializable pair of an average_length and a staffRank list of ASAloneDepbean records.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class ASAloneDetailbean implements Serializable {
	private static final long serialVersionUID = 1558018922L;

	public float average_length;

	public List<ASAloneDepbean> staffRank;

}
