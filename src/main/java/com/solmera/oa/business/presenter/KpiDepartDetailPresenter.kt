/*
 * Presents one department KPI form and handles four actions: loading it, saving a draft,
 * submitting it, and auditing it, plus a check-only pass. Each action reads the adapter's card
 * list and builds a KpiDeptInputFormII from it. The (deptId, formId) pair decides which card types
 * are read and which bean variants they become. The form is serialized to JSON with fastjson and
 * sent through the IKpiDataSource, and each result goes back to mView. submitDepartDetail and
 * validation apply the same completeness rules and the same weight totals, but only
 * submitDepartDetail sends data, and only getDepartDetail and auditDeptKpi show and dismiss the
 * loading view.
 */
package com.solmera.oa.business.presenter

import com.alibaba.fastjson.JSONObject
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDeptInputFormII
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter
import com.solmera.oa.business.contract.KpiDepartDetailContract
import com.solmera.oa.eventbus.KpiDeptEventBus
import org.greenrobot.eventbus.EventBus

/**
 * Presenter for the department KPI detail screen. Each request is turned into a callback on mView,
 * so the view must handle processFailure, processLimit, processSubmitComplete and the loading-view
 * calls for every action.
 */
class KpiDepartDetailPresenter(val mView: KpiDepartDetailContract.View) : KpiDepartDetailContract.Presenter {

    /**
     * Every network call goes through this one data source, which is created directly rather than
     * injected. Tests therefore cannot replace it without changing this line.
     */
    val dataSource: IKpiDataSource = KpiDataSourceImp()

    init {
        // Registers the presenter with the view during construction, so the view can call back
        // into it as soon as the presenter object exists.
        mView.setDetailPresenter(this)
    }

    /**
     * Nothing happens on start. The view must call getDepartDetail itself to load data.
     */
    override fun start() {

    }

    /**
     * Loads one department KPI record for the given date. The loaded bean is passed to
     * processDeptComplete; a failure message goes to processFailure.
     */
    override fun getDepartDetail(id: Int, date: String) {
        // An id of 0 is rejected before any loading view is shown, so no dismissLoadingView call
        // is needed on this path.
        if (id == 0) {
            mView.processFailure("无效的部门绩效ID")
            return
        }
        mView.showLoadingView()
        dataSource.getDeptDetail(id, date, object : AppCallback<KpiDepartDetailBean>() {
            override fun onSuccess(data: KpiDepartDetailBean) {
                // The loading view is dismissed before the result is handed over, on both success
                // and failure, so the spinner never outlives the request.
                mView.dismissLoadingView()
                mView.processDeptComplete(data)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }
        })
    }

    /**
     * Saves the cards as a draft. It builds the same form shape as submitDepartDetail but checks
     * no fields and no weight totals, so partly filled cards are saved as they are. Unlike the
     * load and audit calls, it shows no loading view.
     */
    override fun saveDepartDetail(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int, id: Int) {
        // Only the record id is checked. A zero deptId or formId falls through to the final else
        // branch.
        if (id == 0) {
            mView.processFailure("无效的部门绩效ID")
            return
        }
        val dto: KpiDeptInputFormII<Any, Any>
        // Four layouts are chosen by (deptId, formId): (1,1), (1,2), (2,1), and everything else.
        // For example, (2,2) and (3,1) both use the final else branch.
        if (deptId == 1 && formId == 1) {
            dto = KpiDeptInputFormII()
            // The form is new, so when its FORMTYPE still reads 0 it takes deptId. For example,
            // deptId 1 gives FORMTYPE 1.
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            // Each card is filed by its type. Cards whose type matches none of the checks below
            // add nothing to the form.
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                // NEXTINPUT cards hold either a next-quarter task or a management target. isTask
                // picks which bean is read and which list in NEXT_Q_PLAN it goes to.
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 1 && formId == 2) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 2 && formId == 1) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    // For deptId 2, NEXTINPUT cards supply only management targets. Next-quarter
                    // tasks come from NEXT_INPUT_II cards instead.
                    if (!t.isTask) {
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    // NEXT_INPUT_II task cards are copied with TASKTARGETBeanII.copyNext, unlike
                    // the TASKTARGETBeanI used for NEXTINPUT tasks in the deptId 1 layouts.
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }
            }
        } else {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (!t.isTask) {
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }
            }
        }
        // The filled form is serialized with fastjson, so its property names become the JSON keys
        // the server receives.
        val gson = JSONObject.toJSONString(dto)
        dataSource.saveDeptDetail(id, gson, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                // On success the view is told that a save, not a submit, finished. Failures pass
                // the data source's message straight to processFailure.
                mView.processSubmitComplete(KpiDepartDetailContract.View.TYPE_SAVE)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }

    /**
     * Submits the form for approval. The card list is walked once: the first missing field stops
     * the whole call through processLimit, with the card index so the view can point at it. Task
     * and management weights are summed along the way, and the sums must be exactly 70 and 30.
     * Only then is the form serialized and sent. Unlike saveDepartDetail, there is no check for an
     * id of 0.
     */
    override fun submitDepartDetail(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int, id: Int) {
        val dto: KpiDeptInputFormII<Any, Any>
        // tw and tmp record the index of the last task card and the last management card that
        // added a weight, so a wrong total can be reported against a real card. w and mgrw are the
        // task and management weight sums.
        var tw = 0
        var tmp = 0
        var w = 0
        var mgrw = 0
        if (deptId == 1 && formId == 1) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            // forEachIndexed is inline, so a bare return inside this lambda leaves
            // submitDepartDetail itself. The first incomplete card ends the call before anything
            // is sent.
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    // The ?. call makes a missing bean give null, and isNullOrEmpty treats null
                    // the same as an empty string, so a card without a bean also fails.
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        // A next-quarter task card in this layout needs ASSESS_PROJECT,
                        // REFERENCE_POINT and a numeric weight, checked in that order. Each
                        // failure uses the same message.
                        if (t.nextTASKTARGETBeanX?.getASSESS_PROJECT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        // weight is text. An empty, null or non-numeric weight is reported
                        // against the card through processLimit, and the call ends there.
                        w += t.nextTASKTARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        // Set only after the weight was added, so tw always points at a task card
                        // that counted toward w.
                        tw = index
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        // Next-quarter management cards need REFERENCE_POINT and a numeric weight.
                        // The weight goes into mgrw, the sum checked against 30.
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        // As with task weights, a missing or non-numeric management weight reports
                        // this card and ends the call through the non-local return.
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 1 && formId == 2) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        if (t.nextTASKTARGETBeanX?.getASSESS_PROJECT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        // This layout checks the task weight for null or empty first and then
                        // parses it with toInt. The elvis branch after toInt is reached only by a
                        // null weight, which this check has already turned away.
                        if (t.nextTASKTARGETBeanX?.weight.isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            return
                        }
                        w += t.nextTASKTARGETBeanX?.weight?.toInt() ?: throw NullPointerException()
                        tw = index
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        // Management weights in the (1,2) layout use the same toIntOrNull-or-stop
                        // rule as the (1,1) layout.
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 2 && formId == 1) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    // In the (2,1) layout, next-quarter management cards need only
                    // REFERENCE_POINT, and their weight is not added to mgrw here.
                    if (!t.isTask) {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                // Each NEXT_INPUT_II card needs product, REFERENCE_POINT and a numeric task
                // weight. The same card's nextMANAGETARGETBeanX weight is then added to mgrw, so
                // one card feeds both sums.
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    if (t.nextTASKTARGETBeanX?.product.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    w += t.nextTASKTARGETBeanX?.weight?.toIntOrNull() ?: run {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                        mView.processLimit("请将下季度管理总结填写完整", index)
                        return
                    }
                    // Both indexes point at this card, so either total failing is reported against
                    // the last NEXT_INPUT_II card that got this far.
                    tw = index
                    tmp = index
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }

            }
        } else {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        return
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                // In the fallback layout, management weights come only from NEXTINPUT non-task
                // cards, and task weights only from NEXT_INPUT_II cards.
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (!t.isTask) {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            return
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    // Fallback next-quarter task cards need product, PROFIT_TARGET, weight and
                    // RECHARGE_TARGET, checked in that order. Only then is the weight parsed with
                    // toInt.
                    if (t.nextTASKTARGETBeanX?.product.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    if (t.nextTASKTARGETBeanX?.getPROFIT_TARGET().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    if (t.nextTASKTARGETBeanX?.weight.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    if (t.nextTASKTARGETBeanX?.getRECHARGE_TARGET().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        return
                    }
                    w += t.nextTASKTARGETBeanX?.weight?.toInt() ?: throw NullPointerException()
                    tw = index
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }

            }
        }
        // Reached only when every card passed. For example, task weights "30" and "40" give w = 70
        // and pass, while "30" and "30" give 60 and the view is pointed at card tw. An empty card
        // list leaves w at 0 and reports against index 0.
        if (w != 70) {
            mView.processLimit("下季度任务目标权重之和应为70%", tw)
            return
        }
        // Checked only after the task total passed, so the view hears of at most one total
        // problem. For example, management weights "10" and "20" make 30 and pass.
        if (mgrw != 30) {
            mView.processLimit("下季度管理目标权重之和应为30%", tmp)
            return
        }
        // Serialization happens only after all field and total checks pass, so an incomplete form
        // is never sent by this method.
        val gson = JSONObject.toJSONString(dto)
        // No loading view is shown for a submit. The view gets TYPE_SUBMIT on success, or the data
        // source's message on failure.
        dataSource.submitDeptDetail(id, gson, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.processSubmitComplete(KpiDepartDetailContract.View.TYPE_SUBMIT)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })

    }

    /**
     * Approves or rejects the record. An approval sends the given rate; a rejection requires a
     * non-empty comment and sends an empty rate whatever rate was passed in.
     */
    override fun auditDeptKpi(id: Int, isAgree: Boolean, content: String, rate: String) {
        if (isAgree) {
            mView.showLoadingView()
            dataSource.auditDeptKpi(id, isAgree, content, rate, object : AppCallback<CompatMsgBean>() {
                override fun onSuccess(data: CompatMsgBean) {
                    mView.dismissLoadingView()
                    // Only an approval posts a KpiDeptEventBus with code 1 and this id, before the
                    // view is told, so other subscribed screens can react to the approved record.
                    // A rejection posts nothing.
                    EventBus.getDefault().post(KpiDeptEventBus(1, id))
                    mView.processSubmitComplete(KpiDepartDetailContract.View.TYPE_AGREE)
                }

                override fun onFailure(data: String) {
                    mView.dismissLoadingView()
                    mView.processFailure(data)
                }
            })
        } else {
            // An empty rejection comment is refused locally, with no loading view and no request.
            if (content.isEmpty()) {
                mView.processFailure("请输入驳回意见")
            } else {
                mView.showLoadingView()
                // The rate argument is replaced by an empty string on the rejection path, so
                // rejections never carry a rate to the data source.
                dataSource.auditDeptKpi(id, isAgree, content, "", object : AppCallback<CompatMsgBean>() {
                    override fun onSuccess(data: CompatMsgBean) {
                        mView.dismissLoadingView()
                        mView.processSubmitComplete(KpiDepartDetailContract.View.TYPE_REJECTED)
                    }

                    override fun onFailure(data: String) {
                        mView.dismissLoadingView()
                        mView.processFailure(data)
                    }
                })
            }
        }

    }

    /**
     * Runs the same per-layout field checks and the same 70/30 weight totals as
     * submitDepartDetail, but sends nothing. It returns true only when every check passes, and any
     * failure has already been reported through processLimit before false is returned.
     */
    override fun validation(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int): Boolean {
        val dto: KpiDeptInputFormII<Any, Any>
        // A failed card sets this flag to false. The next card, or the check after the loop, turns
        // it into the false result.
        var validation = true
        var tw = 0
        var tmp = 0
        var w = 0
        var mgrw = 0
        if (deptId == 1 && formId == 1) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (!validation) return false
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        validation = false
                        // return@forEachIndexed skips only the rest of this card's checks, which
                        // keeps one card from reporting two problems. The loop itself stops at the
                        // next card through the flag check above.
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        if (t.nextTASKTARGETBeanX?.getASSESS_PROJECT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        // A missing or non-numeric task weight fails this card the same way
                        // submitDepartDetail does, except that the loop ends through the flag
                        // rather than a non-local return.
                        w += t.nextTASKTARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        tw = index
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 1 && formId == 2) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (!validation) return false
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (t.isTask) {
                        if (t.nextTASKTARGETBeanX?.getASSESS_PROJECT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        if (t.nextTASKTARGETBeanX?.weight.isNullOrEmpty()) {
                            mView.processLimit("请将下季度任务总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        // As in submitDepartDetail's (1,2) layout, the emptiness check above is
                        // what keeps a null weight away from toInt here.
                        w += t.nextTASKTARGETBeanX?.weight?.toInt() ?: throw NullPointerException()
                        tw = index
                        dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copyNext(t.nextTASKTARGETBeanX))
                    } else {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
            }
        } else if (deptId == 2 && formId == 1) {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (!validation) return false
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewI) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanI().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (!t.isTask) {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        // Matching submitDepartDetail, (2,1) management cards are checked for
                        // REFERENCE_POINT only and add nothing to mgrw.
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    if (t.nextTASKTARGETBeanX?.product.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    if (t.nextTASKTARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    w += t.nextTASKTARGETBeanX?.weight?.toIntOrNull() ?: run {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    // The management weight of a NEXT_INPUT_II card is read from its
                    // nextMANAGETARGETBeanX, so this card can fail with the management message
                    // even when its task fields are complete.
                    mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                        mView.processLimit("请将下季度管理总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    tw = index
                    tmp = index
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }

            }
        } else {
            dto = KpiDeptInputFormII()
            if (dto.FORMTYPE == 0) dto.FORMTYPE = deptId
            data.forEachIndexed { index, t ->
                if (!validation) return false
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.evaViewII) {
                    if (t.currentTASKTARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copy(t.currentTASKTARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.mangerInput) {
                    if (t.currentMANAGETARGETBean?.getFINISH_CONDITION().isNullOrEmpty()) {
                        mView.processLimit("请将本季度管理总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    dto.CURRENT_Q_POINT.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().current(t.currentMANAGETARGETBean))
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXTINPUT) {
                    if (!t.isTask) {
                        if (t.nextMANAGETARGETBeanX?.getREFERENCE_POINT().isNullOrEmpty()) {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        mgrw += t.nextMANAGETARGETBeanX?.weight?.toIntOrNull() ?: run {
                            mView.processLimit("请将下季度管理总结填写完整", index)
                            validation = false
                            return@forEachIndexed
                        }
                        tmp = index
                        dto.NEXT_Q_PLAN.MANAGE_TARGET.add(KpiDeptInputFormII.MANAGETARGETBean().next(t.nextMANAGETARGETBeanX))
                    }
                }
                if (t.type == KpiDepartDetailInputAdapter.TypeMenu.NEXT_INPUT_II) {
                    if (t.nextTASKTARGETBeanX?.product.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    if (t.nextTASKTARGETBeanX?.getPROFIT_TARGET().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    if (t.nextTASKTARGETBeanX?.weight.isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    if (t.nextTASKTARGETBeanX?.getRECHARGE_TARGET().isNullOrEmpty()) {
                        mView.processLimit("请将下季度任务总结填写完整", index)
                        validation = false
                        return@forEachIndexed
                    }
                    // The fallback layout requires weight and RECHARGE_TARGET before toInt runs,
                    // in the same order as submitDepartDetail.
                    w += t.nextTASKTARGETBeanX?.weight?.toInt() ?: throw NullPointerException()
                    tw = index
                    dto.NEXT_Q_PLAN.TASK_TARGET.add(KpiDeptInputFormII.TASKTARGETBeanII().copyNext(t.nextTASKTARGETBeanX))
                }

            }
        }
        // Catches a failure on the last card, where no following card would reach the flag check
        // inside the loop.
        if (!validation) return false
        // Same totals as submitDepartDetail. For example, management weights "15" and "15" with
        // tasks "70" return true, while tasks "50" alone return false with index tw.
        if (w != 70) {
            mView.processLimit("下季度任务目标权重之和应为70%", tw)
            return false
        }
        if (mgrw != 30) {
            mView.processLimit("下季度管理目标权重之和应为30%", tmp)
            return false
        }
        // True means every card passed its field checks and both totals matched exactly.
        return true
    }


}
