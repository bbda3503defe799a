/*
 * Shows a data-center screen with fixed text and a button that gives a patch file from external
 * storage to TinkerInstaller. The activity also holds two tab titles and two fragment classes,
 * which line up by index. getView turns one of those indices into an inflated tab header.
 */
package com.solmera.oa.datacenter.presentation

import android.os.Bundle
import android.os.Environment
import android.support.v4.app.FragmentTabHost
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.datacenter.presentation.fragment.DCTabListFragment
import com.tencent.tinker.lib.tinker.TinkerInstaller

class DCTabActivity : KnBaseActivity() {

    private val mTextTitle: Array<String?> = arrayOf(getStrings(R.string.dc_tab_home_menu_1), getStrings(R.string.dc_tab_home_menu_2))
    /**
     * Both entries use the same fragment class. Index i here pairs with mTextTitle[i].
     */
    private val mFragmentArray: Array<Class<*>> = arrayOf(DCTabListFragment::class.java, DCTabListFragment::class.java)


    protected var fragmentTabHost: FragmentTabHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dc_tab)
        initView()

        (findViewById(R.id.mTextContent) as TextView).text = "哈哈哈哈哈哈哈"

        (findViewById(R.id.mBtnClick) as Button).setOnClickListener {
            // The path is the external storage root plus the fixed name patch_signed_7zip.apk. It
            // is logged here, and the same path is built again for the install call below.
            val patchFileString = Environment.getExternalStorageDirectory().absolutePath + "/patch_signed_7zip.apk"
            Log.e("path:","path:$patchFileString")

            TinkerInstaller.onReceiveUpgradePatch(applicationContext,
                    Environment.getExternalStorageDirectory().absolutePath + "/patch_signed_7zip.apk")
        }
    }

    private fun initView() {
    }

    /**
     * Inflates the tab_dc_top_menu layout and labels its title view with mTextTitle[i]. i must be
     * 0 or 1, because the title array has two entries; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private fun getView(i: Int): View {
        val view = View.inflate(this, R.layout.tab_dc_top_menu, null)
        val textView = view.findViewById<View>(com.solmera.data.R.id.mTextTitle) as TextView
        textView.text = mTextTitle[i]
        return view
    }
}
