/*
 * Lets the user edit their personal signature and save it through the friends-circle presenter.
 * onCreate binds the text field, creates the presenter, reads the stored user name and wires the
 * title bar's save button, whose click calls setIntroduce. Given a successful bean, booleanBean
 * closes the screen and posts a sticky event; otherwise it shows a toast.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageFCEventBus;

import org.greenrobot.eventbus.EventBus;

public class FriendsCircleAddSigActivity extends KnBaseActivity implements FriendsCircleContract.View {

    @Bind(R.id.et_content)
    EditText et_content;
    String userName;
    /**
     * The value the edit starts from and the value the save button compares against. It stays ""
     * in this class, so the field opens empty.
     */
    String name = "";
    FriendsCircleContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_add_sig);
        ButterKnife.bind(this);
        setTitle("编辑个性签名");
        setRightTitle("保存");

        et_content.setText(name);

        new FriendsCirclePresenter(this);

        initView();

        // Read from UserSharedPreferences under "userName", with "" when nothing is stored. It is
        // sent along with the new text on save.
        userName = UserSharedPreferences.getString("userName", "");

        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                // Empty text is ignored and the screen stays open. Text equal to name closes the
                // screen without a request, and any other text goes to setIntroduce together with
                // userName.
                if (!TextUtils.isEmpty(content)) {
                    if (name.equals(content)) {
                        finish();
                    } else {
                        // Skipped silently when no presenter has been set, so the click then has
                        // no effect.
                        if (mPresenter != null) {
                            mPresenter.setIntroduce(userName, content);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_content.getText().toString();
            }
        });
    }


    /**
     * Only unbinds the views. This screen posts to EventBus but never registers with it, so there
     * is nothing to unregister.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {

        mPresenter = presenter;

    }

    @Override
    public void getListHome(FCircleHomeListBean data, boolean isShowDialog) {

    }

    @Override
    public void addComment(FCircleAdminBean data, int index) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean isCare) {

    }

    @Override
    public void ThumbUp(boolean isThumbUp, boolean isCare) {

    }

    /**
     * A null bean and a bean whose isSuccess is false both give the same toast and keep the screen
     * open for another try.
     */
    @Override
    public void booleanBean(FCircleBooleanBean data, int dateIndex) {
        if (data != null) {
            if (data.isSuccess()) {
                finish();
                // Posted sticky, so a subscriber that registers after this screen closes still
                // receives the event built with 1 and an empty string. finish only schedules the
                // close, so this post still runs.
                EventBus.getDefault().postSticky(new MessageFCEventBus(1, ""));
            } else {
                showToast("保存失败");
            }
        } else {
            showToast("保存失败");
        }
    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }


    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void processFailure(String error) {
        showToast(error);
    }

    @Override
    public void FollowTopic(boolean isFocus, boolean thunbupID, int index) {

    }

    @Override
    public void FeedOperations(boolean isThumbUp, boolean isCare, int index) {

    }
}
