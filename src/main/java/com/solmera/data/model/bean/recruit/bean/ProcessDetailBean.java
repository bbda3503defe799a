/*
 * Serializable row of node, process and type names with a COUNT and four integers named with ID;
 * the names start empty and isChecked false.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class ProcessDetailBean implements Serializable {
	private static final long serialVersionUID = 2211825332L;

	public String NODE_NAME = "";
	public String P_NAME = "";
	public String TYPE_NAME = "";
	public int COUNT;
	public int P_ID;
	public int P_TYPE_ID;
	public int P_SORT_ID;
	public int TYPE_SORT_ID;

	public boolean isChecked = false;

}
