/*
 * Lists seven filter kinds, numbered 0 to 6 in declaration order.
 */
package com.solmera.data.model.bean.kpi

enum class FilterEnum(value: Int) {
    FILTER_TITLE(0),
    FILTER_DATE(1),
    FILTER_DEPART(2),
    FILTER_BUSINESS(3),
    FILTER_LINE(4),
    FILTER_STATUS(5),
    FILTER_BUSINESSBOSS(6)
}
