package com.solmera.oa.base;

/**
 * The single lifecycle entry point shared by presenters.
 */
public interface BasePresenter {

    /**
     * Method that control the lifecycle of the view.
     */
    void start();
}
