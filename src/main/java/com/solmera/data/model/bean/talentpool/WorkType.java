package com.solmera.data.model.bean.talentpool;

/**
 * 工作状态枚举
 * 1：在职-看机会 2：离职-正在找工作 3：应届毕业生
 */

public interface WorkType {
    int WORKING = 1;
    /**
     * 1 << 1 equals 2, so the three codes run 1, 2, 3 as listed above.
     */
    int UN_WORKING = 1 << 1;
    int FOR_WORK = 3;
}
