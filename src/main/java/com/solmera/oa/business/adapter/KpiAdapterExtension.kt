/*
 * Builds the ordered card lists that KpiDepartDetailInputAdapter renders for a department KPI
 * form. Each builder is an extension function that appends to a caller-supplied ArrayList and
 * returns that list through apply. Every builder emits four sections in a fixed order: a
 * current-quarter task title and its rows, a current-quarter manage title and its rows, a
 * next-quarter task title with its rows plus an INSERT card where editing is allowed, and a
 * next-quarter manage title with its rows. The NoHistory builders fill rows with fresh empty
 * beans, the History builders take current-quarter rows from a loaded KpiDeptInputForm, and the
 * ReView builders take every row from the form and switch between input and review card types.
 * Nothing is cleared first, so callers must pass an empty list or the new cards follow whatever
 * the list already holds.
 */
package com.solmera.oa.business.adapter

import com.solmera.data.model.bean.kpi.KpiDeptInputForm
import com.solmera.oa.R

internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormINoHistory() =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%"
            )
        )
        //自评
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.evaViewI,
                sort = 1,
                evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                currentTASKTARGETBean = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            // Each pass makes its own MANAGETARGETBean and EvaInput, so the three rows never share
            // state. sort is it + 1, which gives 1, 2 and 3 for it = 0, 1 and 2.
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.mangerInput,
                    evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                    currentMANAGETARGETBean = KpiDeptInputForm.MANAGETARGETBean(),
                    isTask = false,
                    sort = it + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                sort = 1,
                nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //添加
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.INSERT
            )
        )
        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            // setIMPROVE_PROJECT is called with the zero-based index (0, 1 and 2), and the value
            // it returns becomes the card's next-quarter manage bean, while sort shows 1 to 3.
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                    sort = it + 1,
                    evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                    isTask = false,
                    nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                )
            )
        }
    }

/**
 * Follows the same sequence and adds the same 13 cards as buildFormINoHistory, differing only in
 * the II types: the current task row uses evaViewII and the next-quarter task row uses
 * NEXT_INPUT_II, while the manage rows keep mangerInput and NEXTINPUT.
 */
internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormIINoHistory() =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%"
            )
        )
        //自评
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.evaViewII,
                sort = 1,
                evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                currentTASKTARGETBean = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.mangerInput,
                    evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                    currentMANAGETARGETBean = KpiDeptInputForm.MANAGETARGETBean(),
                    isTask = false,
                    sort = it + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II,
                sort = 1,
                nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //添加
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.INSERT
            )
        )
        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            // Unlike buildFormINoHistory, these next-quarter manage rows get no EvaInput, so the
            // card's evaInput keeps the constructor default.
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                    sort = it + 1,
                    isTask = false,
                    nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                )
            )
        }
    }

internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormIHistory(
    kpiDeptInputForm: KpiDeptInputForm,
    formId: Int
) =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%"
            )
        )
        //自评
        kpiDeptInputForm.CURRENT_Q_POINT.TASK_TARGET.forEachIndexed { index, item ->
            if (formId == 1)
                // formId picks the row type for each item: 1 gives evaViewI and any other value
                // gives evaViewII. sort is the one-based position, so a two-item TASK_TARGET
                // yields rows 1 and 2.
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewI,
                        currentTASKTARGETBean = item,
                        isTask = true,
                        sort = index + 1
                    )
                )
            else
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewII,
                        currentTASKTARGETBean = item,
                        isTask = true,
                        sort = index + 1
                    )
                )
        }
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        kpiDeptInputForm.CURRENT_Q_POINT.MANAGE_TARGET.forEachIndexed { index, managetarget ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.mangerInput,
                    currentMANAGETARGETBean = managetarget,
                    isTask = false,
                    sort = index + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                sort = 1,
                nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //添加
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.INSERT
            )
        )
        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            // The next-quarter manage rows are always three fresh beans with IMPROVE_PROJECT set
            // from 0 to 2, whatever the loaded form holds for the next quarter.
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                    sort = it + 1,
                    evaInput = KpiDepartDetailInputAdapter.EvaInput(),
                    isTask = false,
                    nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                )
            )
        }
    }

/**
 * Works like buildFormIHistory, including the formId switch for current task rows, except that the
 * single blank next-quarter task row is NEXT_INPUT_II and the blank next-quarter manage rows carry
 * no EvaInput.
 */
internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormIIHistory(
    kpiDeptInputForm: KpiDeptInputForm,
    formId: Int
) =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%"
            )
        )
        //自评
        kpiDeptInputForm.CURRENT_Q_POINT.TASK_TARGET.forEachIndexed { index, item ->
            if (formId == 1)
                // With formId 1 the row is evaViewI, otherwise evaViewII, so this II builder can
                // still show I-style current rows.
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewI,
                        currentTASKTARGETBean = item,
                        isTask = true,
                        sort = index + 1
                    )
                )
            else
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewII,
                        currentTASKTARGETBean = item,
                        isTask = true,
                        sort = index + 1
                    )
                )
        }
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        kpiDeptInputForm.CURRENT_Q_POINT.MANAGE_TARGET.forEachIndexed { index, managetarget ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.mangerInput,
                    currentMANAGETARGETBean = managetarget,
                    isTask = false,
                    sort = index + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II,
                sort = 1,
                nextTASKTARGETBeanX = KpiDeptInputForm.TASKTARGETBeanX(),
                isTask = true
            )
        )
        //添加
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.INSERT
            )
        )
        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )
        //填写
        repeat(3) {
            // Adds three blank next-quarter manage rows, with sort 1 to 3 and IMPROVE_PROJECT 0 to
            // 2.
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                    sort = it + 1,
                    isTask = false,
                    nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                )
            )
        }
    }

internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormIReView(
    kpiDeptInputForm: KpiDeptInputForm,
    isReView: Boolean,
    deP_TYPE: Int,//部门类型
    time: String
) =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%",
                titleRight = time
            )
        )
        //自评
        kpiDeptInputForm.CURRENT_Q_POINT.TASK_TARGET.forEachIndexed { index, item ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    if (isReView) {
                        // Review mode maps each current task item to evaViewREVIEWI.
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewREVIEWI
                    } else {
                        // Edit mode keeps the ordinary evaViewI row for the same item.
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewI
                    },
                    currentTASKTARGETBean = item,
                    isTask = true,
                    sort = index + 1
                )
            )
        }
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        kpiDeptInputForm.CURRENT_Q_POINT.MANAGE_TARGET.forEachIndexed { index, managetarget ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    if (isReView) {
                        // Current manage items become mangerReview rows when reviewing.
                        KpiDepartDetailInputAdapter.TypeMenu.mangerReview
                    } else {
                        // When editing they become mangerInput rows, again with a one-based sort.
                        KpiDepartDetailInputAdapter.TypeMenu.mangerInput
                    },
                    currentMANAGETARGETBean = managetarget,
                    isTask = false,
                    sort = index + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                1,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        kpiDeptInputForm.NEXT_Q_PLAN.TASK_TARGET.forEachIndexed { index, item ->
            if (isReView) {
                // In review mode, deP_TYPE decides between the two review layouts for next-quarter
                // task rows. No isDelete is passed here, so the card keeps its default.
                if (deP_TYPE == 1) {
                    // deP_TYPE 1 maps to NEXTREVIEW, the same type later used for reviewed
                    // next-quarter manage rows; the two kinds are told apart by isTask = true
                    // here.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTREVIEW,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1
                        )
                    )
                } else {
                    // Any other deP_TYPE, such as 0 or 2, maps to NEXT_REVIEW_II.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXT_REVIEW_II,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1
                        )
                    )
                }
            } else {
                //填写
                if (deP_TYPE == 1) {
                    // isDelete is false only for index 0, so three items get false, true, true and
                    // only the first task row is marked as not deletable.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1,
                            isDelete = index != 0
                        )
                    )
                } else {
                    // NEXT_INPUT_II rows for other department types follow the same isDelete rule.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1,
                            isDelete = index != 0
                        )
                    )
                }
            }
        }

        // INSERT is added only when editing. It goes directly after the last next-quarter task row
        // and before the next-quarter manage title, so review mode has no card for adding rows.
        if (!isReView) {
            //添加
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.INSERT
                )
            )
        }

        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )
        // A null or empty next-quarter manage list falls back to three blank NEXTINPUT rows, even
        // in review mode. The null test comes first, so size is read only from a non-null list.
        if (kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET == null || kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET.size <= 0) {
            //填写
            repeat(3) {
                // Blank rows are numbered 1 to 3 with IMPROVE_PROJECT 0 to 2, as in the NoHistory
                // builders.
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                        sort = it + 1,
                        isTask = false,
                        nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                    )
                )
            }
        } else {
            //填写
            kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET.forEachIndexed { index, managetarget ->
                add(
                    if (isReView) {
                        // When reviewing, saved manage items show as NEXTREVIEW cards with isTask
                        // false.
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTREVIEW,
                            sort = index + 1,
                            isTask = false,
                            nextMANAGETARGETBeanX = managetarget
                        )
                    } else {
                        // When editing they become NEXTINPUT rows whatever deP_TYPE is, and none
                        // of them is given an isDelete value.
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                            sort = index + 1,
                            isTask = false,
                            nextMANAGETARGETBeanX = managetarget
                        )
                    }
                )
            }
        }
    }

/**
 * Counterpart of buildFormIReView for the II layout. Review mode uses evaViewREVIEWII and edit
 * mode uses evaViewII for current task rows. The manage rows, the deP_TYPE choice for next-quarter
 * task rows, the INSERT rule and the blank fallback all behave the same way.
 */
internal fun ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>.buildFormIIReView(
    kpiDeptInputForm: KpiDeptInputForm,
    isReView: Boolean,
    deP_TYPE: Int,//部门类型
    time: String
) =
    apply {
        //本季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_task,
                "本季度-工作任务目标 | 70%",
                titleRight = time
            )
        )
        //自评
        kpiDeptInputForm.CURRENT_Q_POINT.TASK_TARGET.forEachIndexed { index, item ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    if (isReView) {
                        // Review mode turns each current task item into an evaViewREVIEWII row.
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewREVIEWII
                    } else {
                        // Edit mode shows the same item as an evaViewII row.
                        KpiDepartDetailInputAdapter.TypeMenu.evaViewII
                    },
                    currentTASKTARGETBean = item,
                    isTask = true,
                    sort = index + 1
                )
            )
        }
        //本季度-管理任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                type = KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                titleDrawable = R.drawable.ic_kpi_dept_current_manager,
                title = "本季度-管理工作目标 | 30%"
            )
        )
        //填写
        kpiDeptInputForm.CURRENT_Q_POINT.MANAGE_TARGET.forEachIndexed { index, managetarget ->
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    if (isReView) {
                        KpiDepartDetailInputAdapter.TypeMenu.mangerReview
                    } else {
                        // When editing they use mangerInput instead.
                        KpiDepartDetailInputAdapter.TypeMenu.mangerInput
                    },
                    currentMANAGETARGETBean = managetarget,
                    isTask = false,
                    sort = index + 1
                )
            )
        }
        //下季度 - 工作任务目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_next_task,
                "下季度-工作任务目标 | 70%"
            )
        )
        //自填写
        kpiDeptInputForm.NEXT_Q_PLAN.TASK_TARGET.forEachIndexed { index, item ->
            if (isReView) {
                // deP_TYPE, not the II layout, decides the next-quarter task row type, so deP_TYPE
                // 1 still gets NEXTREVIEW here.
                if (deP_TYPE == 1) {
                    // These reviewed task rows get a one-based sort and no isDelete.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTREVIEW,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1
                        )
                    )
                } else {
                    // Other department types get NEXT_REVIEW_II.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXT_REVIEW_II,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1
                        )
                    )
                }
            } else {
                //填写
                if (deP_TYPE == 1) {
                    // Editable rows mark every row after the first as deletable: index 0 gives
                    // isDelete false, and index 1 and above give true.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1,
                            isDelete = index != 0
                        )
                    )
                } else {
                    // NEXT_INPUT_II rows follow the same first-row rule.
                    add(
                        KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                            KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II,
                            nextTASKTARGETBeanX = item,
                            isTask = true,
                            sort = index + 1,
                            isDelete = index != 0
                        )
                    )
                }
            }
        }

        // Only the editable form gets the INSERT card after the next-quarter task rows.
        if (!isReView) {
            //添加
            add(
                KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                    KpiDepartDetailInputAdapter.TypeMenu.INSERT
                )
            )
        }

        //管理工作目标
        add(
            KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                KpiDepartDetailInputAdapter.TypeMenu.TITLE,
                R.drawable.ic_kpi_dept_current_manager,
                "下季度-管理工作目标 | 30%"
            )
        )

        //填写
        if (kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET == null || kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET.size <= 0) {
            // For a null or empty list, three blank NEXTINPUT rows are added here, and the ?. loop
            // below then adds nothing.
            repeat(3) {
                // Each blank row gets sort it + 1 and IMPROVE_PROJECT it, which gives 1 to 3 and 0
                // to 2.
                add(
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                        sort = it + 1,
                        isTask = false,
                        nextMANAGETARGETBeanX = KpiDeptInputForm.MANAGETARGETBean().setIMPROVE_PROJECT(it)
                    )
                )
            }
        }
        // This loop runs apart from the fallback instead of as its else branch, but the result is
        // the same. ?. skips it when the list is null, an empty list iterates zero times, and a
        // filled list adds one row per item with no blank rows.
        kpiDeptInputForm.NEXT_Q_PLAN.MANAGE_TARGET?.forEachIndexed { index, managetarget ->
            add(
                if (isReView) {
                    // Review rows use NEXTREVIEW with isTask false.
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.NEXTREVIEW,
                        sort = index + 1,
                        isTask = false,
                        nextMANAGETARGETBeanX = managetarget
                    )
                } else {
                    // Edit rows use NEXTINPUT whatever deP_TYPE is.
                    KpiDepartDetailInputAdapter.KpiDepartDetailCard(
                        KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT,
                        sort = index + 1,
                        isTask = false,
                        nextMANAGETARGETBeanX = managetarget
                    )
                }
            )
        }
    }
