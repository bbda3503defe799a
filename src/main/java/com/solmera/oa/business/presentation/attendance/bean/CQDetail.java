/*
 * A plain serializable holder for one row's id, ranking, hour value, name and list view type; hour
 * starts at 0 and name starts empty.
 */
package com.solmera.oa.business.presentation.attendance.bean;

import java.io.Serializable;

public class CQDetail implements Serializable {
    private static final long serialVersionUID = 32100002332L;

    public CQDetail() {
    }

    public int id;
    public int ranking;
    public float hour = 0;
    public String name = "";
    public int type;
}
