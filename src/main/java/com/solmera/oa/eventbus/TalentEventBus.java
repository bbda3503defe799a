/*
 * Event object for talent-pool updates. Each of its three constructors fills a different subset of
 * fields, and the remaining fields keep their defaults, so receivers must read only the fields
 * that match the opt code.
 */
package com.solmera.oa.eventbus;

import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;

import java.util.ArrayList;

public class TalentEventBus {

    public static final int OPT_NULL = -1;//无效
    public static final int OPT_FEEDBACK = 1;//评估反馈
    public static final int OPT_PAGE_CHANGE = 2;//翻页
    public static final int OPT_LOAD_MORE_LIST = 3;//加载更多
    public int opt = OPT_NULL;
    public int currentPosition;

    /**
     * 1，2，3，tab状态
     */
    public int pageState;

    /**
     * tab当前页列表数据
     */
    public ArrayList<TalentPoolFragment.ItemCard> itemCards = new ArrayList<>();
    public String inbox_id;
    public String state;

    /**
     * Sets the position and tab state; itemCards stays an empty list, and inbox_id and state stay
     * null.
     */
    public TalentEventBus(int opt, int currentPosition, int pageState) {
        this.opt = opt;
        this.currentPosition = currentPosition;
        this.pageState = pageState;
    }

    /**
     * Replaces the default empty list with the one passed in, which may be null; currentPosition
     * stays 0.
     */
    public TalentEventBus(int opt, int pageState, ArrayList<TalentPoolFragment.ItemCard> itemCards) {
        this.opt = opt;
        this.pageState = pageState;
        this.itemCards = itemCards;
    }

    /**
     * Sets only the inbox id and state; pageState and currentPosition stay 0 and itemCards stays
     * empty.
     */
    public TalentEventBus(int opt, String inbox_id, String state) {
        this.opt = opt;
        this.inbox_id = inbox_id;
        this.state = state;
    }
}
