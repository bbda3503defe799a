/*
 * Contract for an item that reports its integer item type.
 */
package com.solmera.widget.recyclerview.entity;

public interface MultiItemEntity {
    int getItemType();
}
