/*
 * Holds three maps of the same shape, day, week and month, each from an integer key to an
 * ASTrendLineBean list; all start null.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ASHomeDayTrendBean implements Serializable {
	private static final long serialVersionUID = 12305642332L;

	public HashMap<Integer, List<ASTrendLineBean>> day;
	public HashMap<Integer, List<ASTrendLineBean>> week;
	public HashMap<Integer, List<ASTrendLineBean>> month;

}
