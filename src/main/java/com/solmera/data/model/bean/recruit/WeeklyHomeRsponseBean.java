/*
 * Extends BaseRsponse with an info object holding WeeklyInfoBean entries and total, current_page
 * and last_page counts; Data is non-static, so building one needs an enclosing response.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class WeeklyHomeRsponseBean extends BaseRsponse {

    public Data info;

    public class Data{

        public List<WeeklyInfoBean> report_list;
        public int total;
        public int current_page;
        public int last_page;

    }
}
