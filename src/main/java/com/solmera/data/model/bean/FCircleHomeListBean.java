/*
 * Describes a paged feed response. The info block carries page numbers and a list of posts. Each
 * post holds author, text, counts, images and linked topics, plus a nested list of PostInfo
 * entries.
 */
package com.solmera.data.model.bean;

import com.solmera.data.repository.datasource.BaseRsponse;

import java.io.Serializable;
import java.util.List;

//fc首页数据
public class FCircleHomeListBean extends BaseRsponse {
    public InfoBean info;

    public static class InfoBean {

        /**
         * The page numbers are ints, while every count on a post is a String.
         */
        public int current_page;
        public List<DataBean> data;

        public int per_page;
        public int last_page;


    }

    /**
     * Serializable so a post can travel in a Bundle or Intent. Its list fields hold only Strings,
     * Feed_topic_arr and PostInfo elements, which are Serializable too.
     */
    public static class DataBean implements Serializable {
        /**
         * 头像图片
         */
        public String USR_PIC;
        /**
         * 用户名称（中文）
         */
        public String user_cn;
        /**
         * 帖子时间
         */
        public String createtime;
        /**
         * 帖子内容
         */
        public String content;

        public int id;

        public String thumpup_nums; //点赞数
        public String comment_nums; //评论数
        public String person_time;
        public String feed_id;
        public String top_time; //置顶
        public String topic_time; //话题
        public String is_anonymous; //是否匿名
        public String USR_UID; //用户uid
        public String usrname;
        public String comment_collect_nums;
        public String comment_reply_nums;
        public String is_weibo_thunbup; //自己是否点赞
        public String del_myself; //是否能删除
        /**
         * Starts false on every new instance and, unlike the String flags around it, is a real
         * boolean.
         */
        public boolean isChecked = false;

        public List<String> comment_imgs;
        public List<Feed_topic_arr> feed_topic_arr;
        public List<PostInfo> post_info;
    }

    public static class Feed_topic_arr implements Serializable {
        public String topic_id;
        public String topic_name;
        public String isfollow; //是否关注 0否 1是
    }

    /**
     * Repeats a subset of DataBean's fields, so a change to a shared field usually has to be made
     * in both types.
     */
    public static class PostInfo implements Serializable {
        public String USR_PIC;
        public String user_cn;
        public String createtime;
        public String content;
        public String feed_id;
        public List<Feed_topic_arr> feed_topic_arr;
        public int id;
        public String is_anonymous;
        public List<String> comment_imgs;
        public String usrname;
    }

}
