/*
 * Holds three ASTrendLineBean lists, named day, week and month; each stays null until assigned.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.List;

public class ASDetailChartBean implements Serializable {
	private static final long serialVersionUID = 123058402332L;

	public List<ASTrendLineBean> day;
	public List<ASTrendLineBean> week;
	public List<ASTrendLineBean> month;

}
