/*
 * Extends BaseRsponse with an info object pairing one content string with total, current_page and
 * last_page integers.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.repository.datasource.BaseRsponse;

public class WeeklyIssuesRsponseBean extends BaseRsponse {

    public Data info;

    public class Data {
        public int current_page;
        public int last_page;
        public int total;
        public String content;
    }
}
