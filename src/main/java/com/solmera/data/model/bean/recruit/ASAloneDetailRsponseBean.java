package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.ASAloneDetailbean;
import com.solmera.data.repository.datasource.BaseRsponse;

/**
 * {
 * "code": 0,
 * "info": {
 * "plan": [
 * {
 * "DAY": "1",
 * "COUNT": 0
 * },
 * {
 * "DAY": "2",
 * "COUNT": 0
 * },
 * {
 * "DAY": "3",
 * "COUNT": 0
 * },
 * {
 * "DAY": "4",
 * "COUNT": 0
 * }
 * ],
 * "actual": [
 * {
 * "DAY": "1",
 * "COUNT": 0
 * },
 * {
 * "DAY": "2",
 * "COUNT": 0
 * },
 * {
 * "DAY": "3",
 * "COUNT": 0
 * },
 * {
 * "DAY": "4",
 * "COUNT": 0
 * }
 * ],
 * "base": {
 * "UID": 111111,
 * "NAME": "XXX",
 * "DEPARTMENT": "HHHHH",
 * "POSITION": "CEO",
 * "REPORT": "空/1、2",
 * "TEAM": "空/1、2",
 * "DATE": "日期",
 * "TIME": "时间"
 * }
 * }
 * }
 */

public class ASAloneDetailRsponseBean extends BaseRsponse {
    /**
     * Only info is declared here; the remaining response fields come from BaseRsponse. In the
     * sample, DAY arrives as a string and COUNT as a number.
     */
    public ASAloneDetailbean info;
}
