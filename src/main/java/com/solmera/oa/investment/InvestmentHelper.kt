/*
 * Turns the numeric project state and stage codes into display labels, and builds the fixed lists
 * of stages and detail tabs that the investment screens show. The getXxxBeanList methods flatten
 * one detail bean into ordered label/value rows, putting "—" wherever a field is empty.
 * getMaterialListData flattens grouped material entries into one list and marks where each group
 * starts. Everything lives in the companion object, and every call builds and returns a new
 * collection.
 */
package com.solmera.oa.investment

import android.text.TextUtils
import android.util.SparseArray
import com.solmera.data.model.bean.investment.InfoBaseBean
import com.solmera.data.model.bean.investment.InvestmentBaseNameBean
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.data.model.bean.investment.InvestmentStageBean

class InvestmentHelper{
    companion object {
        //state: 项目当前状态 1.已立项 2.待备投 3.备投中 4.备投退回 5.备投淘汰 6.待确认 7.已确认  8.待决策 9.决策中 10.决策退回 11.决策淘汰 12.待归档 13.手动作废 14.手动淘汰 15.已归档
        val STATE_PROJECT_ALREADY_SETUP = 1 // 已立项
        /**
         * State codes run from 1 to 15 and stage codes from 1 to 6, so the two ranges overlap. A
         * bare number such as 5 means "备投淘汰" as a state but "已归档" as a stage, so callers must know
         * which kind of code they hold.
         */
        val STATE_INVESTMENT_WAIT = 2    // 待备投
        val STATE_INVESTMENT_ING = 3    // 备投中
        val STATE_INVESTMENT_BACK = 4    // 备投退回
        val STATE_INVESTMENT_OUT = 5    // 备投淘汰
        val STATE_CONFIRMED_WAIT = 6    // 待确认
        val STATE_CONFIRMED_ALREADY = 7    // 已确认
        val STATE_DECISION_WAIT = 8    // 待决策
        val STATE_DECISION_ING = 9    // 决策中
        val STATE_DECISION_BACK = 10    // 决策退回
        val STATE_DECISION_OUT = 11    // 决策淘汰
        val STATE_FILE_WAIT = 12    // 待归档
        val STATE_MANUAL_CANCEL = 13    // 手动作废
        val STATE_MANUAL_OUT = 14    // 手动淘汰
        val STATE_FILE_ALREADY = 15    // 已归档

        //stage: 投资项目当前阶段   1.立项阶段    2.备投阶段    3.决策阶段    4.执行阶段    5.已归档    6.淘汰/作废
        val STAGE_PROJECT_SETUP = 1 // 立项阶段
        val STAGE_INVESTMENT_WAIT = 2    // 备投阶段
        val STAGE_DECISION = 3    // 决策阶段
        val STAGE_ACTION = 4    // 执行阶段
        val STAGE_FILE_ALREADY = 5    // 已归档
        val STAGE_OUT_CANCEL = 6    // 淘汰/作废

        //项目信息中详情的tag分类
        val PROJECT_BASE_INFO = 1
        /**
         * These tag values 1 to 5 are the ids that getProjectBaseNameBeanList gives its tabs, in
         * this same order.
         */
        val PROJECT_REGISTRATION_INFO = 2
        val PROJECT_MANAGE_TEAM = 3
        val PROJECT_DIRECTOR_BOARD = 4
        val PROJECT_FINANCING_HISTORY = 5


        /**
         * Builds a new SparseArray on each call, so a caller that changes the result cannot affect
         * other callers. A code outside 1..15 has no entry, and SparseArray.get then returns null.
         */
        fun getProjectStateMap():SparseArray<String>{
            val projectStateMap = SparseArray<String>()
            projectStateMap.put(STATE_PROJECT_ALREADY_SETUP,"已立项")
            projectStateMap.put(STATE_INVESTMENT_WAIT,"待备投")
            projectStateMap.put(STATE_INVESTMENT_ING,"备投中")
            projectStateMap.put(STATE_INVESTMENT_BACK,"备投退回")
            projectStateMap.put(STATE_INVESTMENT_OUT,"备投淘汰")
            projectStateMap.put(STATE_CONFIRMED_WAIT,"待确认")
            projectStateMap.put(STATE_CONFIRMED_ALREADY,"已确认")
            projectStateMap.put(STATE_DECISION_WAIT,"待决策")
            projectStateMap.put(STATE_DECISION_ING,"决策中")
            projectStateMap.put(STATE_DECISION_BACK,"决策退回")
            projectStateMap.put(STATE_DECISION_OUT,"决策淘汰")
            projectStateMap.put(STATE_FILE_WAIT,"待归档")
            projectStateMap.put(STATE_MANUAL_CANCEL,"手动作废")
            projectStateMap.put(STATE_MANUAL_OUT,"手动淘汰")
            projectStateMap.put(STATE_FILE_ALREADY,"已归档")
            return projectStateMap
        }

        /**
         * Same pattern as getProjectStateMap, with six stage entries. Stage 5 has the same label,
         * "已归档", as state 15.
         */
        fun getProjectStageMap():SparseArray<String>{
            val projectStageMap = SparseArray<String>()
            projectStageMap.put(STAGE_PROJECT_SETUP,"立项阶段")
            projectStageMap.put(STAGE_INVESTMENT_WAIT,"备投阶段")
            projectStageMap.put(STAGE_DECISION,"决策阶段")
            projectStageMap.put(STAGE_ACTION,"执行阶段")
            projectStageMap.put(STAGE_FILE_ALREADY,"已归档")
            projectStageMap.put(STAGE_OUT_CANCEL,"淘汰/作废")
            return projectStageMap
        }

        /**
         * Each stage id is stored as text, so STAGE_DECISION becomes "3". Every entry starts with
         * the same false third argument, in stage order 1 to 6.
         */
        fun getProjectStageBeanList():ArrayList<InvestmentStageBean>{
            val projectStageNameList = ArrayList<InvestmentStageBean>()
            projectStageNameList.add(InvestmentStageBean(STAGE_PROJECT_SETUP.toString(),"立项阶段",false))
            projectStageNameList.add(InvestmentStageBean(STAGE_INVESTMENT_WAIT.toString(),"备投阶段",false))
            projectStageNameList.add(InvestmentStageBean(STAGE_DECISION.toString(),"决策阶段",false))
            projectStageNameList.add(InvestmentStageBean(STAGE_ACTION.toString(),"执行阶段",false))
            projectStageNameList.add(InvestmentStageBean(STAGE_FILE_ALREADY.toString(),"已归档",false))
            projectStageNameList.add(InvestmentStageBean(STAGE_OUT_CANCEL.toString(),"淘汰/作废",false))
            return projectStageNameList
        }

        /**
         * Five tabs in the order of the PROJECT_* tag values. Each tab's tag is the int constant
         * itself, not a string, and each starts with false.
         */
        fun getProjectBaseNameBeanList():ArrayList<InvestmentBaseNameBean>{
            val projectBaseNameBeanList = ArrayList<InvestmentBaseNameBean>()
            projectBaseNameBeanList.add(InvestmentBaseNameBean("基本信息", PROJECT_BASE_INFO,false))
            projectBaseNameBeanList.add(InvestmentBaseNameBean("工商信息",PROJECT_REGISTRATION_INFO,false))
            projectBaseNameBeanList.add(InvestmentBaseNameBean("管理团队",PROJECT_MANAGE_TEAM,false))
            projectBaseNameBeanList.add(InvestmentBaseNameBean("董事会",PROJECT_DIRECTOR_BOARD,false))
            projectBaseNameBeanList.add(InvestmentBaseNameBean("融资历史",PROJECT_FINANCING_HISTORY,false))
            return projectBaseNameBeanList
        }

        /**
         * Builds seventeen rows in a fixed display order. TextUtils.isEmpty is true for both null
         * and "", so a missing field and a blank field both show as "—".
         */
        fun getInfoBaseBeanList(data: InvestmentInfoBean.InfoBean.ProjectInfoBean.BaseBean):ArrayList<InfoBaseBean>{
            val infoBaseBeanList = ArrayList<InfoBaseBean>()
            infoBaseBeanList.add(InfoBaseBean("项目编号",if(!TextUtils.isEmpty(data.project_code))data.project_code else "—"))
            infoBaseBeanList.add(InfoBaseBean("项目名称",if(!TextUtils.isEmpty(data.project_name))data.project_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("申请人",if(!TextUtils.isEmpty(data.create_man_name))data.create_man_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("项目负责人",if(!TextUtils.isEmpty(data.project_manager_name))data.project_manager_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司名称",if(!TextUtils.isEmpty(data.company_name))data.company_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("运营状态",if(!TextUtils.isEmpty(data.operate_state_name))data.operate_state_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("行业领域",if(!TextUtils.isEmpty(data.industry_field_name))data.industry_field_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司规模",if(!TextUtils.isEmpty(data.company_scale_name))data.company_scale_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司来源",if(!TextUtils.isEmpty(data.company_source_name))data.company_source_name else "—"))
            // Only valuation_money is tested here. When it is present, the row joins currency
            // name, amount and unit with single spaces, so currency "人民币" and money "500" give
            // "人民币 500 万元".
            infoBaseBeanList.add(InfoBaseBean("最新估值",if(!TextUtils.isEmpty(data.valuation_money))"${data.valuation_currency_name} ${data.valuation_money} 万元" else "—"))
            infoBaseBeanList.add(InfoBaseBean("录入时间",if(!TextUtils.isEmpty(data.create_time))data.create_time else "—"))
            infoBaseBeanList.add(InfoBaseBean("所在地",if(!TextUtils.isEmpty(data.location))data.location else "—"))
            infoBaseBeanList.add(InfoBaseBean("成立时间",if(!TextUtils.isEmpty(data.founding_time))data.founding_time else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司网址",if(!TextUtils.isEmpty(data.website))data.website else "—"))
            infoBaseBeanList.add(InfoBaseBean("累计占股",if(!TextUtils.isEmpty(data.accumulated_share))data.accumulated_share else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司简介",if(!TextUtils.isEmpty(data.company_introduction))data.company_introduction else "—"))
            // Starts empty and gains each member_name followed by two spaces, so members A and B
            // give "A  B  " with the trailing spaces kept.
            var allMember = ""
            if(data.member != null && data.member.size >0){
                for (member in data.member){
                    allMember += "${member.member_name}  "
                }
            }
            // Covers both a null member list and an empty one. Because each member adds two
            // spaces, any member at all makes the string non-empty, even one whose name is blank.
            if(TextUtils.isEmpty(allMember)){
                allMember = "—"
            }
            // The member row is always added last, after the sixteen field rows.
            infoBaseBeanList.add(InfoBaseBean("项目组成员",allMember))
            return infoBaseBeanList
        }

        /**
         * Six registration rows, each using the same "—" fallback as the base info.
         */
        fun getInfoRegistrationBeanList(data: InvestmentInfoBean.InfoBean.ProjectInfoBean.RegistrationBean):ArrayList<InfoBaseBean>{
            val infoBaseBeanList = ArrayList<InfoBaseBean>()
            infoBaseBeanList.add(InfoBaseBean("法人代表",if(!TextUtils.isEmpty(data.legal_persion))data.legal_persion else "—"))
            infoBaseBeanList.add(InfoBaseBean("公司注册名",if(!TextUtils.isEmpty(data.registration_name))data.registration_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("工商注册号",if(!TextUtils.isEmpty(data.registration_number))data.registration_number else "—"))
            // Unlike the valuation row, there is no space before the unit, so "人民币" and "100" give
            // "人民币 100万元".
            infoBaseBeanList.add(InfoBaseBean("注册资本",if(!TextUtils.isEmpty(data.registration_money))"${data.registration_currency_name} ${data.registration_money}万元" else "—"))
            infoBaseBeanList.add(InfoBaseBean("注册时间",if(!TextUtils.isEmpty(data.registration_time))data.registration_time else "—"))
            infoBaseBeanList.add(InfoBaseBean("注册地点",if(!TextUtils.isEmpty(data.registration_location))data.registration_location else "—"))
            return infoBaseBeanList
        }

        /**
         * Builds the rows for a single team member. Only the first row, the name, passes true as
         * the third argument, which marks where one person's block starts.
         */
        fun getManageTeamBeanList(data: InvestmentInfoBean.InfoBean.ProjectInfoBean.ManageTeamBean):ArrayList<InfoBaseBean>{
            val infoBaseBeanList = ArrayList<InfoBaseBean>()
            infoBaseBeanList.add(InfoBaseBean("姓名",if(!TextUtils.isEmpty(data.name))data.name else "—",true))
            infoBaseBeanList.add(InfoBaseBean("职务",if(!TextUtils.isEmpty(data.position))data.position else "—"))
            infoBaseBeanList.add(InfoBaseBean("电话",if(!TextUtils.isEmpty(data.telephone))data.telephone else "—"))
            infoBaseBeanList.add(InfoBaseBean("邮箱",if(!TextUtils.isEmpty(data.email))data.email else "—"))
            infoBaseBeanList.add(InfoBaseBean("简介",if(!TextUtils.isEmpty(data.introduction))data.introduction else "—"))
            return infoBaseBeanList
        }

        fun getDirectorBoardBeanList(data: InvestmentInfoBean.InfoBean.ProjectInfoBean.DirectorBoardBean):ArrayList<InfoBaseBean>{
            val infoBaseBeanList = ArrayList<InfoBaseBean>()
            // As in getManageTeamBeanList, only the name row carries the true third argument.
            infoBaseBeanList.add(InfoBaseBean("姓名",if(!TextUtils.isEmpty(data.name))data.name else "—",true))
            infoBaseBeanList.add(InfoBaseBean("所在公司",if(!TextUtils.isEmpty(data.company_name))data.company_name else "—"))
            infoBaseBeanList.add(InfoBaseBean("电话",if(!TextUtils.isEmpty(data.telephone))data.telephone else "—"))
            infoBaseBeanList.add(InfoBaseBean("介绍",if(!TextUtils.isEmpty(data.introduction))data.introduction else "—"))
            // The vote count is turned into text with toString before the emptiness test, and that
            // same text is shown as the value.
            infoBaseBeanList.add(InfoBaseBean("票数",if(!TextUtils.isEmpty(data.votes_number.toString()))data.votes_number.toString() else "—"))
            return infoBaseBeanList
        }

        fun getFinancingHistoryBeanList(data: InvestmentInfoBean.InfoBean.ProjectInfoBean.FinancingHistoryBean):ArrayList<InfoBaseBean>{
            val infoBaseBeanList = ArrayList<InfoBaseBean>()
            // The round row is the only one that carries true, so each financing record starts at
            // its round.
            infoBaseBeanList.add(InfoBaseBean("融资轮次",if(!TextUtils.isEmpty(data.financing_rotation))data.financing_rotation else "—",true))
            infoBaseBeanList.add(InfoBaseBean("融资时间",if(!TextUtils.isEmpty(data.financing_time))data.financing_time else "—"))
            infoBaseBeanList.add(InfoBaseBean("投资方",if(!TextUtils.isEmpty(data.investor))data.investor else "—"))
            // The amount is turned into text with toString for the emptiness test. The shown value
            // joins currency name, amount and "万元", with no space before the unit.
            infoBaseBeanList.add(InfoBaseBean("融资金额",if(!TextUtils.isEmpty(data.financing_money.toString()))"${data.financing_currency_name} ${data.financing_money}万元" else "—"))
            infoBaseBeanList.add(InfoBaseBean("报道链接",if(!TextUtils.isEmpty(data.report_link))data.report_link else "—"))
            return infoBaseBeanList
        }

        /**
         * Flattens every group of material entries into one list. It changes the input beans in
         * place: the first entry of each non-empty group gets first = true and the group name as
         * parentName, and every later entry gets first = false. For example, group A with two
         * entries and an empty group B give three items: A1 (first, parent A), A2 (not first), and
         * a placeholder (first, parent B).
         */
        fun getMaterialListData(item: InvestmentInfoBean.InfoBean.ProjectDataBean): ArrayList<InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean>{
            val list = ArrayList<InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean>()
            for (itemData in item.data) {
                if (itemData.data != null && itemData.data.size > 0) {
                    // only the first entry of each group carries the group name
                    for (i in 0 until itemData.data.size){
                        if(i == 0){
                            itemData.data[i].first = true
                            itemData.data[i].parentName = itemData.name
                        }else{
                            // Later entries keep whatever parentName they already had. Only first
                            // is reset here.
                            itemData.data[i].first = false
                        }
                    }
                    // Adds the same bean objects, not copies, so later changes through the
                    // returned list also show in item.
                    list.addAll(itemData.data)
                } else{
                    // empty group: add a placeholder entry so the group header still shows
                    val dataBean = InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean()
                    dataBean.first = true
                    dataBean.parentName = itemData.name
                    list.add(dataBean)
                }
            }
            return list
        }
    }
}
