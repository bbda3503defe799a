/*
 * Extends BaseRsponse with one public info field holding a single WeeklyDetailBean.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.WeeklyDetailBean;
import com.solmera.data.repository.datasource.BaseRsponse;

public class WeeklyDetailRsponseBean extends BaseRsponse {
    public WeeklyDetailBean info;
}
