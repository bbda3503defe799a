package com.solmera.oa.message.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MessageWebViewActivity extends KnBaseParamActivity implements WebViewDetailContract.View {
  /**
   * Looked up only inside initWebView, so it stays null until that has run at least once; popup
   * clicks and onActivityResult rely on it.
   */
  WebView mWebView;
  private String url;
  private String title;
  private String wf_id;
  /**
   * Sent as the pid query parameter; replaced by the push payload in processPush and by the table
   * content's P_ID in processComplete.
   */
  private String p_id = "";

  /**
   * Prefixed with "/" and passed as the second argument of the page's doSubmit call by the back
   * and cancel popup rows, and forwarded to ConsultActivity.
   */
  private String form_action;

  private WebViewDetailContract.Presenter mPresenter;

  private View mPopView;

  private LinearLayout mPopViewViewZF;
  private LinearLayout mPopViewViewCX;
  private LinearLayout mPopViewViewZX;
  private LinearLayout mPopViewViewTH;
  private LinearLayout mLayoutEmptys;

  /**
   * Read from the "params" extra; processPush acts on it only when it is a PushProcessBean.
   */
  private Parcelable pushParams;

  /**
   * Stays empty until processComplete parses CURRENT_DATE from the table data; passed on to the
   * statistics and H5 screens.
   */
  private String currentDate = "";
  /**
   * Names of the popup actions currently offered. Being a set, adding "forward" twice keeps one
   * entry; it is never cleared here, so entries from an earlier processComplete call remain.
   */
  private Set<String> rightList = new HashSet<>();
  /**
   * When true, initWebView hides the WebView and shows the empty view instead of loading any page.
   */
  private boolean isBall;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The keyboard starts hidden and the window resizes when it opens, so form inputs inside the
    // page are not covered.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setContentView(R.layout.activity_message_webview);
    // Registration lets onEventMainThread receive ProcessEventBus events; onDestroy undoes it.
    EventBus.getDefault().register(this);
    // The new presenter is not stored here; mPresenter is filled only through setPresenter, and
    // while it is null the page loads directly below.
    new WebViewDetailPresenter(this);
    setTitle(title);
    mLayoutEmptys = (LinearLayout) findViewById(R.id.mLayoutEmptys);

    // For a PushProcessBean this already loads the page and also sets wf_id, so the branch below
    // may then request the workflow URL as well.
    processPush();

    // With a presenter and a wf_id, loading waits for the getAPPNewUrl callback; otherwise the
    // launch URL loads right away.
    if (mPresenter != null && !TextUtils.isEmpty(wf_id)) {
      mPresenter.getAppWorkflowUrl(wf_id);
    } else {
      initWebView();
    }
    // The popup rows must exist before processComplete sets their visibility.
    initPopView();
    try {
      // The right toolbar area stays hidden until processComplete gives it an icon; any exception
      // here is only logged.
      dismissRightLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }

    setOnRightClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
  }

  /**
   * Launch from any Context; no pid extra is added, so onInitParams leaves p_id empty.
   */
  public static void showClass(Context context, String url, String title, String wf_id,
                               String form_action,boolean isBall) {
    Intent intent = new Intent(context, MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    intent.putExtra("isBall", isBall);
    context.startActivity(intent);
  }

  /**
   * Same extras as showClass plus pid, which is appended to the URL in getAPPNewUrl and to the
   * push URL.
   */
  public static void showClassWithPID(Context context, String url, String title, String wf_id,
                                      String form_action,boolean isBall, String pid) {
    Intent intent = new Intent(context, MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    intent.putExtra("isBall", isBall);
    intent.putExtra("pid", pid);
    context.startActivity(intent);
  }

  /**
   * The Intent is built from the fragment's activity but started through the fragment itself.
   */
  public static void showClass(Fragment fragment, String url, String title, String wf_id,
                               String form_action,boolean isBall) {
    Intent intent = new Intent(fragment.getActivity(), MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    intent.putExtra("isBall", isBall);
    fragment.startActivity(intent);
  }

  public static void showClassWithPID(Fragment fragment, String url, String title, String wf_id,
                                      String form_action,boolean isBall, String pid) {
    Intent intent = new Intent(fragment.getActivity(), MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    intent.putExtra("isBall", isBall);
    intent.putExtra("pid", pid);
    fragment.startActivity(intent);
  }

  /**
   * No isBall extra is written, so onInitParams reads false and the page is always loaded.
   */
  public static void showClass(Activity activity, String url, String title, String wf_id,
                               String form_action) {
    Intent intent = new Intent(activity, MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    activity.startActivity(intent);
  }

  public static void showClassWithPID(Activity activity, String url, String title, String wf_id,
                                      String form_action, String pid) {
    Intent intent = new Intent(activity, MessageWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("wf_id", wf_id);
    intent.putExtra("form_action", form_action);
    intent.putExtra("pid", pid);
    activity.startActivity(intent);
  }

  /**
   * Push launch: only "params" is set, so url, title, wf_id, pid and form_action all fall back to
   * empty strings until processPush fills them.
   */
  public static void showClass(Activity activity, Parcelable parcelable) {
    Intent intent = new Intent(activity, MessageWebViewActivity.class);
    intent.putExtra("params", parcelable);
    activity.startActivity(intent);
  }

  /**
   * Missing extras become empty strings (or false), so later isEmpty checks and string
   * concatenations never see null.
   */
  @Override protected void onInitParams(Bundle arguments) {
    url = arguments.getString("url", "");
    title = arguments.getString("title", "");
    wf_id = arguments.getString("wf_id", "");
    p_id = arguments.getString("pid", "");
    form_action = arguments.getString("form_action", "");
    pushParams = arguments.getParcelable("params");
    isBall=arguments.getBoolean("isBall",false);
  }

  /**
   * A new intent reaching this existing instance replaces only the push payload; its url, title
   * and other extras are not read.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    pushParams = intent.getParcelableExtra("params");
    processPush();
  }

  /**
   * The URL is replaced only when the response succeeded, info is present, wf_type is "new" and
   * info.url is non-empty; for example info.url "…?a=1" with p_id "7" becomes "…?a=1&pid=7". In
   * every other case the launch URL is kept, and initWebView runs on every path so the page always
   * loads once the presenter answers.
   */
  @Override public void getAPPNewUrl(ProcessNewBean data) {
    if (data != null && data.isSuccess()) {
      if (data.info != null && "new".equals(data.info.wf_type) && !TextUtils.isEmpty(
          data.info.url)) {
        url = data.info.url + "&pid=" + p_id;
        initWebView();
      } else {
        initWebView();
      }
    } else {
      initWebView();
    }
  }

  private void processPush() {
    // Without a push payload the launch fields are used unchanged.
    if (pushParams == null) {

    } else {
      setTitle(getStrings(R.string.title_process_wait));
      if (pushParams instanceof PushProcessBean) {
        PushProcessBean item = (PushProcessBean) pushParams;

        // A node id of zero or less shows the empty layout and returns without loading any page.
        if (item.getNodeid() <= 0) {
          mLayoutEmpty.setVisibility(View.VISIBLE);
          return;
        }

        // Taken from shared preferences (empty when absent) and sent as the token query parameter.
        String token = UserSharedPreferences.getString("csrf_token", "");
        title = item.getPname();
        wf_id = item.getWfid();
        // A pid of 0 is sent as an empty pid parameter rather than "0".
        if (item.getPid() == 0) {
          p_id = "";
        } else {
          p_id = String.valueOf(item.getPid());
        }
        form_action = "workflow/handle/todo";
        if (!TextUtils.isEmpty(wf_id) || !TextUtils.isEmpty(form_action)) {
          this.url =
              "https://oa.corp.example/mobile/" + item.getNodeid() + ".html?wfid=" + wf_id + "&"
                  + "formAction=" + "workflow/handle/todo" + "&token=" + token
                  + "&pid=" + p_id + "&last_wfid=0";
        }

        initWebView();
      }
    }
  }

  /**
   * Inflates the action popup once and wires its four rows; showPopView reuses this view every
   * time it shows the popup.
   */
  private void initPopView() {
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With a null parent, the root's layout params from XML are not applied; the PopupWindow sizes
    // it to wrap content instead.
    mPopView = inflater.inflate(R.layout.layout_process_pop_window, null);
    mPopViewViewZF = (LinearLayout) mPopView.findViewById(R.id.ll_popup_zf);
    mPopViewViewCX = (LinearLayout) mPopView.findViewById(R.id.ll_popup_cx);
    mPopViewViewZX = (LinearLayout) mPopView.findViewById(R.id.ll_popup_zx);
    mPopViewViewTH = (LinearLayout) mPopView.findViewById(R.id.ll_popup_th);
    mPopView.setFocusable(true);
    mPopView.setFocusableInTouchMode(true);

    // Forward row: closes the popup, calls the page's forwardUrl() function and posts event 99.
    mPopViewViewZF.setOnClickListener(new NoDoubleClickListene() {
      @Override void onNoDoubleClick(View view) {
        // popupWindow is created only in showPopView, so these rows are reachable only after the
        // popup has been shown.
        popupWindow.dismiss();
        mWebView.loadUrl("javascript:forwardUrl()");
        EventBus.getDefault().post(new ProcessEventBus(99));
      }
    });
    // Consult row: same pattern as forward, but calls the page's consultUrl() function.
    mPopViewViewZX.setOnClickListener(new NoDoubleClickListene() {
      @Override void onNoDoubleClick(View view) {
        popupWindow.dismiss();
        mWebView.loadUrl("javascript:consultUrl()");
        EventBus.getDefault().post(new ProcessEventBus(99));
      }
    });

    mPopViewViewTH.setOnClickListener(new NoDoubleClickListene() {
      @Override void onNoDoubleClick(View view) {
        String s = "'back','/" + form_action + "'";
        mWebView.loadUrl("javascript:doSubmit(" + s + ")");
        EventBus.getDefault().post(new ProcessEventBus(99));

        popupWindow.dismiss();
      }
    });
    mPopViewViewCX.setOnClickListener(new NoDoubleClickListene() {
      @Override void onNoDoubleClick(View view) {
        // Same as the back row but with the 'cancel' action.
        String s = "'cancel','/" + form_action + "'";
        mWebView.loadUrl("javascript:doSubmit(" + s + ")");
        EventBus.getDefault().post(new ProcessEventBus(99));

        popupWindow.dismiss();
      }
    });
  }

  /**
   * Drops any click that comes within 1000 ms of the last accepted one. Each row gets its own
   * instance, so rows are debounced separately; an accepted click at 5000 ms means a click at 5800
   * or 6000 is dropped (the test is strictly greater) and one at 6001 goes through.
   */
  public abstract class NoDoubleClickListene implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override public void onClick(View v) {
      long currentTime = Calendar.getInstance().getTimeInMillis();
      if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
        lastClickTime = currentTime;
        onNoDoubleClick(v);
      }
    }

    abstract void onNoDoubleClick(View view);
  }

  /**
   * Created lazily on the first showPopView call and reused afterwards.
   */
  PopupWindow popupWindow = null;

  /**
   * Re-applies content, wrap-content size and touch settings on each call, then shows the popup
   * under the right icon (or under the toolbar when there is none) with a 10-pixel offset, unless
   * it is already showing.
   */
  private void showPopView() {
    if (popupWindow == null) {
      popupWindow = new PopupWindow(this);
    }
    popupWindow.setContentView(mPopView);

    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置window的宽度
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置window的高度

    // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    if (!popupWindow.isShowing()) {
      if (getRightImageView() == null) {
        popupWindow.showAsDropDown(mToolbar, 10, 10);
      } else {
        popupWindow.showAsDropDown(getRightImageView(), 10, 10);
      }
    }
  }

  /**
   * May run more than once (from processPush, getAPPNewUrl or onCreate); each run looks up the
   * view again, re-applies settings and clients, and loads the current url field.
   */
  private void initWebView() {
    mWebView = (WebView) findViewById(R.id.mWebView);
    if(isBall){
      mWebView.setVisibility(View.GONE);
      showEmptyView();
    }else{
      mWebView.setVisibility(View.VISIBLE);
      dismissEmptyView();
      // Cookies are synced before loadUrl so that the first request already carries them.
      CookieSpUtil.syncCookie(MessageWebViewActivity.this, "");
      mWebView.loadUrl(url);
      WebSettings wSet = mWebView.getSettings();
      wSet.setUseWideViewPort(true);
      wSet.setLoadWithOverviewMode(true);
      wSet.setJavaScriptEnabled(true);
      wSet.setDomStorageEnabled(true);
      wSet.setSupportMultipleWindows(true);
      // Every load goes to the network; neither the HTTP cache nor the app cache is used.
      wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
      wSet.setAppCacheEnabled(false);
      mWebView.setWebViewClient(new WebViewClient() {
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          // The loading indicator is tied to page start and finish, so each redirect or in-page
          // navigation shows it again.
          showLoadingView();
        }

        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          dismissLoadingView();
        }

        // Every navigation is first passed to OATagFactory, then matched by substring in the order
        // below; the first match wins, so a URL containing several markers is handled only by the
        // earliest one. The method always returns true, so the WebView never navigates by itself:
        // only the server branch reloads the view, and URLs that match nothing are dropped.
        @Override public boolean shouldOverrideUrlLoading(WebView view,
                                                          String url) {
          try {
            OATagFactory.getInstance().deal(MessageWebViewActivity.this, url);
            if (url.contains("oa://openWorkflow")) {
              MoreDetailNavActivity.showClass(MessageWebViewActivity.this, wf_id, 1);
            } else if (url.contains("oa://vpHaveOperated")) {
              EventBus.getDefault().post(new ProcessEventBus(99));
            } else if (url.contains("oa://openClList")) {
              MoreDetailNavActivity.showClass(MessageWebViewActivity.this, wf_id, 2);
            } else if (url.contains("oa://openClDetail")) {
              MoreDetailNavActivity.showClass(MessageWebViewActivity.this, wf_id, 3);
            } else if (url.contains("oa://openLastPage")) {
              // Posts event 10 then event 99 before closing this screen.
              EventBus.getDefault().post(new ProcessEventBus(10));
              EventBus.getDefault().post(new ProcessEventBus(99));
              finish();
            } else if (url.contains("oa://openNewConsult")) {
              // Everything from index 20 on is passed as the query of the consult page, which
              // opens in a new activity.
              String substring = url.substring(20);
              String url1 = "https://oa.corp.example//mobile/ads/consult.html?" + substring;
              MessageWebViewTActivity.showClass2(MessageWebViewActivity.this, url1, "", "", "",
                  false);
            } else if (url.contains("oa://download")) {
              String[] strings = url.split("[?]");
              if (strings.length > 1 && strings[0].equals("oa://download")) {
                try {
                  String decode = URLDecoder.decode(strings[1], "UTF-8");
                  String s = decode.substring(decode.lastIndexOf("=") + 1);
                  AttachmentWebActionActivity.showClass(MessageWebViewActivity.this, decode,
                      s, "");
                } catch (Throwable throwable) {
                  // Any decoding or launch failure becomes a toast instead of leaving the screen.
                  showToast(getStrings(R.string.webview_adjunct_error));
                }
              }
            } else if (url.contains("oa://openFinancial")) {
              try {
                String decode = URLDecoder.decode(url, "UTF-8");
                int first = decode.indexOf('?');
                int second = decode.indexOf('?', first + 1);
                int threeth = decode.indexOf('?', second + 1);

                String optional = decode.substring(first + 1, second);
                // This local title shadows the field, so the toolbar title is not changed.
                String title = decode.substring(second + 1, threeth);
                String title_id = decode.substring(threeth + 1);
                StatisticsAchartengineActivity.showClass(MessageWebViewActivity.this, title,
                    title_id, optional, "2016-05-01", currentDate, "2");
              } catch (Exception e) {

              }
            } else if (url.contains("oa://openInUnit")) {
              try {
                // Same three-field parsing as openFinancial; only the last argument to the
                // statistics screen differs, and failures are logged.
                String decode = URLDecoder.decode(url, "UTF-8");
                int first = decode.indexOf('?');
                int second = decode.indexOf('?', first + 1);
                int threeth = decode.indexOf('?', second + 1);

                String optional = decode.substring(first + 1, second);
                String title = decode.substring(second + 1, threeth);
                String title_id = decode.substring(threeth + 1);
                StatisticsAchartengineActivity.showClass(MessageWebViewActivity.this, title,
                    title_id, optional, "2016-05-01", currentDate, "1");
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (url.contains("oa://openFKDetail")) {
              OpenFKDetailActivity.showClass(MessageWebViewActivity.this, wf_id);
            } else if (url.contains("oa://openDFDetail")) {
            } else if (url.contains("oa://openGDDetail")) {
              // "!"-separated form: exactly two parts are required, and the second is URL-decoded
              // and opened as a read-only detail page.
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("openGDDetail")) {
                try {
                  String decode = URLDecoder.decode(split[1], "UTF-8");
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, false, decode,
                      getStrings(R.string.title_more_detail));
                } catch (Throwable t) {
                }
              }
            } else if (url.contains("oa://openXMresDetail")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("openXMresDetail")) {
                try {
                  String decode = URLDecoder.decode(split[1], "UTF-8");
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, false, decode,
                      getStrings(R.string.title_more_node));
                } catch (Throwable t) {
                }
              }
            } else if (url.contains("oa://slectPeo")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("slectPeo")) {
                // Unlike the other "!" forms, the path is not decoded; it is simply appended to
                // the server base.
                String url1 = "https://oa.corp.example" + split[1];
                SelectPeoActivity.showClass(MessageWebViewActivity.this, url1, false);
              }
            } else if (url.contains("oa://openHDDetail")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("openHDDetail")) {
                try {
                  String decode = URLDecoder.decode(split[1], "UTF-8");
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, false, decode,
                      getStrings(R.string.title_more_node));
                } catch (Throwable t) {
                }
              }
            } else if (url.contains("oa://openHCDetail")) {
              String[] split = url.split("!");
              // Three parts are required here; a middle part of exactly "edit" opens the detail
              // page as editable, anything else as read-only.
              if (split.length == 3 && split[0].contains("openHCDetail")) {
                try {
                  String decode = URLDecoder.decode(split[2], "UTF-8");
                  boolean isEdit = split[1].equals("edit") ? true : false;
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, isEdit, decode,
                      getStrings(R.string.title_more_node));
                } catch (Throwable t) {
                }
              }
            } else if (url.contains("oa://selectHandCon")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("oa://selectHandCon")) {
                try {
                  // The decoded path is appended to the server base before being passed to the
                  // hand-over screen.
                  String decode = "https://oa.corp.example" + URLDecoder.decode(split[1], "UTF-8");
                  HandOverActivity.showClass(MessageWebViewActivity.this, decode,
                      getStrings(R.string.title_handover_node));
                } catch (Throwable t) {
                }
              }
            } else if (url.contains("oa://openXMnodeDetail")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("openXMnodeDetail")) {
                try {
                  String decode = URLDecoder.decode(split[1], "UTF-8");
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, false, decode,
                      getStrings(R.string.title_more_node));
                } catch (Throwable t) {
                }
              }
            } else if (url.startsWith("https://oa.corp.example/")) {
              view.loadUrl(url);
              EventBus.getDefault().post(new ProcessEventBus(10));
              EventBus.getDefault().post(new ProcessEventBus(99));
            } else if (url.contains("oa://openConsultPage")) {
              String[] split = url.split("[?]");
              // The marker must be the whole part before "?", and exactly one "?" is allowed; the
              // query is carried over to the consult page, opened in mode 1.
              if (split.length == 2 && split[0].equals("oa://openConsultPage")) {
                String url1 = "https://oa.corp.example/mobile/consult.html?" + split[1];
                ConsultActivity.showClass(MessageWebViewActivity.this, wf_id, form_action, url1,
                    1);
              }
            } else if (url.contains("oa://openForwardPage")) {
              String[] split = url.split("[?]");
              // Same as openConsultPage, but targets the forward page in mode 2.
              if (split.length == 2 && split[0].equals("oa://openForwardPage")) {
                String url1 = "https://oa.corp.example/mobile/forward.html?" + split[1];
                ConsultActivity.showClass(MessageWebViewActivity.this, wf_id, form_action, url1,
                    2);
              }
            } else if (url.contains("oa://slectHMan")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("slectHMan")) {
                // Uses the local decode helper, so a bad encoding gives an empty string instead of
                // an exception.
                String s = decode(split[1]);
                SelectPeoActivity.showClass(MessageWebViewActivity.this, s, true);
              }
            } else if (url.contains("oa://openAdsMore")) {
              String[] split = url.split("[?]");
              if (split.length == 2 && split[0].equals("oa://openAdsMore")) {
                String url1 = "https://oa.corp.example/mobile/ads/conMore.html?" + split[1];
                H5MoreActivity.showClass(MessageWebViewActivity.this, url1, p_id, currentDate);
              }
            } else if(url.contains("oa://showRate")){
              // The incoming URL's contents are ignored; the page address is built from wf_id
              // alone.
              String url1 = "https://oa.corp.example/mobile/chekRate.html?wfid=" + wf_id ;
              H5MoreActivity.showClass(MessageWebViewActivity.this, url1, p_id, currentDate);
            }else if (url.contains("oa://openSRDetail")) {
              String[] split = url.split("!");
              if (split.length == 2 && split[0].contains("openSRDetail")) {
                try {
                  String decode = URLDecoder.decode(split[1], "UTF-8");
                  MoreDetailWebActivity.showClass(MessageWebViewActivity.this, false, decode,
                      getStrings(R.string.title_more_node));
                } catch (Throwable t) {
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          return true;
        }
      });
      mWebView.setWebChromeClient(new WebChromeClient() {
        @Override public void onReceivedTitle(WebView view, String title) {
          // A non-empty page title replaces the toolbar title, including the one set from the
          // intent.
          if (!TextUtils.isEmpty(title)) {
            setTitle(title);
          }
          super.onReceivedTitle(view, title);
        }
      });
    }
  }

  /**
   * Returns the URL-decoded text, or "" on UnsupportedEncodingException; malformed escapes throw
   * IllegalArgumentException, which is not caught here and reaches the caller's catch.
   */
  private String decode(String code) {
    String decode = "";
    try {
      decode = URLDecoder.decode(code, "UTF-8");
    } catch (UnsupportedEncodingException e) {

    }
    return decode;
  }

  /**
   * Takes the presenter's button-control result: updates p_id from the table content, shows the
   * more icon, parses the two JSON strings and hands everything to processBtnShow. Any exception
   * outside the parse step is only logged.
   */
  @Override public void processComplete(BtnAllControlBean data) {
    try {

      BtnAllControlBean.InfoBean info = data.getInfo();
      String btn_control = info.getBtnControl();
      String initTable = info.getInitTableData();
      if (info.getTableContent() != null) {
        p_id = String.valueOf(info.getTableContent().getP_ID());
      }

      Gson gson = new Gson();
      setRightImage(getResources().getDrawable(R.drawable.ic_svg_more));
      BtnControlBean btnControlBean;
      InitTableDataBean initTableDataBean;
      try {
        // Gson returns null for a null JSON string, so a missing initTableData makes
        // getCURRENT_DATE throw; that lands here, hides the right area and stops.
        btnControlBean = gson.fromJson(btn_control, BtnControlBean.class);
        initTableDataBean = gson.fromJson(initTable, InitTableDataBean.class);
        currentDate = initTableDataBean.getCURRENT_DATE();
      } catch (Throwable throwable) {
        dismissRightLayout();
        return;
      }

      // Hiding here does not stop processBtnShow from running; the per-node methods return early
      // for these two WF_STATE values, so they add nothing and the empty-list check hides the area
      // again.
      if (info.getInitTableData() == null
          || initTableDataBean.getWF_STATE().equals("作废")
          || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
        dismissRightLayout();
      }

      processBtnShow(info, initTableDataBean, btnControlBean);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the action set only for the P_TYPE_ID and P_ID values listed, and picks a handler by
   * NODE_TYPE; any other combination hides the right area. A NODE_TYPE that is not create, submit,
   * approved or archive adds nothing. The final check hides the area whenever no action was
   * recorded, including when info or its table content is null.
   */
  private void processBtnShow(BtnAllControlBean.InfoBean info,
                              InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
    if (info == null || info.getTableContent() == null) {
    } else {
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
                processControlTypeCreate(info.getTableContent(), initTableDataBean,
                    btnControlBean);
              } else if (info.getTableContent().getNODE_TYPE().equals("submit") || info.getTableContent()
                  .getNODE_TYPE()
                  .equals("approved")) {
                processControlTypeSubmitAndApproved(info.getTableContent(), initTableDataBean,
                    btnControlBean);
              } else if (info.getTableContent().getNODE_TYPE().equals("archive")) {
                processControlTypeArchive(info.getTableContent(), initTableDataBean,
                    btnControlBean);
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
   * Decides the actions for a node of type create; nothing is added for the two excluded WF_STATE
   * values.
   */
  private void processControlTypeCreate(BtnAllControlBean.InfoBean.TableContentBean tableContent,
                                        InitTableDataBean initTableDataBean,
                                        BtnControlBean btnControlBean) {
    if (initTableDataBean.getWF_STATE().equals("作废")
        || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
      return;
    }
    // View-only users can get only forward.
    if (btnControlBean.isIS_ONLY_VIEW()) {
      if (tableContent.getBUTTON_SHOW().contains("forward")) {
        mPopViewViewZF.setVisibility(View.VISIBLE);
        rightList.add("forward");
      }
      if (tableContent.getBUTTON_SHOW().contains("print")) {
      }
    } else if (btnControlBean.isIS_APPLYMAN_MAN() && btnControlBean.isIS_BACK()
        && tableContent.getBUTTON_SHOW().contains("invalid")) {
      mPopViewViewZF.setVisibility(View.VISIBLE);
      rightList.add("invalid");
      if (tableContent.getBUTTON_SHOW().contains("save")) {
      }
      if (tableContent.getBUTTON_SHOW().contains("submit")) {
      }
      if (tableContent.getBUTTON_SHOW().contains("consult")) {
      }
    } else {
      // Creators, applicants and the two admin cases get forward only when IS_BACK holds, and get
      // invalid only as a non-creator applicant who is the current pending handler on a form that
      // is not newly created.
      if (btnControlBean.isIS_CREATE() ||
          btnControlBean.isIS_APPLYMAN_MAN() ||
          btnControlBean.isIS_SYSADMIN_PRE_OPMAN() ||
          btnControlBean.isIS_SYSADMIN_AOTULOAD()) {

        if (tableContent.getBUTTON_SHOW().contains("save")) {
        }
        if (tableContent.getBUTTON_SHOW().contains("submit")) {
        }
        if (tableContent.getBUTTON_SHOW().contains("delete") && !btnControlBean.isIS_SYSADMIN_AOTULOAD()) {
        }
        if (tableContent.getBUTTON_SHOW().contains("consult")) {
        }
        if (btnControlBean.isIS_BACK() && tableContent.getBUTTON_SHOW().contains("forward")) {
          mPopViewViewZF.setVisibility(View.VISIBLE);
          rightList.add("forward");
        }

        if (!btnControlBean.isIS_CREATE() &&
            btnControlBean.isIS_APPLYMAN_MAN() &&
            btnControlBean.isIS_CURRENT_TASK_PENDING_MAN() &&
            !btnControlBean.isIS_NEW_CREATE_STATE()) {

          if (tableContent.getBUTTON_SHOW().contains("invalid")) {
            mPopViewViewZF.setVisibility(View.VISIBLE);
            rightList.add("invalid");
          }
        }
      } else {
        // Everyone else gets forward when it is listed, and cancel only when the next task is
        // still pending.
        if (tableContent.getBUTTON_SHOW().contains("forward")) {
          mPopViewViewZF.setVisibility(View.VISIBLE);
          rightList.add("forward");
        }

        if (btnControlBean.isIS_NEXT_TASK_PENDING()) {
          if (tableContent.getBUTTON_SHOW().contains("cancel")) {
            mPopViewViewCX.setVisibility(View.VISIBLE);
            rightList.add("cancel");
          }
        }
      }

      // TASK_TYPE 为 3 时隐藏撤销
      if (initTableDataBean.getTASK_TYPE().equals("3")) {
        mPopViewViewCX.setVisibility(View.GONE);
        rightList.remove("cancel");
      }


      // This check and the similar ones in the other node handlers change no visibility and no
      // rightList entry.
      if (tableContent.getBUTTON_SHOW().contains("submit") &&
          btnControlBean.isIS_DISABLE_SUBMIT() &&
          initTableDataBean.getTASK_TYPE().equals("1")) {
      }


      // With back listed, submit disabled and TASK_TYPE "1", cancel is dropped from the recorded
      // actions.
      if (tableContent.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT()
          && initTableDataBean.getTASK_TYPE().equals("1")) {
        rightList.remove("cancel");
      }
    }
  }

  /**
   * Decides the actions for submit and approved nodes; the two excluded WF_STATE values add
   * nothing.
   */
  private void processControlTypeSubmitAndApproved(
      BtnAllControlBean.InfoBean.TableContentBean tableContent,
      InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
    if (initTableDataBean.getWF_STATE().equals("作废")
        || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
      return;
    }
    if (btnControlBean.isIS_ONLY_VIEW()) {
      if (tableContent.getBUTTON_SHOW().contains("forward")) {
        mPopViewViewZF.setVisibility(View.VISIBLE);
        rightList.add("forward");
      }
      if (tableContent.getBUTTON_SHOW().contains("print")) {
      }
    } else {
      // The current pending handler gets back and consult unless TASK_TYPE is "3", and invalid
      // (shown on the forward row) under the same condition.
      if (btnControlBean.isIS_CURRENT_TASK_PENDING_MAN()) {
        if (tableContent.getBUTTON_SHOW().contains("save")) {
        }
        if (tableContent.getBUTTON_SHOW().contains("submit")) {
        }
        if (!initTableDataBean.getTASK_TYPE().equals("3")) {
          if (tableContent.getBUTTON_SHOW().contains("back")) {
            mPopViewViewTH.setVisibility(View.VISIBLE);
            rightList.add("back");
          }
          if (tableContent.getBUTTON_SHOW().contains("consult")) {
            mPopViewViewZX.setVisibility(View.VISIBLE);
            rightList.add("consult");
          }
          if (tableContent.getBUTTON_SHOW().contains("print")) {
          }
        }
        if (tableContent.getBUTTON_SHOW().contains("print")) {
        }

        if (tableContent.getBUTTON_SHOW().contains("invalid")) {
          if (!initTableDataBean.getTASK_TYPE().equals("3")) {
            mPopViewViewZF.setVisibility(View.VISIBLE);
            rightList.add("invalid");
          }
        }
      } else {
        // Actors who can edit get forward. Cancel depends on a pending next task when TASK_TYPE is
        // not "3", or on unviewed consult content when it is "3".
        if (btnControlBean.isIS_EDIT_ACTOR_MAN()) {
          if (tableContent.getBUTTON_SHOW().contains("forward")) {
            mPopViewViewZF.setVisibility(View.VISIBLE);
            rightList.add("forward");
          }
          if(!initTableDataBean.getTASK_TYPE().equals("3")){
            if (btnControlBean.isIS_NEXT_TASK_PENDING()) {
              if (tableContent.getBUTTON_SHOW().contains("cancel")) {
                mPopViewViewCX.setVisibility(View.VISIBLE);
                rightList.add("cancel");
              }
            }
          }else{
            if(!btnControlBean.isIS_CONSULT_CONTENT_VIEWED()){
              if (tableContent.getBUTTON_SHOW().contains("cancel")) {
                mPopViewViewCX.setVisibility(View.VISIBLE);
                rightList.add("cancel");
              }
            }
          }
        }
        // This clears any cancel just added for TASK_TYPE "3", so in this branch that task type
        // never ends with cancel shown.
        if(initTableDataBean.getTASK_TYPE().equals("3")){
          mPopViewViewCX.setVisibility(View.GONE);
          rightList.remove("cancel");
        }
        if (tableContent.getBUTTON_SHOW().contains("print")){
        }
      }

      if (tableContent.getBUTTON_SHOW().contains("submit") &&
          btnControlBean.isIS_DISABLE_SUBMIT() &&
          initTableDataBean.getTASK_TYPE().equals("1")) {
      }

      if (tableContent.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT()
          && initTableDataBean.getTASK_TYPE().equals("1")) {
        rightList.remove("cancel");
      }
    }
  }

  /**
   * Archive nodes offer forward in both view-only and normal mode; the two excluded WF_STATE
   * values add nothing.
   */
  private void processControlTypeArchive(
      BtnAllControlBean.InfoBean.TableContentBean tableContent,
      InitTableDataBean initTableDataBean, BtnControlBean btnControlBean) {
    if (initTableDataBean.getWF_STATE().equals("作废")
        || initTableDataBean.getWF_STATE().equals("特殊权限查看")) {
      return;
    }
    if (btnControlBean.isIS_ONLY_VIEW()) {
      if (tableContent.getBUTTON_SHOW().contains("forward")) {
        mPopViewViewZF.setVisibility(View.VISIBLE);
        rightList.add("forward");
      }
      if (tableContent.getBUTTON_SHOW().contains("print")) {
      }
    } else {
      if (tableContent.getBUTTON_SHOW().contains("forward")) {
        mPopViewViewZF.setVisibility(View.VISIBLE);
        rightList.add("forward");
      }
      if (tableContent.getBUTTON_SHOW().contains("print")) {
      }

      if (tableContent.getBUTTON_SHOW().contains("submit") &&
          btnControlBean.isIS_DISABLE_SUBMIT() &&
          initTableDataBean.getTASK_TYPE().equals("1")) {
      }

      // Unlike the other handlers, this one also hides the cancel row itself, not only its
      // rightList entry.
      if (tableContent.getBUTTON_SHOW().contains("back") && btnControlBean.isIS_DISABLE_SUBMIT()
          && initTableDataBean.getTASK_TYPE().equals("1")) {
        rightList.remove("cancel");
        mPopViewViewCX.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Unregistering stops events from reaching a destroyed activity.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void processFailure(String msg) {
    showToast(msg);
  }

  @Override public void setPresenter(WebViewDetailContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * Delivered on the main thread; only event code 12 is acted on, and it closes this screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ProcessEventBus eventBus) {
    if (eventBus.opt == 12) {
      finish();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 100 returning OK reloads the current page; if initWebView has not run yet the
    // WebView is null, and the exception is only logged.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      try {
        mWebView.reload();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
