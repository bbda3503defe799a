/*
 * Extends BaseRsponse with info as a list of WeeklyUserBean, null until assigned.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class WeeklyUserRsponseBean extends BaseRsponse {
    public List<WeeklyUserBean> info;
}
