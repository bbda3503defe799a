/*
 * Runs a talent-pool search screen with two stacked lists: a history list of past search terms and
 * a paged result list, only one of which is visible at a time. Pressing Enter or tapping a history
 * entry resets paging, asks the talent-pool presenter for page 1 and switches to the result list.
 * Results arrive through processSearchComplete and history arrives through processHistoryComplete.
 * Both presenters attach themselves through setPresenter and setHistoryPresenter, and every call
 * to them is guarded by a null check. Clearing the search box switches back to the history list
 * and empties the results.
 */
package com.solmera.oa.business.presentation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.db.GMHistory;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.GameNumHistoryAdapter;
import com.solmera.oa.business.adapter.HRMTalentPool2Adapter;
import com.solmera.oa.business.contract.HistoryContract;
import com.solmera.oa.business.contract.TalentPoolContract;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.solmera.oa.business.presenter.HistoryPresenter;
import com.solmera.oa.business.presenter.TalentPoolPresenter;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator;
import com.solmera.widget.toolbar.KnToolbar;

import java.util.ArrayList;
import java.util.List;

public class TalentPoolSearchActivity extends KnBaseActivity implements TalentPoolContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, HistoryContract.View<HistoryListBean> {
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewResult;
    private HRMTalentPool2Adapter hrmTalentPoolAdapter;
    private GameNumHistoryAdapter historyAdapter;
    private TalentPoolContract.Presenter mPresenter;
    private HistoryContract.Presenter mHistoryPresenter;

    /**
     * Page number of the result list most recently requested; each new search sets it back to 1,
     * and load-more raises it before asking for the next page.
     */
    private int page = 1;

    /**
     * Filled only by addItemCardData, which rebuilds it from scratch on each call.
     */
    private ArrayList<TalentPoolFragment.ItemCard> itemCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_num_search);

        // The presenter instances are not kept here; the fields are set only when the presenters
        // call setHistoryPresenter and setPresenter.
        new HistoryPresenter(this);
        new TalentPoolPresenter(this);

        setSearchModel(true);
        setEmptyText(getStrings(R.string.empty_search));

        if (getEditSearch() != null) {
            getEditSearch().setHint("请输入职位、候选人姓名");
            getEditSearch().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter reaches this listener on both key down and key up, so acting only on
                    // ACTION_UP starts one search per press.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            InputMethodUtils.hideSoftInput(TalentPoolSearchActivity.this);
                            String search = getEditSearch().getText().toString();
                            // An empty box starts no search; with the text "java" the request is
                            // page 1 for "java".
                            if (mPresenter != null && !"".equals(search)) {
                                page = 1;
                                mPresenter.searchTalentPoolList(page, search);
                                mRecyclerView.setVisibility(View.GONE);
                                mRecyclerViewResult.setVisibility(View.VISIBLE);
                                if (mHistoryPresenter != null) {
                                    // History is reloaded after a search so the list can pick up
                                    // the term the presenter may have just stored.
                                    mHistoryPresenter.getHistoryList(1002);
                                }
                            }
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the edit box still gets
                    // its default handling.
                    return false;
                }
            });
            setOnSearchTextChangedListener(new KnToolbar.onSearchTextChangedListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only a cleared box reacts here; other edits start no search until Enter or a
                    // history tap.
                    if (s != null) {
                        if ("".equals(s.toString())) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerViewResult.setVisibility(View.GONE);

                            dismissEmptyView();
                            hrmTalentPoolAdapter.getData().clear();
                            hrmTalentPoolAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // initView must run before the history request below, because processHistoryComplete
        // writes into historyAdapter.
        initView();

        if (mHistoryPresenter != null) {
            mHistoryPresenter.getHistoryList(1002);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
        historyAdapter = new GameNumHistoryAdapter(new GameNumHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String history) {
                // Putting the entry into the box matters because later load-more requests read the
                // search term back from it.
                if (mPresenter != null && !"".equals(history) && getEditSearch() != null) {
                    page = 1;
                    getEditSearch().setText(history);
                    getEditSearch().setSelection(history.length());
                    mPresenter.searchTalentPoolList(page, history);
                    mRecyclerView.setVisibility(View.GONE);
                    mRecyclerViewResult.setVisibility(View.VISIBLE);
                    if (mHistoryPresenter != null) {
                        mHistoryPresenter.getHistoryList(1002);
                    }
                }
            }

            @Override
            public void removeItem(GMHistory history) {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter.removeHistory(1002, history.getContent());
                    int position = historyAdapter.getData().indexOf(history);
                    historyAdapter.remove(position);
                }
                // Once the last entry is gone, the footer that clears all history is dropped as
                // well.
                if (historyAdapter.getData().size() == 0) {
                    historyAdapter.removeAllFooterView();
                }
            }
        });
        mRecyclerView.setAdapter(historyAdapter);
        mRecyclerViewResult = (RecyclerView) findViewById(R.id.recycleResult);
        mRecyclerViewResult.setHasFixedSize(false);
        mRecyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; processSearchComplete supplies them, and this activity serves as
        // its load-more listener.
        hrmTalentPoolAdapter = new HRMTalentPool2Adapter(null);
        hrmTalentPoolAdapter.openLoadAnimation(1);
        hrmTalentPoolAdapter.setOnLoadMoreListener(this);
        mRecyclerViewResult.setAdapter(hrmTalentPoolAdapter);
    }

    @Override
    public void setPresenter(TalentPoolContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processListComplete(RecruitFeedbackListBean data) {
    }

    /**
     * Page 1 replaces the found rows and later pages add to them; an empty page ends load-more.
     */
    @Override
    public void processSearchComplete(TalentPoolListBean data) {
        List<RecruitFeedbackListBean.InfoBean.DataBean> found = new ArrayList<>();
        // The data argument itself must not be null, but a null info or data list counts as an
        // empty page.
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            found.addAll(data.getInfo().getData());
        }
        // Example: page 1 with 10 rows replaces the list with those 10, and page 2 with 10 more
        // grows it to 20.
        if (page == 1) {
            hrmTalentPoolAdapter.setNewData(found);
        } else {
            hrmTalentPoolAdapter.addData(found);
        }
        // A non-empty page keeps load-more active; an empty one marks the end, so no further pages
        // are requested.
        if (found.size() > 0) {
            hrmTalentPoolAdapter.loadMoreComplete();
        } else {
            hrmTalentPoolAdapter.loadMoreEnd();
        }
        // The empty view depends on the total row count, not on this page, so an empty later page
        // still leaves earlier rows on screen.
        if (hrmTalentPoolAdapter.getData().size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onLoadMoreRequested() {
        // The term is read from the box at this moment; after page 1 was shown, this asks for page
        // 2.
        if (mPresenter != null && getEditSearch() != null) {
            page++;
            mPresenter.searchTalentPoolList(page, getEditSearch().getText().toString());
        }
    }

    @Override
    public void setHistoryPresenter(HistoryContract.Presenter presenter) {
        mHistoryPresenter = presenter;
    }

    @Override
    public void processHistoryComplete(HistoryListBean data) {
        List<GMHistory> list = data.getList();
        // Old footers are removed first so repeated reloads never stack more than one clear
        // button.
        historyAdapter.removeAllFooterView();
        // A null or empty list leaves the current rows as they are and adds no footer.
        if (list != null && list.size() > 0) {
            historyAdapter.setNewData(list);

            View footerView = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored history and then empties the shown list locally without
                    // reloading it.
                    if (mHistoryPresenter != null) {
                        mHistoryPresenter.clearHistory(1002);
                        historyAdapter.getData().clear();
                        historyAdapter.removeAllFooterView();
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            });
            historyAdapter.addFooterView(footerView);
        }
    }

    /**
     * Turns each server row into an ItemCard whose index is its position in the input list.
     */
    private void addItemCardData(List<TalentPoolListBean.InfoBean.DataBean> dataBeen) {
        itemCards.clear();
        for (int i = 0; i < dataBeen.size(); i++) {
            TalentPoolFragment.ItemCard itemCard = new TalentPoolFragment.ItemCard(i);
            TalentPoolListBean.InfoBean.DataBean item = dataBeen.get(i);
            itemCard.item = String.valueOf(item.getInbox_id());
            // Age gets a fixed text suffix, and salary joins the low and high values, so 5000 and
            // 8000 become "5000 - 8000".
            itemCard.age = item.getAge() + "岁";
            itemCard.name = item.getNAME();
            itemCard.salary = item.getEXPECT_SALARY_L() + " - " + item.getEXPECT_SALARY_H();
            itemCard.workYear = item.getWorklife();
            itemCard.workType = item.getAPPLY_POSITION_EXT();
            itemCard.TalentType = item.getTalentType();
            itemCard.avatar = item.getAVATAR();
            itemCard.gender = item.getGENDER();
            // Degree codes 1 to 5 map to fixed labels, and any other value gets the unknown label.
            switch (item.getDEGREE()) {
                case 1:
                    itemCard.education = "专科以下";
                    break;
                case 2:
                    itemCard.education = "专科";
                    break;
                case 3:
                    itemCard.education = "本科";
                    break;
                case 4:
                    itemCard.education = "硕士";
                    break;
                case 5:
                    itemCard.education = "博士";
                    break;
                default:
                    itemCard.education = "未知";
                    break;
            }
            // Work-status codes 1 to 3 map to fixed labels, and any other value falls back to the
            // same unknown label.
            switch (item.getWORKING()) {
                case 1:
                    itemCard.workStatus = "在职";
                    break;
                case 2:
                    itemCard.workStatus = "离职";
                    break;
                case 3:
                    itemCard.workStatus = "正在找工作";
                    break;
                default:
                    itemCard.workStatus = "未知";
                    break;
            }
            itemCard.mark = item.getSTATE();
            itemCards.add(itemCard);
        }
    }
}
