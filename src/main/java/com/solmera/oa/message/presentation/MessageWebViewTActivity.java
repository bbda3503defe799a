package com.solmera.oa.message.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.solmera.data.model.bean.BtnAllControlBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.PushProcessBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.OATagFactory;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.h5.H5MoreActivity;
import com.solmera.oa.message.bean.BtnControlBean;
import com.solmera.oa.message.bean.InitTableDataBean;
import com.solmera.oa.message.contract.WebViewDetailContract;
import com.solmera.oa.message.presenter.WebViewDetailPresenter;
import com.solmera.oa.process.presentation.HandOverActivity;
import com.solmera.oa.process.presentation.MoreDetailNavActivity;
import com.solmera.oa.process.presentation.MoreDetailWebActivity;
import com.solmera.oa.process.presentation.OpenFKDetailActivity;
import com.solmera.oa.process.presentation.SelectPeoActivity;
import com.solmera.oa.process.presentation.StatisticsAchartengineActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageWebViewTActivity extends KnBaseParamActivity implements WebViewDetailContract.View {
    /**
     * Only assigned through setPresenter; the presenter created in onCreate is not kept by this
     * class in any other way.
     */
    private WebViewDetailContract.Presenter mPresenter;
    /**
     * Page to load, read from the "url" extra or rebuilt by processPush; defaults to "" when the
     * extra is absent.
     */
    private String url;
    private String title;
    /**
     * Workflow id passed to the flowchart, list, detail, consult and rating screens opened from
     * shouldOverrideUrlLoading.
     */
    private String wf_id;
    private String form_action;
    /**
     * Starts empty; the openFinancial and openInUnit handlers do nothing until processPush or
     * processComplete sets it.
     */
    private String p_id = "";
    /**
     * Empty until processComplete parses CURRENT_DATE from the table data; passed on to the
     * statistics and H5 more screens.
     */
    private String currentDate = "";
    /**
     * When true, initWebView hides the WebView, shows the empty view and loads nothing.
     */
    private boolean isBall;
    /**
     * Push payload from the "params" extra, replaced by onNewIntent; null when the activity is
     * launched without it.
     */
    private Parcelable pushParams;
    private LinearLayout mLayoutEmptys;
    /**
     * Keys of the popup actions enabled for this form (forward, invalid, cancel, back, consult).
     * Because it is a set, adding a key twice keeps one entry, and since nothing clears it,
     * entries persist across processComplete calls. If it is empty after processBtnShow, the right
     * layout is dismissed.
     */
    private Set<String> rightList = new HashSet<>();
    private View mPopView;
    WebView mWebView;
    /**
     * Created lazily by showPopView and reused; each item listener dismisses it after a click.
     */
    PopupWindow popupWindow = null;
    /**
     * Popup items: ZF is shown for both the forward and invalid keys and runs forwardUrl(), CX is
     * for cancel, ZX for consult and TH for back.
     */
    private LinearLayout mPopViewViewZF;
    private LinearLayout mPopViewViewCX;
    private LinearLayout mPopViewViewZX;
    private LinearLayout mPopViewViewTH;

    /**
     * Sets up the window, layout, event bus and presenter, then loads content through processPush
     * and initWebView and builds the popup. Order matters here: mLayoutEmptys must be found before
     * processPush can show it, and mWebView is looked up inside initWebView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at start and resizes the window when it opens, so form inputs
        // in the page stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_message_webview_t);
        // Registered here and unregistered in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        // The returned instance is not stored; mPresenter is filled only through setPresenter.
        new WebViewDetailPresenter(this);
        setTitle(title);
        // Looked up before processPush, which makes it visible when a push carries a node id of
        // zero or less.
        mLayoutEmptys = (LinearLayout) findViewById(R.id.mLayoutEmptys);
        processPush();
        initWebView();
        // Builds the popup views; their listeners read mWebView and popupWindow only at click
        // time.
        initPopView();
        try {
            // The right toolbar area starts dismissed, and processComplete sets the right image
            // later. Any exception thrown here is only logged.
            dismissRightLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Click listener that forwards a click to onNoDoubleClick only if more than
     * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. Each instance keeps its
     * own timer, so the four popup items throttle independently of each other.
     */
    public abstract class NoDoubleClickListene implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click always passes.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The comparison is strict. With the last accepted click at 5000 ms, a click at 6000
            // is dropped (difference 1000) and one at 6001 is accepted. Dropped clicks don't
            // update lastClickTime.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        /**
         * Package-private and abstract; the popup items in initPopView implement it.
         */
        abstract void onNoDoubleClick(View view);

    }


    /**
     * These extra keys must match those read in onInitParams, where null or missing strings become
     * "".
     */
    public static void showClass(Activity activity, String urls, String titles, String wfIds, String formActions, boolean isBall) {
        Intent intent = new Intent(activity, MessageWebViewTActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("title", titles);
        intent.putExtra("wf_id", wfIds);
        intent.putExtra("form_action", formActions);
        intent.putExtra("isBall", isBall);
        activity.startActivity(intent);
    }

    public static void showClass2(Activity activity, String urls, String titles, String wfIds, String formActions, boolean isBall) {
        Intent intent = new Intent(activity, MessageWebViewTActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("title", titles);
        intent.putExtra("wf_id", wfIds);
        intent.putExtra("form_action", formActions);
        intent.putExtra("isBall", isBall);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Fragment variant; the Intent is built from getActivity(), so the fragment must be attached
     * when this is called.
     */
    public static void showClass(Fragment fragment, String urls, String titles, String wfIds, String formActions, boolean isBall) {
        Intent intent = new Intent(fragment.getActivity(), MessageWebViewTActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("title", titles);
        intent.putExtra("wf_id", wfIds);
        intent.putExtra("form_action", formActions);
        intent.putExtra("isBall", isBall);
        fragment.startActivity(intent);
    }

    /**
     * Sends no isBall extra, so onInitParams reads false and the page loads.
     */
    public static void showClass(Activity activity, String urls, String titles, String wfIds, String formActions) {
        Intent intent = new Intent(activity, MessageWebViewTActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("title", titles);
        intent.putExtra("wf_id", wfIds);
        intent.putExtra("form_action", formActions);
        activity.startActivity(intent);
    }

    /**
     * Passes only a push payload; the string extras default to "", and processPush rebuilds the
     * URL when the payload is a PushProcessBean.
     */
    public static void showClass(Activity activity, Parcelable params) {
        Intent intent = new Intent(activity, MessageWebViewTActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /**
     * Required by the view contract; this screen ignores the result.
     */
    @Override
    public void getAPPNewUrl(ProcessNewBean data) {

    }


    /**
     * Reads the launch extras into fields. Every string defaults to "", so URL building and string
     * joins never receive null from a missing extra.
     */
    @Override
    protected void onInitParams(Bundle params) {
        url = params.getString("url", "");
        title = params.getString("title", "");
        wf_id = params.getString("wf_id", "");
        form_action = params.getString("form_action", "");
        // Null when the activity is launched through an overload without "params"; processPush
        // then does nothing.
        pushParams = params.getParcelable("params");
        isBall = params.getBoolean("isBall", false);
    }

    /**
     * When an existing instance receives a new intent, only the push payload is replaced and
     * reprocessed. url, title and the other extras keep their old values unless the payload
     * overwrites them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushParams = intent.getParcelableExtra("params");
        processPush();

    }

    /**
     * Turns a PushProcessBean into a page load: it overwrites title, wf_id, p_id and form_action
     * from the bean, builds the node page URL with the stored token and calls initWebView.
     */
    private void processPush() {
        if (pushParams != null) {
            // Any non-null payload sets the waiting title, even a payload of another type that is
            // otherwise ignored.
            setTitle(getStrings(R.string.title_process_wait));
            if (pushParams instanceof PushProcessBean) {
                PushProcessBean bean = (PushProcessBean) pushParams;
                // A node id of zero or less has no page to load, so only the empty layout is shown
                // and the WebView is left as it was.
                if (bean.getNodeid() <= 0) {
                    mLayoutEmptys.setVisibility(View.VISIBLE);
                } else {
                    // The token comes from shared preferences ("" if it was never stored) and goes
                    // into the query unchanged.
                    String token = UserSharedPreferences.getString("csrf_token", "");
                    title = bean.getPname();
                    wf_id = bean.getWfid();
                    p_id = String.valueOf(bean.getPid());
                    form_action = "workflow/handle/todo";
                    if (!TextUtils.isEmpty(wf_id) || !TextUtils.isEmpty(form_action)) {
                        url = "https://oa.corp.example/mobile/" + bean.getNodeid() + ".html?wfid=" + wf_id + "&formAction=workflow/handle/todo&token=" + token + "&pid=" + p_id + "&last_wfid=0";
                    }
                    // Reloads with the new URL. isBall still applies, so a true value keeps the
                    // page hidden.
                    initWebView();
                }
            }
        }
    }

    /**
     * Inflates the action popup and wires each item, through a NoDoubleClickListene, to a
     * JavaScript call in the loaded page.
     */
    private void initPopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the wrap-content settings in
        // showPopView.
        mPopView = inflater.inflate(R.layout.layout_process_pop_window, null);
        mPopViewViewZF = (LinearLayout) mPopView.findViewById(R.id.ll_popup_zf);
        mPopViewViewCX = (LinearLayout) mPopView.findViewById(R.id.ll_popup_cx);
        mPopViewViewZX = (LinearLayout) mPopView.findViewById(R.id.ll_popup_zx);
        mPopViewViewTH = (LinearLayout) mPopView.findViewById(R.id.ll_popup_th);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        mPopViewViewZF.setOnClickListener(new NoDoubleClickListene() {
            @Override
            void onNoDoubleClick(View view) {
                popupWindow.dismiss();
                // Runs the page's forwardUrl() function; any native follow-up comes back through
                // shouldOverrideUrlLoading.
                mWebView.loadUrl("javascript:forwardUrl()");

            }
        });
        mPopViewViewZX.setOnClickListener(new NoDoubleClickListene() {
            @Override
            void onNoDoubleClick(View view) {
                popupWindow.dismiss();
                mWebView.loadUrl("javascript:consultUrl()");
            }
        });
        mPopViewViewTH.setOnClickListener(new NoDoubleClickListene() {
            @Override
            void onNoDoubleClick(View view) {
                String js = "'back'" + "," + "'/" + form_action + "'";
                mWebView.loadUrl("javascript:doSubmit(" + js + ")");
                popupWindow.dismiss();
            }
        });
        mPopViewViewCX.setOnClickListener(new NoDoubleClickListene() {
            @Override
            void onNoDoubleClick(View view) {
                // Same shape as the back item, with 'cancel' as the first argument.
                String js = "'cancel'" + "," + "'/" + form_action + "'";
                mWebView.loadUrl("javascript:doSubmit(" + js + ")");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the action popup below the toolbar's right image or, if there is none, below the
     * toolbar.
     */
    private void showPopView() {
        if (popupWindow == null) {
            // Created once and reused, so repeated opens share the same window and content view.
            popupWindow = new PopupWindow(this);
        }
        popupWindow.setContentView(mPopView);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        // Making the popup focusable and outside-touchable lets a tap outside it or the back key
        // close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // This guard stops a second tap from showing the popup again while it is already showing.
        if (!popupWindow.isShowing()) {
            // The popup is offset 10 px right and 10 px down from whichever anchor is used.
            if (getRightImageView() == null) {
                popupWindow.showAsDropDown(mToolbar, 10, 10);
            } else {
                popupWindow.showAsDropDown(getRightImageView(), 10, 10);
            }
        }
    }

    /**
     * Binds mWebView and chooses between the page and the empty view based on isBall, then syncs
     * cookies, loads url and configures the WebView. It is called from onCreate and again from
     * processPush, so the settings and clients are reapplied on each call.
     */
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        if (!isBall) {
            mWebView.setVisibility(View.VISIBLE);
            dismissEmptyView();
        } else {
            mWebView.setVisibility(View.GONE);
            showEmptyView();
            // Returns before the cookie sync, the load and the settings, so a hidden WebView is
            // never configured.
            return;
        }
        // Runs before loadUrl so that the cookie state it writes is in place for the first
        // request.
        CookieSpUtil.syncCookie(this, "");
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is required by the popup items, which call page functions through javascript:
        // URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Bypasses the HTTP cache, so each load requests the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator covers each page load, and onPageFinished dismisses it.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String nextUrl) {
                try {
                    OATagFactory.getInstance().deal(MessageWebViewTActivity.this, nextUrl);
                    if (nextUrl.contains("oa://openWorkflow")) {//流程图
                        MoreDetailNavActivity.showClass(MessageWebViewTActivity.this, wf_id, 1);

                    } else if (nextUrl.contains("oa://vpHaveOperated")) {//详情操作
                        // Posts opt 99 and stays on the page.
                        EventBus.getDefault().post(new ProcessEventBus(99));

                    } else if (nextUrl.contains("oa://openClList")) {//存量任务列表
                        MoreDetailNavActivity.showClass(MessageWebViewTActivity.this, wf_id, 2);

                    } else if (nextUrl.contains("oa://openClDetail")) {
                        MoreDetailNavActivity.showClass(MessageWebViewTActivity.this, wf_id, 3);

                    } else if (nextUrl.contains("oa://openLastPage")) {//返回上一级
                        // Posts opt 10 and then 99 before closing this screen.
                        EventBus.getDefault().post(new ProcessEventBus(10));
                        EventBus.getDefault().post(new ProcessEventBus(99));
                        finish();

                    } else if (nextUrl.contains("oa://openNewConsult")) {//咨询详情.暂未使用


                    } else if (nextUrl.contains("oa://backNew")) {//新建返回按钮
                        // Reports RESULT_OK, before closing, to a caller that used showClass2.
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else if (nextUrl.contains("oa://download")) {//附件下载
                        String[] str = nextUrl.split("[?]");
                        if (str.length > 1 && str[0].equals("oa://download")) {
                            try {
                                String downUrl = URLDecoder.decode(str[1], "UTF-8");
                                // The file name is whatever follows the last '=': a decoded
                                // a=x&name=file.pdf yields file.pdf. With no '=', lastIndexOf
                                // returns -1 and the whole string becomes the name.
                                String downFileName = downUrl.substring(downUrl.lastIndexOf("=") + 1);
                                AttachmentWebActionActivity.showClass(MessageWebViewTActivity.this, downUrl, downFileName, "");
                            } catch (Throwable throwable) {
                                showToast(getStrings(R.string.webview_adjunct_error));
                            }
                        }

                    } else if (nextUrl.contains("oa://openFinancial")) {//打开财务指标
                        // Does nothing until p_id is known.
                        if (!"".equals(p_id)) {
                            try {
                                String temp = URLDecoder.decode(nextUrl, "UTF-8");
                                int first = temp.indexOf('?');
                                int second = temp.indexOf('?', first + 1);
                                int third = temp.indexOf('?', second + 1);
                                String stat = temp.substring(first + 1, second);
                                String name = temp.substring(second + 1, third);
                                // The last argument is "2" here and "1" in openInUnit; currentDate
                                // is still "" before processComplete has run.
                                StatisticsAchartengineActivity.showClass(MessageWebViewTActivity.this, name, p_id, stat, "2016-05-01", currentDate, "2");
                            } catch (Exception e) {

                            }
                        }

                    } else if (nextUrl.contains("oa://openInUnit")) {//打开内部单位
                        // Same parsing as openFinancial; only the last argument passed to the
                        // statistics screen differs.
                        if (!"".equals(p_id)) {
                            try {
                                String temp = URLDecoder.decode(nextUrl, "UTF-8");
                                int first = temp.indexOf('?');
                                int second = temp.indexOf('?', first + 1);
                                int third = temp.indexOf('?', second + 1);
                                String stat = temp.substring(first + 1, second);
                                String name = temp.substring(second + 1, third);
                                StatisticsAchartengineActivity.showClass(MessageWebViewTActivity.this, name, p_id, stat, "2016-05-01", currentDate, "1");
                            } catch (Exception e) {

                            }
                        }

                    } else if (nextUrl.contains("oa://openFKDetail")) {
                        OpenFKDetailActivity.showClass(MessageWebViewTActivity.this, wf_id);

                    } else if (nextUrl.contains("oa://openDFDetail")) { //延期页面


                    } else if (nextUrl.contains("oa://openGDDetail")) {//更多详情

                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("openGDDetail")) {
                                try {
                                    String detailUrl = URLDecoder.decode(str[1], "UTF-8");
                                    MoreDetailWebActivity.showClass(MessageWebViewTActivity.this, false, detailUrl, getStrings(R.string.title_more_detail));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.contains("oa://openXMresDetail")) {//资源管理-详情

                        // Same '!' format as openGDDetail, but opens with the more-node title.
                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("openXMresDetail")) {
                                try {
                                    String detailUrl = URLDecoder.decode(str[1], "UTF-8");
                                    MoreDetailWebActivity.showClass(MessageWebViewTActivity.this, false, detailUrl, getStrings(R.string.title_more_node));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.contains("oa://slectPeo")) {//选择人员

                        // The part after '!' is appended to the site root without URL decoding,
                        // unlike selectHandCon.
                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("slectPeo")) {
                                String detailUrl = "https://oa.corp.example" + str[1];
                                SelectPeoActivity.showClass(MessageWebViewTActivity.this, detailUrl, false);
                            }
                        }

                    } else if (nextUrl.contains("oa://openHDDetail")) { //环节子节点消息

                        // Same '!' format and decoding as openXMresDetail, always opened
                        // read-only.
                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("openHDDetail")) {
                                try {
                                    String detailUrl = URLDecoder.decode(str[1], "UTF-8");
                                    MoreDetailWebActivity.showClass(MessageWebViewTActivity.this, false, detailUrl, getStrings(R.string.title_more_node));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.contains("oa://openHCDetail")) {//环节子节点消息

                        String[] str = nextUrl.split("!");
                        if (str.length == 3) {
                            if (str[0].contains("openHCDetail")) {
                                try {
                                    String detailUrl = URLDecoder.decode(str[2], "UTF-8");
                                    boolean isEdite = str[1].equals("edit");
                                    MoreDetailWebActivity.showClass(MessageWebViewTActivity.this, isEdite, detailUrl, getStrings(R.string.title_more_node));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.contains("oa://selectHandCon")) {//移交

                        // The part after '!' is decoded before the site root is prepended, unlike
                        // slectPeo.
                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("oa://selectHandCon")) {
                                try {
                                    String detailUrl = "https://oa.corp.example" + URLDecoder.decode(str[1], "UTF-8");
                                    HandOverActivity.showClass(MessageWebViewTActivity.this, detailUrl, getStrings(R.string.title_handover_node));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.contains("oa://openXMnodeDetail")) {//资源管理-详情

                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("openXMnodeDetail")) {
                                try {
                                    String detailUrl = URLDecoder.decode(str[1], "UTF-8");
                                    MoreDetailWebActivity.showClass(MessageWebViewTActivity.this, false, detailUrl, getStrings(R.string.title_more_node));
                                } catch (Throwable throwable) {

                                }
                            }
                        }

                    } else if (nextUrl.startsWith("https://oa.corp.example/") && nextUrl.contains("wfid")) {//流程展示页面
                        view.loadUrl(nextUrl);
                        EventBus.getDefault().post(new ProcessEventBus(10));
                        EventBus.getDefault().post(new ProcessEventBus(99));

                    } else if (nextUrl.contains("oa://openConsultPage")) {//咨询

                        String[] str = nextUrl.split("[?]");
                        if (str.length == 2 && str[0].equals("oa://openConsultPage")) {
                            String detailUrl = "https://oa.corp.example/mobile/consult.html?" + str[1];
                            ConsultActivity.showClass(MessageWebViewTActivity.this, wf_id, form_action, detailUrl, 1);
                        }

                    } else if (nextUrl.contains("oa://openForwardPage")) {//转发

                        // Same split as openConsultPage; only the target page and mode 2 differ.
                        String[] str = nextUrl.split("[?]");
                        if (str.length == 2 && str[0].equals("oa://openForwardPage")) {
                            String detailUrl = "https://oa.corp.example/mobile/forward.html?" + str[1];
                            ConsultActivity.showClass(MessageWebViewTActivity.this, wf_id, form_action, detailUrl, 2);
                        }

                    } else if (nextUrl.contains("oa://slectHMan")) {//选择人员

                        String[] str = nextUrl.split("!");
                        if (str.length == 2) {
                            if (str[0].contains("slectHMan")) {
                                // decode returns "" if the encoding is unsupported, so
                                // SelectPeoActivity may receive an empty URL. The true flag here
                                // differs from the false passed by slectPeo.
                                String detailUrl = decode(str[1]);
                                SelectPeoActivity.showClass(MessageWebViewTActivity.this, detailUrl, true);
                            }
                        }

                    } else if (nextUrl.contains("oa://openAdsMore")) { //租赁 广告打开更多使用

                        // The query after the single '?' goes to the ads more page, together with
                        // p_id and currentDate.
                        String[] str = nextUrl.split("[?]");
                        if (str.length == 2 && str[0].equals("oa://openAdsMore")) {
                            String detailUrl = "https://oa.corp.example/mobile/ads/conMore.html?" + str[1];
                            H5MoreActivity.showClass(MessageWebViewTActivity.this, detailUrl, p_id, currentDate);
                        }

                    } else if (nextUrl.contains("oa://showRate")) { //租赁评分

                        // Takes no link arguments; the rating page is built from wf_id alone.
                        String detailUrl = "https://oa.corp.example/mobile/chekRate.html?wfid=" + wf_id;
                        H5MoreActivity.showClass(MessageWebViewTActivity.this, detailUrl, p_id, currentDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * URL-decodes as UTF-8 and returns "" only on UnsupportedEncodingException. A malformed
     * percent escape raises IllegalArgumentException instead, which propagates to the catch in
     * shouldOverrideUrlLoading.
     */
    private String decode(String str) {
        String temp = "";
        try {
            temp = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return temp;
    }


    /**
     * Presenter callback carrying the form's button rules. It reads p_id from the table content,
     * shows the more icon, parses the btnControl and initTableData JSON with Gson and hands the
     * results to processBtnShow. A parse error, or any exception while reading CURRENT_DATE,
     * dismisses the right layout and stops, so no popup keys are added.
     */
    @Override
    public void processComplete(BtnAllControlBean data) {
        BtnAllControlBean.InfoBean info = data.getInfo();
        String btnControl = info.getBtnControl();
        String initTableData = info.getInitTableData();
        if (info.getTableContent() != null) {
            // Overwrites any p_id set by processPush with the server's value.
            p_id = String.valueOf(info.getTableContent().getP_ID());
        }
        Gson mGson = new Gson();
        // Set before parsing; if parsing fails, the dismissRightLayout call below runs afterwards.
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_more));
        BtnControlBean btnControlBean;
        InitTableDataBean initTableDataBean;
        try {
            btnControlBean = mGson.fromJson(btnControl, BtnControlBean.class);
            initTableDataBean = mGson.fromJson(initTableData, InitTableDataBean.class);
            currentDate = initTableDataBean.getCURRENT_DATE();
        } catch (Throwable throwable) {
            dismissRightLayout();
            return;
        }

        // For the two WF_STATE values checked here the right layout is dismissed, yet
        // processBtnShow still runs. The processControlType methods return early on the same
        // values, so they add no keys.
        if (initTableData == null || initTableDataBean.getWF_STATE().equals("作废") || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
            dismissRightLayout();
        }

        processBtnShow(info, initTableDataBean, btnControlBean);
    }

    /**
     * Only a P_TYPE_ID from 1 to 6 combined with a listed P_ID reaches the per-node handlers; any
     * other type or id dismisses the right layout. NODE_TYPE picks the handler (create, submit or
     * approved, archive), and other node types add nothing. The final size check dismisses the
     * layout whenever no key was collected: on a first call, P_TYPE_ID 2, P_ID 6 and NODE_TYPE
     * archive with no forward in BUTTON_SHOW leave the set empty.
     */
    private void processBtnShow(BtnAllControlBean.InfoBean info, InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
        // With no info or no table content, the switch is skipped and only the size check runs.
        if (info != null && info.getTableContent() != null) {
            switch (info.getTableContent().getP_TYPE_ID()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    switch (info.getTableContent().getP_ID()) {
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 13:
                        case 14:
                        case 16:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 28:
                        case 35:
                        case 36:
                        case 37:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                            if (info.getTableContent().getNODE_TYPE().equals("create")) {
                                processControlTypeCreate(info.getTableContent(), initTableDataBean, btnControlBean);
                            } else if (info.getTableContent().getNODE_TYPE().equals("submit") || info.getTableContent().getNODE_TYPE().equals("approved")) {
                                processControlTypeSubmitAndApproved(info.getTableContent(), initTableDataBean, btnControlBean);
                            } else if (info.getTableContent().getNODE_TYPE().equals("archive")) {
                                processControlTypeArchive(info.getTableContent(), initTableDataBean, btnControlBean);
                            }
                            break;

                        default:
                            dismissRightLayout();
                            break;
                    }
                    break;
                default:
                    dismissRightLayout();
                    break;

            }
        }
        if (rightList.size() == 0) {
            dismissRightLayout();
        }
    }

    /**
     * Handles the create node, checking three cases in order. View-only users may get forward. An
     * applicant whose form was sent back, with invalid in BUTTON_SHOW, gets invalid. Otherwise,
     * creator-side roles may get forward (when the form was sent back) and invalid (as pending
     * handler outside the new-create state), while everyone else may get forward and, if a next
     * task is pending, cancel. BUTTON_SHOW checks are substring matches on a single string.
     */
    private void processControlTypeCreate(BtnAllControlBean.InfoBean.TableContentBean tableContentBean, InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
        // Same early exit as in processComplete, so nothing is added.
        if (initTableDataBean.getWF_STATE().equals("作废") || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
            return;
        }
        if (btnControlBean.isIS_ONLY_VIEW()) {//只是查看
            if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                mPopViewViewZF.setVisibility(View.VISIBLE);
                rightList.add("forward");
            }
            if (tableContentBean.getBUTTON_SHOW().contains("print")) {
            }
        } else if (btnControlBean.isIS_APPLYMAN_MAN() && btnControlBean.isIS_BACK() && tableContentBean.getBUTTON_SHOW().contains("invalid")) {//新建阶段操作人（退回重新编辑时可作废）
            // This branch needs the applicant flag, IS_BACK and invalid all to be true; if invalid
            // is missing, control falls through to the final else.
            mPopViewViewZF.setVisibility(View.VISIBLE);
            rightList.add("invalid");
            if (tableContentBean.getBUTTON_SHOW().contains("save")) {
            }
            if (tableContentBean.getBUTTON_SHOW().contains("submit")) {
            }
            if (tableContentBean.getBUTTON_SHOW().contains("consult")) {
            }
        } else {
            // Any one of these four role flags counts as a creator-side operator.
            if (btnControlBean.isIS_CREATE() || btnControlBean.isIS_APPLYMAN_MAN() || btnControlBean.isIS_SYSADMIN_PRE_OPMAN() || btnControlBean.isIS_SYSADMIN_AOTULOAD()) {//新建阶段操作人
                if (tableContentBean.getBUTTON_SHOW().contains("save")) {
                }
                if (tableContentBean.getBUTTON_SHOW().contains("submit")) {
                }
                if (tableContentBean.getBUTTON_SHOW().contains("delete") && !btnControlBean.isIS_SYSADMIN_AOTULOAD()) {
                }
                if (tableContentBean.getBUTTON_SHOW().contains("consult")) {
                }
                if (btnControlBean.isIS_BACK() && tableContentBean.getBUTTON_SHOW().contains("forward")) {
                    mPopViewViewZF.setVisibility(View.VISIBLE);
                    rightList.add("forward");
                }
                // Example: with IS_CREATE false, applicant true, current pending true, new-create
                // state false and invalid present, invalid is added. IS_CREATE being true is
                // enough on its own to block it.
                if (!btnControlBean.isIS_CREATE() && btnControlBean.isIS_APPLYMAN_MAN() &&
                        btnControlBean.isIS_CURRENT_TASK_PENDING_MAN() && !btnControlBean.isIS_NEW_CREATE_STATE() && tableContentBean.getBUTTON_SHOW().contains("invalid")) {//新建阶段操作人走审批流程可以作废
                    mPopViewViewZF.setVisibility(View.VISIBLE);
                    rightList.add("invalid");
                }
            } else {//撤销的阶段
                if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                    mPopViewViewZF.setVisibility(View.VISIBLE);
                    rightList.add("forward");
                }
                if (btnControlBean.isIS_NEXT_TASK_PENDING() && tableContentBean.getBUTTON_SHOW().contains("cancel")) {
                    mPopViewViewCX.setVisibility(View.VISIBLE);
                    rightList.add("cancel");
                }
            }

            // Runs after either role branch, so a TASK_TYPE of "3" removes cancel even when the
            // next-task rule added it.
            if (initTableDataBean.getTASK_TYPE().equals("3")) {//加签人不可以撤销
                mPopViewViewCX.setVisibility(View.GONE);
                rightList.remove("cancel");
            }

            if (tableContentBean.getBUTTON_SHOW().contains("submit") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
            }
            // With TASK_TYPE "1", submit disabled and back present in BUTTON_SHOW, cancel is taken
            // out of rightList.
            if (tableContentBean.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
                rightList.remove("cancel");
            }
        }
    }

    /**
     * Handles submit and approved nodes. View-only users may get forward. The current pending
     * handler may get back and consult, and invalid, unless TASK_TYPE is "3". Other users can get
     * forward and cancel only if they are allowed to edit actors.
     */
    private void processControlTypeSubmitAndApproved(BtnAllControlBean.InfoBean.TableContentBean tableContentBean, InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
        if (initTableDataBean.getWF_STATE().equals("作废") || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
            return;
        }
        if (btnControlBean.isIS_ONLY_VIEW()) {//只是查看
            if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                mPopViewViewZF.setVisibility(View.VISIBLE);
                rightList.add("forward");
            }
            if (tableContentBean.getBUTTON_SHOW().contains("print")) {
            }
        } else {
            if (btnControlBean.isIS_CURRENT_TASK_PENDING_MAN()) {//当前节点处理人
                if (tableContentBean.getBUTTON_SHOW().contains("save")) {
                }
                if (tableContentBean.getBUTTON_SHOW().contains("submit")) {
                }
                // TASK_TYPE "3" skips back and consult for the current handler.
                if (!initTableDataBean.getTASK_TYPE().equals("3")) {//针对加签的人员
                    if (tableContentBean.getBUTTON_SHOW().contains("back")) {
                        mPopViewViewTH.setVisibility(View.VISIBLE);
                        rightList.add("back");
                    }
                    if (tableContentBean.getBUTTON_SHOW().contains("consult")) {
                        mPopViewViewZX.setVisibility(View.VISIBLE);
                        rightList.add("consult");
                    }
                    if (tableContentBean.getBUTTON_SHOW().contains("print")) {
                    }
                }
                if (tableContentBean.getBUTTON_SHOW().contains("print")) {
                }
                if (tableContentBean.getBUTTON_SHOW().contains("invalid") && !initTableDataBean.getTASK_TYPE().equals("3")) {//针对加签的人员
                    mPopViewViewZF.setVisibility(View.VISIBLE);
                    rightList.add("invalid");
                }
            } else {
                // IS_EDIT_ACTOR_MAN gates both forward and cancel; without it, this branch adds
                // nothing.
                if (btnControlBean.isIS_EDIT_ACTOR_MAN()) {//可编辑处理人员,不再是当前节点处理人
                    if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                        mPopViewViewZF.setVisibility(View.VISIBLE);
                        rightList.add("forward");
                    }
                    if (!initTableDataBean.getTASK_TYPE().equals("3")) {//针对加签的人员
                        if (btnControlBean.isIS_NEXT_TASK_PENDING() && tableContentBean.getBUTTON_SHOW().contains("cancel")) {
                            mPopViewViewCX.setVisibility(View.VISIBLE);
                            rightList.add("cancel");
                        }
                    } else {
                        // For TASK_TYPE "3", cancel depends on the consult content not having been
                        // viewed, rather than on a pending next task.
                        if (!btnControlBean.isIS_CONSULT_CONTENT_VIEWED() && tableContentBean.getBUTTON_SHOW().contains("cancel")) {//针对加签的人员,在没有查看咨询的时候可以撤销咨询。
                            mPopViewViewCX.setVisibility(View.VISIBLE);
                            rightList.add("cancel");
                        }
                    }
                }
                // Runs after the branch above, so for TASK_TYPE "3" cancel always ends up absent
                // and CX hidden, whatever that branch added.
                if (initTableDataBean.getTASK_TYPE().equals("3")) {//加签人不可以撤销
                    mPopViewViewCX.setVisibility(View.GONE);
                    rightList.remove("cancel");
                }
                if (tableContentBean.getBUTTON_SHOW().contains("print")) {
                }
            }
            if (tableContentBean.getBUTTON_SHOW().contains("submit") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
            }
            // Same rule as in the create handler: TASK_TYPE "1", submit disabled and back present
            // drop cancel.
            if (tableContentBean.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
                rightList.remove("cancel");
            }
        }
    }

    /**
     * Handles the archive node. Only forward can be added, for view-only and other users alike,
     * when BUTTON_SHOW contains it. The trailing rule removes cancel and hides CX, which only
     * matters if an earlier call left them in place.
     */
    private void processControlTypeArchive(BtnAllControlBean.InfoBean.TableContentBean tableContentBean, InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
        if (initTableDataBean.getWF_STATE().equals("作废") || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
            return;
        }
        if (btnControlBean.isIS_ONLY_VIEW()) {//只是查看
            if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                mPopViewViewZF.setVisibility(View.VISIBLE);
                rightList.add("forward");
            }
            if (tableContentBean.getBUTTON_SHOW().contains("print")) {
            }
        } else {
            if (tableContentBean.getBUTTON_SHOW().contains("forward")) {
                mPopViewViewZF.setVisibility(View.VISIBLE);
                rightList.add("forward");
            }

            if (tableContentBean.getBUTTON_SHOW().contains("print")) {
            }
            if (tableContentBean.getBUTTON_SHOW().contains("submit") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
            }
            if (tableContentBean.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT() && initTableDataBean.getTASK_TYPE().equals("1")) {
                rightList.remove("cancel");
                mPopViewViewCX.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate, so the bus drops its reference to the
     * finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Presenter error path; shows the message as a toast and leaves the page and buttons
     * unchanged.
     */
    @Override
    public void processFailure(String string) {
        showToast(string);
    }

    /**
     * Stores the presenter handed over through the contract.
     */
    @Override
    public void setPresenter(WebViewDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Delivered on the main thread, so finish() runs there. Only opt 12 closes the screen; other
     * values, including the 10 and 99 this screen posts itself, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        if (event.opt == 12) {
            finish();
        }
    }

}
