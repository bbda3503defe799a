package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.ASHomeDetailBean;
import com.solmera.data.repository.datasource.BaseRsponse;

/**
 * 回复
 * <p>
 * {
 * "code": 0,
 * "info": {
 * "timeUp": 80,
 * "notice": "\u65f6间已到达80%",
 * "departmentName": "XX部",
 * "departmentDto": [
 * {
 * "UID": 111,
 * "STAFF_NAME": "XXX",
 * "DEPARTMENT": "哈哈哈",
 * "NUMBER": 0,
 * "UP": 0,
 * "DOWN": 0
 * }
 */
public class ASHomeRsponseBean extends BaseRsponse {
    /**
     * Holds the object in the sample above. The sample's timeUp and the percentage in notice both
     * read 80.
     */
    public ASHomeDetailBean info;
}
