/*
 * A view/presenter pair for the process menu, plus int constants 1 to 10 that give each list kind
 * its own code.
 */
package com.solmera.oa.process.contract;

import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface ProcessContract {

    //待办类型对应值
    int PROCESS_WAIT = 1;
    //我发起的 例如待办审批 我的草稿 已发布
    int PROCESS_MINE = 2;
    /**
     * Codes are all distinct, so they can be compared or switched on directly.
     */
    int PROCESS_ALREADY = 3;
    int PROCESS_READ = 4;

    //返回级别类型
    int PROCESS_LEVEL_TYPE = 5;

    int PROCESS_MINE_APPLY = 6;

    int PROCESS_MINE_APPROVAL = 7;

    int PROCESS_ALREADY_NEW = 8;

    //已办列表 流程公共界面
    int PROCESS_ALREADY_LIST_NEW = 9;

    int PROCESS_SEARCH = 10;


    interface View extends BaseView<Presenter> {

        void getMenuListComplete(ProcessMenuBean processMenuBean);

        void processFailure(String errorMsg);

        void showLoadingView();

        void dismissLoadingView();

        /**
         * Second success callback, carrying the home response bean rather than the menu bean.
         */
        void getProcessLevelType(ProcessHomeRsponseBean processMenuBean);


    }

    interface Presenter extends BasePresenter {

        /**
         * Takes an int selector; the constants above are the int codes defined alongside it.
         */
        void getMenuList(int flage);

    }
}
