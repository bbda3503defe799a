/*
 * Declares 25 distinct process type codes as implicitly public static final interface constants.
 * The values are neither dense nor in order: 3, 7, 15, 17 to 19, 24 to 27, 29 to 34 and 38 have no
 * name, so a code cannot serve as an index into a dense table.
 */
package com.solmera.oa.message.bean;

public interface ProcessType {
    int ProcessForSupplierProcess = 1;//供应商流程
    int ProcessForAssetTransfer = 2;

    int ProcessForSupplierInfoChange = 4;
    int ProcessForSupplierPaymentInfoChange = 5;
    int ProcessForExpensePaymentApplication = 6;//费用报销
    int ProcessForPrepaidCashApplication = 10;
    int ProcessForQuitApplication = 9;
    int ProcessForResignApplication = 8;
    int ProcessForQuitTransferApplication = 11;//转岗离职
    /**
     * Uses 28, far from the nearby 8, 9 and 11, so numeric ranges cannot group related types.
     */
    int ProcessForHRQuitTransfer = 28;//新离职
    int ProcessForHRProveApplication = 12;

    int ProcessForFixedAssetsApplication = 13;
    int ProcessForNonFixedAssetsApplication = 14;

    int ProcessForTravelExpenseApplication = 16;//差旅报销

    int ProcessForImportPaymentApplication = 20;

    int ProcessForProjectApplication = 21;
    int ProcessForContractApplication = 22;

    int ProcessForProjectResources = 23;//项目资源申请

    int ProcessForAdverReimbursement = 35;//广告投放报销
    int ProcessForAdverPrepaid = 36;//广告投放预付
    int ProcessForAdverExpense = 37;//广告投放费
    int ProcessForMediaPaymentApplication = 42;//媒介支付申请

    int ProcessForPaymentChannels = 41;//支付渠道
    int ProcessForBossSign = 39;//老板加签
    int ProcessForBossCertificate = 40;//老板证明
}
