/*
 * Serves the friends-circle screen by calling one FCircleDataSource method per request with an
 * AppCallback and turning the answer into one FriendsCircleContract.View callback, with every
 * failure sent to processFailure as text. Requests such as listing or searching the feed, setting
 * an introduction, thumbs-up, follows, posts, feed operations and comments show the loading view
 * first and dismiss it in both callbacks. Hot topics, topic lists, notices and user info load
 * without it. Flags and positions such as load, up, fo, delete, position and pos never reach the
 * data source; each callback keeps them and hands them back with the result.
 */
package com.solmera.oa.business.presentation.friendscircle.presenter;

import com.igexin.push.core.g;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleBooleanTBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.bean.FCircleZanBean;
import com.solmera.data.repository.datasource.fcircle.FCircleDataSource;
import com.solmera.data.repository.datasource.fcircle.IFcircleDataSource;
import com.solmera.oa.base.BaseView;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;

public class FriendsCirclePresenter implements FriendsCircleContract.Presenter {
    public FriendsCircleContract.View mView;
    public final IFcircleDataSource dataSource;

    /**
     * mView is set, and registered through setPresenter, only when the view implements
     * FriendsCircleContract.View; each presenter builds its own FCircleDataSource.
     */
    public FriendsCirclePresenter(BaseView view) {
        if (view instanceof FriendsCircleContract.View) {
            this.mView = (FriendsCircleContract.View) view;
            this.mView.setPresenter(this);
        }
        dataSource = new FCircleDataSource();
    }

    /**
     * Only the query fields reach the data source; load returns unchanged to getListHome along
     * with the result.
     */
    @Override
    public void getFCircleHomeList(int page, String model_type, String topic_id, String search, String order_type, boolean load) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getFCircleHome(page, model_type, topic_id, search, order_type
                    , new AppCallback<FCircleHomeListBean>() {
                        @Override
                        public void onSuccess(FCircleHomeListBean data) {
                            mView.dismissLoadingView();
                            mView.getListHome(data, load);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mView.dismissLoadingView();
                            mView.processFailure(msg);
                        }
                    });
        }
    }

    /**
     * Reports through booleanBean with code 0, which no other request here uses, so the view can
     * tell this result apart.
     */
    @Override
    public void setIntroduce(String username, String introduce_str) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.setIntroduce(username, introduce_str, new AppCallback<FCircleBooleanBean>() {
                @Override
                public void onSuccess(FCircleBooleanBean data) {
                    mView.dismissLoadingView();
                    mView.booleanBean(data, 0);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * The feed filtered by a keyword, newest first as on the home page; pages after the first
     * come back as a load-more.
     */
    @Override
    public void search(final int page, String keyWorld) {
        if (dataSource != null) {
            mView.showLoadingView();
            // Reuses the home feed call with an empty model type and topic id and the "index"
            // order type, with the keyword in the search slot.
            dataSource.getFCircleHome(page, "", "", keyWorld, "index", new AppCallback<FCircleHomeListBean>() {
                @Override
                public void onSuccess(FCircleHomeListBean data) {
                    mView.dismissLoadingView();
                    // With page 1 the view gets load false; with page 3 it gets true.
                    mView.getListHome(data, page > 1);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }


    /**
     * feed_id and unfeed_id are both sent as given; up is not sent, and it comes back through
     * ThumbUp together with the response's isSuccess.
     */
    @Override
    public void feedThumbUp(boolean up, String feed_id, String unfeed_id) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.feedThumbUps(feed_id, unfeed_id, new AppCallback<FCircleZanBean>() {
                @Override
                public void onSuccess(FCircleZanBean data) {
                    mView.dismissLoadingView();
                    mView.ThumbUp(up, data.isSuccess());
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * The second argument, named username in the contract, arrives here as feed_id and is sent
     * first to followTopic; fo and position are only handed back.
     */
    @Override
    public void followTopic(boolean fo, String feed_id, String topic_id, String operation, int position) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.followTopic(feed_id, topic_id, operation, new AppCallback<FCircleBooleanBean>() {
                @Override
                public void onSuccess(FCircleBooleanBean data) {
                    mView.dismissLoadingView();
                    mView.FollowTopic(fo, data.isSuccess(), position);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * The post result reuses ThumbUp with isup false, so the view's ThumbUp handler also receives
     * the outcomes of posts.
     */
    @Override
    public void addWB(String type, String content, String img_arr, String is_anonymous, String repost_id) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.addWB(type, content, img_arr, is_anonymous, repost_id, new AppCallback<FCircleBooleanTBean>() {
                @Override
                public void onSuccess(FCircleBooleanTBean data) {
                    mView.dismissLoadingView();
                    mView.ThumbUp(false, data.isSuccess());
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * Only feed_id, action and topic_id are sent; delete is returned through FeedOperations
     * together with the response's success flag.
     */
    @Override
    public void feedOperation(boolean delete, int feed_id, String action, String topic_id) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.feedOperation(feed_id, action, topic_id, new AppCallback<FCircleBooleanBean>() {
                @Override
                public void onSuccess(FCircleBooleanBean data) {
                    mView.dismissLoadingView();
                    mView.FeedOperations(delete, data.isSuccess(), g.p);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * Background load: no loading view is shown or dismissed, and both outcomes go straight to the
     * view.
     */
    @Override
    public void hotTopic(String showNum) {
        if (dataSource != null) {
            dataSource.hotTopic(showNum, new AppCallback<FCircleHotTopicListBean>() {
                @Override
                public void onSuccess(FCircleHotTopicListBean data) {
                    mView.getListHotTopic(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * load is not sent; it is handed back with the topic list to getListAttHotTopic.
     */
    @Override
    public void hotTopicList(int page, String showNums, String search, String username, String keyWorld, boolean load) {
        if (dataSource != null) {
            dataSource.hotTopicList(page, showNums, search, username, keyWorld, new AppCallback<FCircleHotTopicListAttBean>() {
                @Override
                public void onSuccess(FCircleHotTopicListAttBean data) {
                    mView.getListAttHotTopic(data, load);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * operator_type is passed through unchanged, and no loading view is shown.
     */
    @Override
    public void getNotice(String userName, int operator_type) {
        if (dataSource != null) {
            dataSource.getNoticeFirst(userName, operator_type, new AppCallback<FCircleNoticeBean>() {
                @Override
                public void onSuccess(FCircleNoticeBean data) {
                    mView.getNoticeFirst(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * No loading view here; the info bean goes to getUserInfo, or the message goes to
     * processFailure.
     */
    @Override
    public void getUserInfo(String username) {
        if (dataSource != null) {
            dataSource.getUserInfo(username, new AppCallback<FCircleUserInfoBean>() {
                @Override
                public void onSuccess(FCircleUserInfoBean data) {
                    mView.getUserInfo(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    /**
     * All reply fields and username are sent to the data source; pos is not sent, and it is handed
     * back with the result bean.
     */
    @Override
    public void addComment(String content, String is_anonymous, int feed_id, String to_comment_id, String to_uid, String to_pre_comment_id, String username, int pos) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.addComment(content, is_anonymous, feed_id, to_comment_id, to_uid, to_pre_comment_id, username, new AppCallback<FCircleAdminBean>() {
                @Override
                public void onSuccess(FCircleAdminBean data) {
                    mView.dismissLoadingView();
                    mView.addComment(data, pos);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

}
