/*
 * Declares six department codes, 1 to 6, as interface constants, which Java makes implicitly
 * public, static and final.
 */
package com.solmera.oa.message.bean;

public interface ProcessDepartmentType {
    int ProcessDepartmentFinance = 1;
    int ProcessDepartmentHR = 2;
    int ProcessDepartmentPurchasing = 3;
    int ProcessDepartmentAdministration = 4;
    int ProcessDepartmentProjectManageMent = 5;
    int ProcessDepartmentLegal = 6;
}
