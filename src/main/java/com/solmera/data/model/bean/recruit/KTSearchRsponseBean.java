package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.recruit.bean.CQSearchInfoBean;
import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

/**
 * 回复
 * <p>
 * {
 * "code": 0,
 * "info": [
 * {
 * "ID": 111,
 * "WEEK": "二",
 * "TIME": "09:15-09:45",
 * "NAME": "CEO周会",
 * "ROOM_NAME": "XXX会议室",
 * "CONTENT": "Y、N",
 * "BELONG_UID": "110013",
 * "FORMAT": "E/C",
 * "NUMBER_S": 6,
 * "NUMBER_E": 8,
 * "BANNED": "Y/N",
 * "STATE": 0
 * }
 */
public class KTSearchRsponseBean extends BaseRsponse {
    /**
     * Unlike the neighbouring responses, info here is a list, and it stays null when absent.
     */
    public List<CQSearchInfoBean> info;
}
