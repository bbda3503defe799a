package com.solmera.data.model.bean.talentpool;

/**
 * 学历枚举
 * 1：中职/高中
 * 2：专科
 * 3：本科
 * 4：研究生
 * 5：博士
 */

public interface EducationBean {
    int Specialized_Subject_Low = 1;
    /**
     * 1 << 1 equals 2, so the five codes run 1 to 5 in the order listed above.
     */
    int Specialized_Subjject = 1 << 1;
    int Undergraduate_Course = 3;
    int Graduate = 4;
    int Dr = 5;
}
