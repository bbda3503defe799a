/*
 * Links a talent pool detail view to a presenter that loads a detail by String id, type and an int
 * isHr, and that posts feedback tags. Callbacks report the id as an int, and the view can switch
 * its ViewPager scrolling on or off.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface TalentPoolDetailContract {

    interface View extends BaseView<Presenter> {

        void showLoadingView();

        void dismissLoadingView();

        void processDetailComplete(TalentPoolDetailBean bean,int id);

        void processFailure(String msg);

        void feedbackComplete(String feedback,int id);

        void setViewPagerScrollEnable(boolean isEnable);
    }

    interface Presenter extends BasePresenter {

        void getTalentPoolDetail(String id, int type, int isHr);

        void feedbackTalent(String id, String tagName, int type);
    }
}
