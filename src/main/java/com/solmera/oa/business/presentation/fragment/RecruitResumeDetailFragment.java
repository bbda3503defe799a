/*
 * Shows one resume as a vertical stack of card views inside a detail screen, and feeds the host
 * activity its title and bottom-button settings. On first view creation the fragment registers for
 * events, creates the presenter and, after a short delay, asks it for the detail of the id passed
 * in the arguments. The presenter's result arrives in processDetailComplete, which sets the title
 * and bottom button, clears the container and rebuilds every card through the static buildCards. A
 * RecruitEventBus event with opt 1 or 2 repeats the same request, so the cards are rebuilt in
 * place.
 */
package com.solmera.oa.business.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solmera.data.model.bean.recruit.RecruitCommentListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.TalentDetailViewHolder;
import com.solmera.oa.business.adapter.TalentPoolDetailAdapter;
import com.solmera.oa.business.contract.TalentPoolDetailContract;
import com.solmera.oa.business.presentation.recruit.RecruitDetailActivity;
import com.solmera.oa.business.presenter.TalentPoolDetailPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.widget.loadingview.LVCircularSmile;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitResumeDetailFragment extends KnBaseFragment implements TalentPoolDetailContract.View {

    /**
     * Container that buildCards fills with cards; it is cleared before each rebuild.
     */
    private LinearLayout mLayoutParent;

    /**
     * Resume id from the arguments, read in initView and reused by every later reload; it stays
     * empty until then.
     */
    private String id = "";
    /**
     * Selects the title format in processDetailComplete: 1 uses the applied position, any other
     * value uses the first interview's position.
     */
    private int from;
    /**
     * Filled only through setPresenter; the presenter created in onCreateView is not stored here
     * directly, hence the null checks before each request.
     */
    private TalentPoolDetailContract.Presenter mPresenter;

    private LVCircularSmile mLoadingView;

    /**
     * Host activity, set only when it is a RecruitDetailActivity; it receives the title and
     * bottom-button calls.
     */
    private RecruitDetailActivity paramsActivity;
    /**
     * Inflated view kept for the fragment's lifetime so a recreated view reuses the same cards
     * instead of inflating and loading again.
     */
    private View rootView;
    /**
     * Cleared once onCreateView finds a cached rootView, so onViewCreated skips initView and no
     * second load is scheduled.
     */
    private boolean isFirst = true;

    /**
     * Factory that puts id and from into the fragment arguments, which the framework keeps when it
     * recreates the fragment; initView reads them back.
     */
    public static RecruitResumeDetailFragment instance(String id, int from) {
        RecruitResumeDetailFragment fragment = new RecruitResumeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 为了防止重复加载，此处将其缓存并返回
        if (rootView == null) {
            // Registration and presenter creation happen only inside this branch, so they run once
            // per fragment instance even if the view is requested again; registering the same
            // subscriber twice would make EventBus throw.
            rootView = inflater.inflate(R.layout.fragment_recruit_resume_detail, container, false);
            EventBus.getDefault().register(this);

            // The instance is not kept here; mPresenter is set only when setPresenter is called
            // with a presenter.
            new TalentPoolDetailPresenter(this);
        } else {
            isFirst = false;
        }


        // 检查视图是否被添加到父类，如果是，则移除之
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view can have only one parent, so the cached view must be detached from its old
            // container before the framework attaches it again.
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first creation wires up the views and starts the load; later creations return
        // the cached, already filled view.
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {

        mLoadingView = (LVCircularSmile) view.findViewById(R.id.loading_view);
        mLayoutParent = (LinearLayout) view.findViewById(R.id.mLayoutParent);

        mLoadingView.startAnim(800);
        mLoadingView.setViewColor(mActivity.getColors(R.color.text_acac));
        // Arguments are read here rather than in onCreateView; missing values default to an empty
        // id and from 1.
        id = getArguments().getString("id", "");
        from = getArguments().getInt("from", 1);

        // The request is posted 300 ms later on this thread's looper instead of being made right
        // away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards the case where setPresenter has not been called; then nothing is
                // requested and the loading view keeps spinning.
                if (mPresenter != null) {
                    mPresenter.getTalentPoolDetail(id, 0, 0);
                }
            }
        }, 300);

    }


    @Override
    public void processFailure(String msg) {
        toast(msg);
    }

    @Override
    public void setViewPagerScrollEnable(boolean enable) {

    }


    @Override
    public void setPresenter(TalentPoolDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves paramsActivity null, which initBottomButton checks before use.
        if((activity instanceof RecruitDetailActivity))
        {
            paramsActivity = (RecruitDetailActivity) activity;
        }
    }

    /**
     * Passes the button code and the chosen interview or feedback values to the host activity; it
     * does nothing when the host is not a RecruitDetailActivity.
     */
    private void initBottomButton(String button, String ids, int itype, int istate)
    {
        if (paramsActivity != null)
        {
            paramsActivity.initBottom(button, ids, itype, istate);
        }
    }

    @Override
    public void processDetailComplete(TalentPoolDetailBean data, int position) {

        // With from 1 the title is the applied position plus the name, such as "Designer-Li";
        // otherwise the first interview's position is used, and with no interviews the title is
        // just the name.
        if (from == 1) {
            String name = (data.getInfo().getBase().getBase().getAPPLY_POSITION_EXT() + "-" + data.getInfo().getBase().getBase().getNAME());
            paramsActivity.setTitle(name);
        } else {
            String name = (data.getInfo().getInterview() != null && data.getInfo().getInterview().size() > 0 ?
                    (data.getInfo().getInterview().get(0).getBase().getPOSITION() + "-" + data.getInfo().getBase().getBase().getNAME())
                    : data.getInfo().getBase().getBase().getNAME());
            paramsActivity.setTitle(name);
        }

        mLoadingView.setVisibility(View.GONE);
        // Rebuilds start from an empty container, so a reload triggered by an event replaces the
        // cards instead of appending a second copy.
        mLayoutParent.removeAllViews();

        // Defaults sent when the button code matches neither case, or when the matching id list is
        // empty: an empty id string and 0 for type and state.
        String ids = "";
        int itype = 0;
        int istate = 0;
        // For "add_evaluate" the bottom button gets the id, type and state of the first interview
        // entry; for "feedback" it gets only the first feedback id, and type and state stay 0.
        if (data.getInfo().getButton().equals("add_evaluate") && data.getInfo().getInterview_id().size() > 0)
        {
            ids = String.valueOf(data.getInfo().getInterview_id().get(0).getID());
            itype = data.getInfo().getInterview_id().get(0).getIV_TYPE();
            istate = data.getInfo().getInterview_id().get(0).getIV_STATE();
        }
        else if (data.getInfo().getButton().equals("feedback") && data.getInfo().getFeedback_id().size() > 0)
        {
            ids = String.valueOf(data.getInfo().getFeedback_id().get(0));
        }
        initBottomButton(data.getInfo().getButton(), ids, itype, istate);

        buildCards(mActivity, data, mLayoutParent);
    }

    /**
     * The resume's cards (basic information, intention, experience, education, self-assessment, attachment) for
     * the detail, added to mLayoutParent; the talent-pool detail pages show the same cards.
     */
    public static void buildCards(final Activity activity, TalentPoolDetailBean data, LinearLayout mLayoutParent) {
        // Each section is a header card of type 1 followed by one or more content cards, all
        // appended in order; nothing is added when the container or the info part is null.
        if (mLayoutParent != null && data.getInfo() != null) {
            // Shared by most cards and captured by the attachment click listener, hence final.
            final TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean infoBean = data.getInfo().getBase().getBase();

            //基本信息
            TalentPoolDetailAdapter.TalentDetailCard card1 = new TalentPoolDetailAdapter.TalentDetailCard();
            card1.setType(1);
            card1.setTitle("基本信息");
            card1.setTitleDrawable(R.drawable.ic_talent_basic);

            View view1 = TalentDetailViewHolder.buildView(activity, card1, mLayoutParent);
            mLayoutParent.addView(view1);

            TalentPoolDetailAdapter.TalentDetailCard card2 = new TalentPoolDetailAdapter.TalentDetailCard();
            card2.setType(2);
            card2.setPhoneNum(infoBean.getPHONE());
            card2.setEmail(infoBean.getMAIL());
            card2.setAddress(infoBean.getADDRESS());
            card2.setBirthday(infoBean.getBIRTHDAY());

            card2.setWorkLife(infoBean.getWorklife());


            // Marital codes 1 to 3 get their own labels; any other value gets the fallback label.
            if (infoBean.getMARRIED() == 1) {
                card2.setMarried("已婚");
            } else if (infoBean.getMARRIED() == 2) {
                card2.setMarried("未婚");
            } else if (infoBean.getMARRIED() == 3) {
                card2.setMarried("离异");
            } else {
                card2.setMarried("未知");
            }

            // Degree codes 1 to 5 map to labels from below college to doctorate, and any other
            // code falls back to the unknown label.
            switch (infoBean.getDEGREE()) {
                case 1:
                    card2.setMaxEducation("专科以下");
                    break;
                case 2:
                    card2.setMaxEducation("专科");
                    break;
                case 3:
                    card2.setMaxEducation("本科");
                    break;
                case 4:
                    card2.setMaxEducation("硕士");
                    break;
                case 5:
                    card2.setMaxEducation("博士");
                    break;
                default:
                    card2.setMaxEducation("未知");
                    break;
            }

            // Only code 1 gets the first label; every other value, 0 included, gets the second.
            card2.setFertility(infoBean.getFERTILITY() == 1 ? "已育" : "未育");

            View view2 = TalentDetailViewHolder.buildView(activity, card2, mLayoutParent);
            mLayoutParent.addView(view2);

            //求职意向
            TalentPoolDetailAdapter.TalentDetailCard card3 = new TalentPoolDetailAdapter.TalentDetailCard();
            card3.setType(1);
            card3.setTitle("求职意向");
            card3.setTitleDrawable(R.drawable.ic_interview_intention);

            View view3 = TalentDetailViewHolder.buildView(activity, card3, mLayoutParent);
            mLayoutParent.addView(view3);


            TalentPoolDetailAdapter.TalentDetailCard card4 = new TalentPoolDetailAdapter.TalentDetailCard();
            card4.setType(9);

            String content = "";
            // Both bounds 0 means the salary is to be discussed; otherwise the range is shown as
            // given, so 8000 and 12000 become "8000 - 12000".
            if (infoBean.getEXPECT_SALARY_L() == 0 && infoBean.getEXPECT_SALARY_H() == 0) {
                content += "面谈";
            } else {
                content += infoBean.getEXPECT_SALARY_L() + " - " + infoBean.getEXPECT_SALARY_H();
            }

            // Working-status codes 1 to 3 get labels, and anything else gets the unknown label.
            switch (infoBean.getWORKING()) {
                case 1:
                    card4.setIntentionStatus("在职");
                    break;
                case 2:
                    card4.setIntentionStatus("离职");
                    break;
                case 3:
                    card4.setIntentionStatus("正在找工作");
                    break;

                default:
                    card4.setIntentionStatus("未知");
                    break;
            }

            card4.setIntentionSalary(content);

            content = "";
            if (infoBean.getAPPLY_POSITION_NAME() != null) {
                // Trimming removes outer whitespace, and the two replaceAll calls then remove
                // inner carriage returns and line feeds, so "Java\nEngineer" becomes
                // "JavaEngineer".
                content += infoBean.getAPPLY_POSITION_NAME().trim().replaceAll("\r", "").replaceAll("\n", "");
            } else {
                content += "未知";
            }

            card4.setIntentionPosition(content);

            View view4 = TalentDetailViewHolder.buildView(activity, card4, mLayoutParent);
            mLayoutParent.addView(view4);


            //最近职业状况
            TalentPoolDetailAdapter.TalentDetailCard card5 = new TalentPoolDetailAdapter.TalentDetailCard();
            card5.setType(1);
            card5.setTitle("最近职业状况");
            card5.setTitleDrawable(R.drawable.ic_talent_work_state);

            View view5 = TalentDetailViewHolder.buildView(activity, card5, mLayoutParent);
            mLayoutParent.addView(view5);


            TalentPoolDetailAdapter.TalentDetailCard card6 = new TalentPoolDetailAdapter.TalentDetailCard();
            card6.setType(3);
            card6.setCurrentCompany(infoBean.getCURRENT_COMPANY());
            card6.setCurrentWorkType(infoBean.getCURRENT_POSITION());

            String currentSalary;
            // Zero is treated as not given; any other amount is shown per month, so 15000 becomes
            // "15000元/月".
            if (infoBean.getCURRENT_SALARY() == 0) {
                currentSalary = "未知";
            } else {
                currentSalary = infoBean.getCURRENT_SALARY() + "元/月";
            }
            card6.setCurrentSalary(currentSalary);

            View view6 = TalentDetailViewHolder.buildView(activity, card6, mLayoutParent);
            mLayoutParent.addView(view6);


            // Work and project sections, header included, are added only when their list is
            // non-null and non-empty, with one content card per entry in list order.
            if (data.getInfo().getBase().getWork() != null && data.getInfo().getBase().getWork().size() > 0) {

                //工作经验
                TalentPoolDetailAdapter.TalentDetailCard card7 = new TalentPoolDetailAdapter.TalentDetailCard();
                card7.setType(1);
                card7.setTitle("工作经验");
                card7.setTitleDrawable(R.drawable.ic_talent_work_history);

                View view7 = TalentDetailViewHolder.buildView(activity, card7, mLayoutParent);
                mLayoutParent.addView(view7);

                for (TalentPoolDetailBean.InfoBean.BaseBeanX.WorkBean item : data.getInfo().getBase().getWork()) {
                    TalentPoolDetailAdapter.TalentDetailCard card8 = new TalentPoolDetailAdapter.TalentDetailCard();
                    card8.setType(4);
                    card8.setWork(item);

                    View view8 = TalentDetailViewHolder.buildView(activity, card8, mLayoutParent);
                    mLayoutParent.addView(view8);
                }
            }

            if (data.getInfo().getBase().getProject() != null && data.getInfo().getBase().getProject().size() > 0) {

                //项目经验
                TalentPoolDetailAdapter.TalentDetailCard card9 = new TalentPoolDetailAdapter.TalentDetailCard();
                card9.setType(1);
                card9.setTitle("项目经验");
                card9.setTitleDrawable(R.drawable.ic_talent_project_history);

                View view9 = TalentDetailViewHolder.buildView(activity, card9, mLayoutParent);
                mLayoutParent.addView(view9);

                for (TalentPoolDetailBean.InfoBean.BaseBeanX.ProjectBean item : data.getInfo().getBase().getProject()) {
                    TalentPoolDetailAdapter.TalentDetailCard card10 = new TalentPoolDetailAdapter.TalentDetailCard();
                    card10.setType(5);
                    card10.setProject(item);

                    View view10 = TalentDetailViewHolder.buildView(activity, card10, mLayoutParent);
                    mLayoutParent.addView(view10);
                }
            }

            //教育经历
            TalentPoolDetailAdapter.TalentDetailCard card11 = new TalentPoolDetailAdapter.TalentDetailCard();
            card11.setType(1);
            card11.setTitle("教育经历");
            card11.setTitleDrawable(R.drawable.ic_talent_education);

            View view11 = TalentDetailViewHolder.buildView(activity, card11, mLayoutParent);
            mLayoutParent.addView(view11);

            // Unlike work and projects, the education header is always shown and the list is
            // iterated without a null or size check.
            for (TalentPoolDetailBean.InfoBean.BaseBeanX.EducationBean item : data.getInfo().getBase().getEducation()) {
                TalentPoolDetailAdapter.TalentDetailCard card12 = new TalentPoolDetailAdapter.TalentDetailCard();
                card12.setType(6);
                card12.setEdu(item);

                View view12 = TalentDetailViewHolder.buildView(activity, card12, mLayoutParent);
                mLayoutParent.addView(view12);
            }

            //自我评价
            TalentPoolDetailAdapter.TalentDetailCard card13 = new TalentPoolDetailAdapter.TalentDetailCard();
            card13.setType(1);
            card13.setTitle("自我评价");
            card13.setTitleDrawable(R.drawable.ic_talent_mine);

            View view13 = TalentDetailViewHolder.buildView(activity, card13, mLayoutParent);
            mLayoutParent.addView(view13);

            TalentPoolDetailAdapter.TalentDetailCard card14 = new TalentPoolDetailAdapter.TalentDetailCard();
            card14.setType(7);
            card14.setSelfAssessment(infoBean.getSELF_EVALUATION());

            View view14 = TalentDetailViewHolder.buildView(activity, card14, mLayoutParent);
            mLayoutParent.addView(view14);

            //附件简历
            if (!"".equals(infoBean.getATTACHMENT())) {

                TalentPoolDetailAdapter.TalentDetailCard card15 = new TalentPoolDetailAdapter.TalentDetailCard();
                card15.setType(1);
                card15.setTitle("附件简历");
                card15.setTitleDrawable(R.drawable.ic_talent_attachment);

                View view15 = TalentDetailViewHolder.buildView(activity, card15, mLayoutParent);
                mLayoutParent.addView(view15);

                final TalentPoolDetailAdapter.TalentDetailCard card16 = new TalentPoolDetailAdapter.TalentDetailCard();
                card16.setType(8);

                // The display name comes from the ATTACHMENT_ARR entry whose key matches; with no
                // match the raw key itself is shown.
                int index = getAttachmentIndex(infoBean.getATTACHMENT(), infoBean.getATTACHMENT_ARR());
                if (index != -1) {
                    card16.setATTACHMENT(infoBean.getATTACHMENT_ARR().get(index).getNAME_VALUE());
                } else {
                    card16.setATTACHMENT(infoBean.getATTACHMENT());
                }
                View view16 = TalentDetailViewHolder.buildView(activity, card16, mLayoutParent);
                view16.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The download URL and the second argument use the
                                                  // raw attachment key, while the card's display name
                                                  // is passed last; card16 is final so the listener
                                                  // can read it.
                                                  String url = "https://hrm.example/file/download?name=" + infoBean.getATTACHMENT();
                                                  AttachmentWebActionActivity.showClass(
                                                          activity,
                                                          url,
                                                          infoBean.getATTACHMENT(),
                                                          card16.getATTACHMENT()
                                                  );
                                              }
                                          }
                );

                mLayoutParent.addView(view16);

            }

        }
    }

    /**
     * Linear scan that returns the position of the first entry whose NAME_KEY equals key, or -1
     * when none does or the list is empty; for keys [a, b, b] and key b it returns 1.
     */
    private static int getAttachmentIndex(String key, List<TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean.ATTACHMENTARRBean> list) {
        int result = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNAME_KEY().equals(key)) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public void feedbackComplete(String text, int position) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView, so the fragment receives events for
        // as long as it exists, not just while its view does.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecruitEventBus event) {
        // Only opt 1 and 2 reload the detail for the stored id; the result goes through
        // processDetailComplete again, which clears and rebuilds the cards.
        if (event.opt == 1 || event.opt == 2) {
            if (mPresenter != null) {
                mPresenter.getTalentPoolDetail(id, 0, 0);
            }
        }

    }



}
