/*
 * Lists rule documents in an expandable list and opens the one the user picks. The activity serves
 * as the view of a RulePresenter, which hands itself back through setPresenter while it is
 * constructed. onCreate then asks the presenter for the list, and processComplete appends the
 * result to the adapter's backing list. An item click goes back to the presenter as a detail
 * request, and processDetailComplete shows either plain text or an attachment.
 */
package com.solmera.oa.business.presentation;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.solmera.data.model.bean.RuleBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.RuleAdapter;
import com.solmera.oa.business.contract.RuleContract;
import com.solmera.oa.business.presenter.RulePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 规章制度
 */
public class RuleActivity extends KnBaseActivity implements RuleContract.View {

    private ExpandableListView mExpandListView;
    /**
     * Shared with RuleAdapter by reference, so filling this list and calling notifyDataSetChanged
     * is how rows appear; results are appended, not swapped in for earlier ones.
     */
    private List<RuleBean.InfoBean> info = new ArrayList<>();
    private RuleAdapter adapter;
    private RuleContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // the presenter registers itself through setPresenter
        new RulePresenter(this);
        setTitle(getStrings(R.string.title_rule));
        initView();
        // Null only if the presenter did not call setPresenter during construction.
        if (mPresenter != null) {
            mPresenter.getRuleList();
        }
    }

    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        adapter = new RuleAdapter(RuleActivity.this, info, new RuleAdapter.OnItemClickListener() {
            @Override
            public void onClick(String id, String title) {
                if (mPresenter != null) {
                    mPresenter.getRuleDetail(id, title);
                }
            }
        });
        mExpandListView.setAdapter(adapter);
    }

    @Override
    public void processComplete(RuleBean data) {
        if (data.getInfo() != null) {
            info.addAll(data.getInfo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(RuleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processDetailComplete(DataResult data, String title) {
        // An empty ATTACHMENT means the rule is plain text and opens in RuleDeTailActivity;
        // otherwise the attachment link opens under a file name built from the clicked title.
        if (data.items.getItem(0) != null) {
            String ATTACHMENT = data.items.getItem(0).getString("ATTACHMENT");// 详情链接
            if ("".equals(ATTACHMENT)) {
                String text = data.getItem(0).getString("POST_INFO");
                String titles = data.getItem(0).getString("POST_TITLE");
                RuleDeTailActivity.showClass(this, titles, text);
            } else {
                String _fileName;
                // The file name keeps the text after the last dot: title 'Leave' with
                // 'x/rules.pdf' gives 'Leave.pdf'. A link without dots still splits into one
                // element, giving 'Leave.' plus the whole link. Only a link made entirely of dots
                // yields no parts and falls back to the raw link.
                String[] arr = ATTACHMENT.split("\\.");
                if (arr.length > 0) {
                    _fileName = title + "." + arr[arr.length - 1];// 打开链接文件,带后缀
                } else {
                    _fileName = ATTACHMENT;
                }
                AttachmentWebActionActivity.showClass(this, ATTACHMENT, _fileName, "", true);
            }
        }
    }
}
