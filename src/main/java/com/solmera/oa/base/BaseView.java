package com.solmera.oa.base;

/**
 *  View 基类
 */
public interface BaseView<T> {
    /**
     * 设置 Presenter
     * @param presenter Presenter 对象
     */
    void setPresenter(T presenter);
}
