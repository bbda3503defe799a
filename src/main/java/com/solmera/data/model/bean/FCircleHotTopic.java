package com.solmera.data.model.bean;

import java.io.Serializable;

public class FCircleHotTopic implements Serializable {

    public String topic_id;
    public String topic_name;
    public String topic_cn; //话题名称
    public String topic_user; //创建人uid
    public String topic_img; //图片路径
    public String topic_content; //话题介绍
    public String createtime; //创建时间
    public String is_deny; //是否限制发言 0否 1是
    public String isfollow; //是否已关注 0否 1是
    /**
     * count is an int starting at 0, unlike the string flags above.
     */
    public int count = 0;
}
