/*
 * Connects the message list screen to the message data source. Each request method calls the data
 * source with an anonymous callback, and that callback passes the result or error text back to the
 * view. Read and unread list queries and the unread count go straight to the view. A successful
 * mark or delete is instead announced on the default EventBus with the message id, so the screen
 * learns of those changes only through an event subscriber. Every failure goes to the view's
 * processFailure.
 */
package com.solmera.oa.message.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppDbCallback;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.model.bean.message.MessageUnReadNum;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.message.IMessageDataSource;
import com.solmera.data.repository.datasource.message.MessageDataSource;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.message.contract.MessageListContract;

import org.greenrobot.eventbus.EventBus;

public class MessageListPresenter implements MessageListContract.Presenter {

    private final MessageListContract.View mView;
    private final IMessageDataSource dataSource;

    public MessageListPresenter(MessageListContract.View view) {
        mView = view;
        dataSource = new MessageDataSource();
        // Registers this presenter with the view during construction, so the view can call back
        // into it as soon as the presenter exists.
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    /**
     * A false isRead loads a page of unread messages as a MessageBean and reports it through
     * processUnReadComplete. A true isRead loads a page of all messages as an AllMessageBean for
     * processAllMessageComplete. Both branches forward the callback's loading flag to setLoading,
     * so the view can show and hide its loading state.
     */
    @Override
    public void getMessageList(final boolean isRead, int pageNo) {
        if (!isRead) {
            if (null != dataSource) {
                dataSource.getUnReadMessageList(pageNo, new AppDbCallback<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean data) {
                        mView.processUnReadComplete(data);
                    }

                    @Override
                    public void onState(boolean isLoading) {
                        mView.setLoading(isLoading);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }
        } else {
            if (null != dataSource) {
                dataSource.getAllMessageList(pageNo, new AppDbCallback<AllMessageBean>() {
                    @Override
                    public void onSuccess(AllMessageBean data) {
                        mView.processAllMessageComplete(data);
                    }

                    @Override
                    public void onState(boolean isLoading) {
                        mView.setLoading(isLoading);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }
        }
    }

    /**
     * Hands the view only the count read from the response's info object through getNewX, not the
     * whole MessageUnReadNum.
     */
    @Override
    public void getUnReadNum() {
        if (null != dataSource) {
            dataSource.getUnReadNum(new AppCallback<MessageUnReadNum>() {
                @Override
                public void onSuccess(MessageUnReadNum data) {
                    mView.processUnReadNumComplete(data.getInfo().getNewX());
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * Only requestState 2 marks the message as read. Any other value, such as 1, passes false to
     * processMark.
     */
    @Override
    public void actionMark(int requestState, final String messageId) {
        boolean isRead = false;
        if (requestState == 2) {
            isRead = true;
        }
        if (null != dataSource) {
            dataSource.processMark(isRead, messageId, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    // On success the view gets no direct callback. Event code 0 tells subscribers
                    // that the message with this id changed read state, and actionDelete posts
                    // code 1 with the same id.
                    EventBus.getDefault().post(new MessageEventBus(0, messageId));
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void actionDelete(final String messageId) {
        if (null != dataSource) {
            dataSource.processDelete(messageId, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    EventBus.getDefault().post(new MessageEventBus(1, messageId));
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }
}
