/*
 * Holds the column and field label texts for a KPI detail view; each label is a mutable property
 * with a Chinese default that callers may replace, and data-class equality compares all nine.
 */
package com.solmera.data.model.bean.kpi

data class KpiDetailLabel(
    //产品
    var PRODUCT: String = "产品",
    //本季度充值目标
    var RECHARGE_TARGET: String = "本季度充值目标",
    //本季度利润目标
    var PROFIT_TARGET: String = "本季度利润目标",
    //权重(%)
    var WEIGHT: String = "权重(%)",
    //完成情况(%)
    var FINISH_CONDITION: String = "完成情况(%)",
    //说明
    var REMARK: String = "说明",
    var IMPROVE_PROJECT: String = "改进项目",
    var ASSESS_PROJECT: String = "考核项目",
    var REFERENCE_POINT: String = "衡量标准"
)
