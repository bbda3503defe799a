/*
 * Presenter that loads an organization chart and tells the view which level of tree it holds.
 * getOrganizational chooses between loading the whole chart and searching by text. In the search
 * case, getLevel inspects the returned tree to compute the level passed to
 * processOrganizationalComplete.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.OrganizationalContract;

public class OrganizationalPresenter implements OrganizationalContract.Presenter {

    private final OrganizationalContract.View mView;
    private final IBusinessDataSource dataSource;

    public OrganizationalPresenter(OrganizationalContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrganizational(String search, final int type) {
        if (dataSource != null) {
            // For type 4001 or 5001 the search text is ignored and type itself is passed back as
            // the level; type is final so the callback can capture it. Any other type triggers the
            // search request.
            switch (type) {
                case 4001:
                case 5001:
                    dataSource.getAllOrganizational(new AppCallback<OrganizationalBean>() {
                        @Override
                        public void onSuccess(OrganizationalBean data) {
                            mView.processOrganizationalComplete(data, type);
                        }

                        @Override
                        public void onFailure(String data) {
                            mView.processFailure(data);
                        }
                    });
                    break;
                default:
                    dataSource.getOrganizational(search, new AppCallback<OrganizationalBean>() {
                        @Override
                        public void onSuccess(OrganizationalBean data) {
                            mView.processOrganizationalComplete(data, getLevel(data));
                        }

                        @Override
                        public void onFailure(String data) {
                            mView.processFailure(data);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 根据第一个节点的第一个下级节点有没有 children 来判断是哪个级别的组织架构
     * <p>
     * * note： 常规到人的 level 返回 3
     * * 顶层只有一个节点时，单独定义一个 level 为 31
     *
     * @param bean data
     * @return level
     */
    private int getLevel(OrganizationalBean bean) {
        // Example: with two top nodes, where the first node's first child has children, the result
        // is 3, and the same tree with only one top node gives 31. If that first child has no
        // children the result is 2, a first top node with no children gives 1, and a null or empty
        // info list gives 0. Only the first node at each depth is examined.
        int level = 0;
        if (bean.getInfo() != null && bean.getInfo().size() > 0) {
            level = 1;
            OrganizationalBean.InfoBean info = bean.getInfo().get(0);
            if (info != null) {
                if (info.getChildren() != null && info.getChildren().size() > 0) {
                    OrganizationalBean.InfoBean child = info.getChildren().get(0);
                    if (child != null && child.getChildren() != null && child.getChildren().size() > 0) {
                        if (bean.getInfo().size() == 1) level = 31;
                        else level = 3;
                    } else {
                        level = 2;
                    }
                }
            }
        }

        return level;
    }


}
