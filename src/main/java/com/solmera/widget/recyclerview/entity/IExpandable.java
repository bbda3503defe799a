/*
 * Contract for an item that has a level, a list of sub-items and an expanded flag.
 */
package com.solmera.widget.recyclerview.entity;

import java.util.List;

public interface IExpandable<T> {
    int getLevel();

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expand);
}
