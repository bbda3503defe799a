/*
 * Serializable wrapper around a list of WeeklyDialog entries; the list stays null until assigned.
 */
package com.solmera.data.model.model;

import java.io.Serializable;
import java.util.List;

public class WeeklyData implements Serializable {
    private static final long serialVersionUID = 121854672312L;

    public List<WeeklyDialog> weeklys;
}
