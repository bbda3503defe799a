/*
 * Shows the expense line items of one workflow as a vertical list. onCreate builds the presenter
 * and the list, then asks the presenter for the detail of the workflow id that onInitParams read
 * from the launch extras. The presenter answers through getDetailComplete or processFailure.
 * getDetailComplete takes a column-oriented JSON string out of the response and cleans it.
 * setNetData then turns its parallel arrays into one model per row in detailITEMS_rowsFixModels,
 * the same list the adapter holds, before the adapter is told to redraw.
 */
package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.process.adapter.DetailProcessMoreAdapter;
import com.solmera.oa.process.bean.DetailITEMS_ROWSFixModel;
import com.solmera.oa.process.contract.ProcessDetailNavContract;
import com.solmera.oa.process.presenter.ProcessDetailNavPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreDetailNavActivity extends KnBaseParamActivity implements ProcessDetailNavContract.View {

    /**
     * Column names looked up in the ITEMS_ROWS object. Index 0 must stay ABSTRACT, because
     * setNetData sizes the row list from that array. Each other name needs a matching case in the
     * switch or its column is ignored.
     */
    private String[] keyArray = {"ABSTRACT", "INCOME_UNIT_CODE", "INCOME_UNIT", "BENEFIT_ITEMS_CODE", "BENEFIT_ITEMS", "EXPENSES_SUBJECT","PAYMENT_METHODS","PAYMENT_METHODS_CODE","moneyInput","MONEY","RELATED"};
    SuperRecyclerView mRecyclerView;
    /**
     * Intent extra keys. showClass writes these same constants and onInitParams reads them, so
     * both sides stay in step.
     */
    private static final String EXTRA_WF_ID = "wfId";
    private static final String EXTRA_LINK = "type";
    private String wfId;
    private int type;
    private ProcessDetailNavContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_more_nav);
        // mPresenter is only ever assigned through setPresenter. If that has not happened by the
        // check below, the detail request is skipped and the list stays empty.
        new ProcessDetailNavPresenter(this);
        setTitle(getStrings(R.string.title_detail));
        // initView runs before the request so the adapter exists when getDetailComplete calls
        // notifyDataSetChanged.
        initView();
        if (mPresenter != null) {
            mPresenter.getDetail(wfId);
        }
    }

    /**
     * Starts this screen; wfId and type travel as extras and come back through onInitParams before
     * onCreate uses them.
     */
    public static void showClass(Activity paramsActivity, String wfId, int type) {
        Intent intent = new Intent(paramsActivity, MoreDetailNavActivity.class);
        intent.putExtra(EXTRA_WF_ID, wfId);
        intent.putExtra(EXTRA_LINK, type);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Missing extras fall back to an empty workflow id and type 1.
        wfId = bundle.getString(EXTRA_WF_ID, "");
        type = bundle.getInt(EXTRA_LINK, 1);
    }


    DetailProcessMoreAdapter adapter;
    public static final int ITEM_WORK_FLOW = 1;
    public static final int ITEM_CL_LIST = 2;
    public static final int ITEM_CL_DETAIL = 3;

    /**
     * Shared with the adapter by reference. setNetData clears and refills this same list instead
     * of replacing it, so the adapter sees the new rows.
     */
    private List<DetailITEMS_ROWSFixModel> detailITEMS_rowsFixModels = new ArrayList<>();

    private void initView() {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        adapter = new DetailProcessMoreAdapter(this, detailITEMS_rowsFixModels);
        // Load-more is turned off; all rows come from the single getDetail response.
        mRecyclerView.setLoadMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void getDetailComplete(DataResult data) {
        try {
            // postTableData holds a JSON string rather than an object, so it is parsed a second
            // time to reach ITEMS_ROWS.
            String dataTemp = data.data.getString("postTableData");
            JSONObject jsonResponseData = new JSONObject(dataTemp);
            // Every single quote is deleted, including any inside values. Each array that opens
            // with an empty-string element loses that element, so ["","a","b"] becomes ["a","b"].
            String ITEMS_ROWS_STR = jsonResponseData.getString("ITEMS_ROWS").replace("'", "").replace("[\"\",", "[");
            //初始化前端更多页面数据
            setNetData(ITEMS_ROWS_STR);
            // If setNetData fails before its clear, the list keeps its previous rows. If it fails
            // midway, some rows keep fields unset, and this redraw still shows them.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // Any JSONException here, such as postTableData or ITEMS_ROWS being absent, only shows
            // a toast and leaves the list as it was.
            showToast(getResources().getString(R.string.json_error));
        }


    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessDetailNavContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Converts a column-oriented object into row models. For example,
     * {"ABSTRACT":["a","b"],"MONEY":["10","20"]} gives two models: row 0 gets a and 10, and row 1
     * gets b and 20. Null input returns without touching the list.
     */
    public void setNetData(String ITEMS_ROWS_STR) {
        if (ITEMS_ROWS_STR == null) {
            return;
        }
        try {
            JSONObject jsonResponseData = new JSONObject(ITEMS_ROWS_STR);
            // The ABSTRACT array sets the row count. If it is missing, getJSONArray throws and the
            // outer catch shows a toast. The old rows are kept because clear has not run yet.
            JSONArray jsonArrayKey = jsonResponseData.getJSONArray(keyArray[0]);
            detailITEMS_rowsFixModels.clear();
            // One empty model per row is created before any column is read, so every later case
            // can set fields by index.
            for (int i = 0; i < jsonArrayKey.length(); i++) {
                detailITEMS_rowsFixModels.add(new DetailITEMS_ROWSFixModel());
            }
            for (int i = 0; i < keyArray.length; i++) {
                JSONArray jsonTempArray;
                // A key that is absent, or that holds something other than an array, is skipped
                // and leaves that field unset on every row.
                try {
                    jsonTempArray = jsonResponseData.getJSONArray(keyArray[i]);
                } catch (Throwable e) {
                    // skip keys missing from the response
                    continue;
                }
                switch (keyArray[i]) {
                    case "ABSTRACT":
                        // Each case walks the row count, not its own array length. A column
                        // shorter than ABSTRACT makes get(j) throw a JSONException, which leaves
                        // the whole method through the outer catch with later columns unset.
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                // ABSTRACT uses toString directly, with no "-1" fallback.
                                detailITEMS_rowsFixModels.get(j).setABSTRACT(objectTemp.toString());
                            }
                        }
                        break;
                    case "INCOME_UNIT_CODE":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    // If getString throws for an element, that row gets "-1" in
                                    // place of the value. Every case below follows the same
                                    // pattern.
                                    detailITEMS_rowsFixModels.get(j).setINCOME_UNIT_CODE(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setINCOME_UNIT_CODE("-1");
                                }

                            }
                        }
                        break;
                    case "INCOME_UNIT":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setINCOME_UNIT(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setINCOME_UNIT("-1");
                                }
                            }
                        }
                        break;
                    case "BENEFIT_ITEMS_CODE":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {

                                    detailITEMS_rowsFixModels.get(j).setBENEFIT_ITEMS_CODE(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setBENEFIT_ITEMS_CODE("-1");
                                }

                            }
                        }
                        break;
                    case "BENEFIT_ITEMS":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setBENEFIT_ITEMS(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setBENEFIT_ITEMS("-1");
                                }

                            }
                        }
                        break;
                    case "EXPENSES_SUBJECT":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setEXPENSES_SUBJECT(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setEXPENSES_SUBJECT("-1");
                                }

                            }
                        }
                        break;
                    case "PAYMENT_METHODS":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setPAYMENT_METHODS(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setPAYMENT_METHODS("-1");
                                }

                            }
                        }
                        break;
                    case "PAYMENT_METHODS_CODE":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setPAYMENT_METHODS_CODE(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setPAYMENT_METHODS_CODE("-1");
                                }

                            }
                        }
                        break;
                    case "moneyInput":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setMoneyInput(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setMoneyInput("-1");
                                }

                            }
                        }
                        break;
                    case "MONEY":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setMONEY(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setMONEY("-1");
                                }
                            }
                        }
                        break;
                    case "RELATED":
                        for (int j = 0; j < detailITEMS_rowsFixModels.size(); j++) {
                            Object objectTemp = jsonTempArray.get(j);
                            if (objectTemp != null) {
                                try {
                                    detailITEMS_rowsFixModels.get(j).setRELATED(jsonTempArray.getString(j));
                                } catch (Throwable e) {
                                    detailITEMS_rowsFixModels.get(j).setRELATED("-1");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (JSONException e) {
            // Rows created before the failure stay in the list with whatever fields were already
            // set.
            e.printStackTrace();
            showToast(getResources().getString(R.string.json_error));
        }
    }
}
