/*
 * Collects a new work-agency request: a process chosen from a list loaded through the presenter, a
 * start time and an end time picked to the minute, and the agent's uid and name passed in through
 * showClass. processId doubles as a state flag. It is -1 until a process is picked, -2 when the
 * loaded list is empty, and otherwise the picked process id. Every time selection runs
 * compareTime, which strikes out the end time in red while it is not later than the start. The
 * submit button repeats that check before sending. An AgentEventBus event with opt 3001 closes the
 * screen.
 */
package com.solmera.oa.mine.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.solmera.common.util.ActivityStack;
import com.solmera.common.util.DateFormatUtils;
import com.solmera.data.model.bean.AgentProcessBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.eventbus.AgentEventBus;
import com.solmera.oa.mine.contract.AgentSubmitContract;
import com.solmera.oa.mine.presenter.AgentSubmitPresenter;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentSubmitActivity extends KnBaseParamActivity implements AgentSubmitContract.View {
    private View mLayoutProcess;
    private TextView mTextProcess;

    private View mLayoutStartTime;
    private TextView mTextStartTime;

    private View mLayoutEndTime;
    private TextView mTextEndTime;

    private TextView mTextName;
    private Button mBtnSubmit;

    /**
     * These strings are formatted as "yyyy-MM-dd HH:mm" and sent to the presenter. startDate and
     * endDate hold the same picks as Date values for comparison.
     */
    private String startTime;
    private String endTime;
    private String name;
    private String uid;
    /**
     * -1 means no process has been picked yet; -2 is set when the presenter returns no processes.
     */
    private int processId = -1;
    private Date startDate;
    private Date endDate;

    /**
     * Each picker is built on first use and then reused rather than rebuilt.
     */
    private TimePickerView startTimePickView;
    private TimePickerView endTimePickView;
    private OptionsPickerView processPickView;

    private AgentSubmitContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_submit);
        new AgentSubmitPresenter(this);
        EventBus.getDefault().register(this);

        setTitle(getStrings(R.string.title_agent_submit));
        initView();
        // At this point no time has been picked, so both dates are null and nothing changes.
        // compareTime only acts once both pickers have been used.
        compareTime();

        if (mPresenter != null) {
            mPresenter.getProcessList();
        }
    }

    /**
     * Starts this screen with the agent's uid and display name as the "uid" and "name" extras,
     * which onInitParams reads back.
     */
    public static void showClass(Activity paramActivity, String uid, String name) {
        Intent intent = new Intent(paramActivity, AgentSubmitActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        paramActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra becomes an empty string instead of null.
        uid = bundle.getString("uid", "");
        name = bundle.getString("name", "");
    }

    private void initView() {
        mLayoutProcess = findViewById(R.id.mLayoutProcess);
        mLayoutStartTime = findViewById(R.id.mLayoutStartTime);
        mLayoutEndTime = findViewById(R.id.mLayoutEndTime);
        // The name view is looked up by an id from the com.solmera.data R class, not this module's
        // R.
        mTextName = (TextView) findViewById(com.solmera.data.R.id.mTextName);
        mTextProcess = (TextView) findViewById(R.id.mTextProcess);
        mTextStartTime = (TextView) findViewById(R.id.mTextStartTime);
        mTextEndTime = (TextView) findViewById(R.id.mTextEndTime);
        mBtnSubmit = (Button) findViewById(R.id.mBtnSubmit);

        mTextName.setText(name);
        mLayoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePickView();
            }
        });

        mLayoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePickView();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter != null){
                    // Checks run in this order: a process is picked, processes are available, both
                    // times are picked, and the end is strictly after the start. The first failing
                    // check shows a toast and stops. For example, start 10:00 and end 10:00 is
                    // rejected because equal times count as invalid.
                    if(processId == -1){
                        showToast("请选择代理流程");
                        return;
                    }
                    if(processId == -2){
                        showToast("没有可代理流程");
                        return;
                    }
                    if(endDate == null || startDate == null){
                        showToast("请选择代理时间");
                        return;
                    }
                    if(endDate.getTime() <= startDate.getTime()){
                        showToast("结束时间不能小于开始时间");
                        return;
                    }
                    // The formatted strings are sent, not the Date fields.
                    mPresenter.submit(String.valueOf(processId), uid, startTime, endTime);
                }
            }
        });
    }

    @Override
    public void processProcessComplete(final AgentProcessBean agentHomeBean) {
        //可代理流程
        if(agentHomeBean.getInfo() != null && agentHomeBean.getInfo().size() > 0){
            mLayoutProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProcessPickView(agentHomeBean);
                }
            });
            //没有可代理流程
        } else {
            mTextProcess.setText("没有找到可代理流程");
            mTextProcess.setTextColor(getResources().getColor(R.color.text_999));
            processId = -2;
        }
    }

    private void showProcessPickView(final AgentProcessBean agentHomeBean) {
        // The picker is built from the bean of the first call only. A later bean would be ignored
        // because the cached view is reused.
        if(processPickView == null){
            IDialog dialog = new KnDialogPlus();
            ArrayList<IPickerViewData> info = new ArrayList<>();
            info.addAll(agentHomeBean.getInfo());
            processPickView = dialog.showListEntityPickerView(this, info, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes the copied list, which keeps the order of getInfo(), so the
                    // same index reads the id and name from the bean.
                    processId = agentHomeBean.getInfo().get(options1).getP_ID();
                    mTextProcess.setText(agentHomeBean.getInfo().get(options1).getP_NAME());
                }
            });
        }

        processPickView.show();
    }

    private void showStartTimePickView() {
        if(startTimePickView == null){
            // setType shows year, month, day, hour and minute but no seconds. The picker starts at
            // the current time when it is first built.
            startTimePickView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mTextStartTime.setText(DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm"));
                    // The display and the submitted value use the same pattern, so seconds never
                    // reach the presenter.
                    startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm");
                    startDate = date;
                    compareTime();
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setDate(Calendar.getInstance()).setBackgroundId(0xFFFFFF).setDecorView(null).setCancelText("取消").setSubmitText("确定").setSubCalSize(16).build();
        }

        startTimePickView.show();
    }

    private void showEndTimePickView() {
        if(endTimePickView == null){
            // Works the same way as the start picker, but writes endTime, endDate and
            // mTextEndTime.
            endTimePickView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mTextEndTime.setText(DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm"));
                    endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm");
                    endDate = date;
                    compareTime();
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setDate(Calendar.getInstance()).setBackgroundId(0xFFFFFF).setDecorView(null).setCancelText("取消").setSubmitText("确定").setSubCalSize(16).build();
        }

        endTimePickView.show();
    }

    private void compareTime(){
        // toString drops any earlier span, so the strikethrough is always applied to, or cleared
        // from, plain text.
        String str = mTextEndTime.getText().toString();
        if(startDate != null && endDate != null){
            // Example: start 10:00 with end 09:30, or with an equal end, turns the end text red
            // and strikes it through. Changing the end to 11:00 restores the text_666 colour and
            // plain text.
            if(endDate.getTime() <= startDate.getTime()){
                mTextEndTime.setTextColor(getResources().getColor(R.color.red_500));
                Spannable spanStrikethrough = new SpannableString(str);
                StrikethroughSpan stSpan = new StrikethroughSpan();
                // The span covers the whole string, from index 0 to its length.
                spanStrikethrough.setSpan(stSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTextEndTime.setText(spanStrikethrough);
            } else {
                mTextEndTime.setTextColor(getResources().getColor(R.color.text_666));
                mTextEndTime.setText(str);
            }
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(AgentSubmitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, so events stop reaching this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgentEventBus event) {
        if(event.opt == 3001){
            // Closes this screen, then also finishes whatever activity ActivityStack reports as
            // top.
            AgentSubmitActivity.this.finish();
            ActivityStack.getInstanse().getTopActivity().finish();
        }
    }
}
