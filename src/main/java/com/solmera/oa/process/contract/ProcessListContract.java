/*
 * A view/presenter pair for process lists. WaitView extends IBaseView rather than BaseView, and
 * its presenter is handed over through setWaitPresenter. Presenter requests list, search, menu and
 * URL data, and the results come back through separate callbacks.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.oa.base.IBaseView;

public interface ProcessListContract {

    /**
     * @mvp View层
     */
    interface WaitView extends IBaseView {

        void getMenuListComplete(ProcessWaitListBean processMenuBean);

        void getReadListComplete(ReadProcessListBean processMenuBean);

        void processSumbitList(ProcessSumbitBean processMenuBean);

        void getAPPNewUrl(ProcessNewBean bean);

        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String errorMsg);

        /**
         * Presenter does not extend BasePresenter, so this setter is the way the two halves are
         * joined.
         */
        void setWaitPresenter(Presenter presenter);


    }

    /**
     * @mvp Presenter层
     */
    interface Presenter {

        /**
         * Page index and size are strings here, while searchProcessList takes an int page index.
         */
        void getProcessList(int type, String pageIndex, String pageSize, int flage);
        /**
         * 获取APP工作流的URL
         */
        void getAppWorkflowUrl(String wfUrl);

        //【新流程】 根据menuTyp 分菜单获取列表 结果为待办
        void todoProcessMenuList(String menuTyp);

        /**
         * Carries the same int selector as getProcessList alongside the search filters and sort
         * name and direction.
         */
        void searchProcessList(String keyword, String wf_id, String user, String date, int pageIndex,
                               String sortName, String sortType, int flage);

    }
}
