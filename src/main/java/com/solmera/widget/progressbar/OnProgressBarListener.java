package com.solmera.widget.progressbar;

/**
 * Notified with the new progress and the maximum it counts against.
 */
public interface OnProgressBarListener {
    /**
     * 进度变化时会调用方法
     * @param progress
     * @param max
     */
    public void onProgressChange(int progress, int max);
}
