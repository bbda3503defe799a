/*
 * One department of a filter level: ORG_ID is its numeric id and ORG_NAME its label. isSelected
 * starts false with either constructor.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

/**
 * One department of a level; isSelected is the user's choice in the filter, not server data.
 */
public class Level_deps implements Serializable {
    private static final long serialVersionUID = 12119902315L;

    public String ORG_NAME;
    public int ORG_ID;
    public boolean isSelected;

    public Level_deps() {
    }

    public Level_deps(String ORG_NAME, int ORG_ID) {
        this.ORG_NAME = ORG_NAME;
        this.ORG_ID = ORG_ID;
    }
}
