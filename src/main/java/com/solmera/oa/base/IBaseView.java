package com.solmera.oa.base;

/**
 * 基于MVP 实现 View抽象接口
 */

public interface IBaseView {
}
