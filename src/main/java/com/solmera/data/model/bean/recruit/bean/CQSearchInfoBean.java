/*
 * Serializable item with an id string, a name and an int type; a new instance reads id "0", type
 * 1, unchecked.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;

public class CQSearchInfoBean implements Serializable {
	private static final long serialVersionUID = 32111102332L;

	public String id = "0";
	public String name = "";
	public int type = 1;

	public boolean isChecked = false;



}
