/*
 * Hosts the community page in a WebView and tracks whether its main page failed to load.
 * onViewCreated configures the view and its client, then calls load, which appends the stored OA
 * session to the community address; tapping the error layout calls load again. The client switches
 * between the loading layout, the page and the error layout. onReceivedError sets isError for the
 * main frame, and onPageFinished reads it to show either the page or the error layout. load resets
 * isError before each attempt, so a retry that succeeds shows the page again.
 */
package com.solmera.oa.community

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solmera.data.repository.Constant
import com.solmera.data.util.CookieSpUtil
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment

/**
 * The 同事圈 tab: the company community (bbs), entered with the OA session so the user is signed in
 * there too. Its message count is the tab's badge (CommunityPresenter).
 */
class CommunityFragment : KnBaseFragment() {

    private var mWebView: WebView? = null
    private var mLayoutLoading: View? = null
    private var mLayoutLoadError: View? = null
    /**
     * Set by a main-frame error, read when a page finishes, and cleared only by load.
     */
    private var isError = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_community, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar?.dismissBackView()
        setTitle("同事圈")
        mWebView = view.findViewById(R.id.mWebContent)
        mLayoutLoading = view.findViewById(R.id.mLayoutLoading)
        mLayoutLoadError = view.findViewById(R.id.mLayoutLoadError)
        mLayoutLoadError?.setOnClickListener { load() }
        mWebView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // Bypasses the cache, so every load asks the server again.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mLayoutLoading?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mLayoutLoading?.visibility = View.GONE
                mWebView?.visibility = if (isError) View.GONE else View.VISIBLE
                mLayoutLoadError?.visibility = if (isError) View.VISIBLE else View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Errors of sub-resources such as images are ignored; only a failed main page
                // counts.
                if (request.isForMainFrame) {
                    isError = true
                }
            }

            /**
             * Pages of the web stay in this view; other schemes are not followed.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                    !(url.startsWith("http://") || url.startsWith("https://"))
        }
        load()
    }

    private fun load() {
        val session = CookieSpUtil.getOaSession(mActivity)
        // With no session no request is made and the error layout shows at once; tapping it tries
        // again.
        if (session.isEmpty()) {
            toast("页面错误,请稍候尝试")
            mLayoutLoadError?.visibility = View.VISIBLE
            mWebView?.visibility = View.GONE
            return
        }
        isError = false
        // The session is appended as it is to the end of the address constant.
        mWebView?.loadUrl(Constant.url_solmera_community + session)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning to this tab brings back its status bar colour.
        mActivity.setStatusBar("#FF7B40")
    }
}
