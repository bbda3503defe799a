/*
 * Response whose info is a list of notices. Each notice holds an id, a time, an operator type,
 * content and a topic name, all as Strings.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.util.List;

public class FCircleNoticeBean extends BaseRsponse {

    public List<InfoBean> info;

    public static class InfoBean {
        public String notice_id; //通知ID
        public String createtime; //通知时间
        public String operator_type; //通知类型 0系统通知 1取消话题通知
        public String content; //通知内容
        public String topic_name; //话题名称
    }
}
