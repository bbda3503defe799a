/*
 * Event object that carries an opt code and an optional rating type.
 */
package com.solmera.oa.eventbus;

public class SuggestEventBus {

    public static final int OPT_NULL = -1;//无效
    public static final int OPT_ASSIGNED = 20;// 从提建议页面到我的评分页面
    public static final int OPT_SUBMIT = 21;//我的评分页面点击提交评分
    public static final int OPT_ADD = 22;//详情改变状态
    public static final int OPT_POINT_REMOVE = 23;
    public int opt = OPT_NULL;
    /**
     * 0星，1赞，-1踩
     */
    public int type = 0;

    /**
     * Leaves type at 0, the star value, so a receiver reads a star rating unless the two-argument
     * constructor was used.
     */
    public SuggestEventBus(int opt) {
        this.opt = opt;
    }

    public SuggestEventBus(int opt, int type) {
        this.opt = opt;
        this.type = type;
    }
}
