/*
 * Progress display that TaskManager shows with a total weight and that LoadTask advances and
 * hides.
 */
package com.quanovel.library.task;

/**
 * 进度条视图
 */
public interface ProgressView {

    int getTotal();

    void setTotal(int total);

    int getProgress();

    void hide();

    void setProgress(int progress);

    void show();
}
