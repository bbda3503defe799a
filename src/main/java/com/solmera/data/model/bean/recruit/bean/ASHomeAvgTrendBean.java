/*
 * Maps integer keys to lists of ASTrendLineBean; HashMap is Serializable, so the whole bean can be
 * serialized.
 */
package com.solmera.data.model.bean.recruit.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ASHomeAvgTrendBean implements Serializable {
	private static final long serialVersionUID = 12385764812L;

	public HashMap<Integer, List<ASTrendLineBean>> data;

}
