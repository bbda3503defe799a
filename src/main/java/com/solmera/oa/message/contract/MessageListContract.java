/*
 * Pairs a message-list screen with its presenter: the presenter fetches pages, unread counts and
 * mark or delete actions, and reports back through the View callbacks, which receive either a
 * result bean or a failure message.
 */
package com.solmera.oa.message.contract;

import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface MessageListContract {

    interface View extends BaseView<Presenter> {

        void processFailure(String msg);
        /**
         * 是否显示加载状态
         * @param isLoading 是否显示加载状态
         */
        void setLoading(boolean isLoading);

        void processAllMessageComplete(AllMessageBean data);

        void processUnReadComplete(MessageBean data);

        void processUnReadNumComplete(int number);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取消息列表
         * @param isMember 是否展示loading状态
         * @param page 页数
         */
        void getMessageList(boolean isMember, int page);

        void getUnReadNum();

        /**
         * Status comes before the message id here, the reverse of the adapter listener's
         * mark(messageId, status).
         */
        void actionMark(int status, String messageId);

        void actionDelete(String messageId);
    }

}
