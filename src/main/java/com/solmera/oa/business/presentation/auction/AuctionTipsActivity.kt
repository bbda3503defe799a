/*
 * Shows the static auction notes layout with its title. AuctionListActivity opens it from its
 * right toolbar icon.
 */
package com.solmera.oa.business.presentation.auction

import android.os.Bundle

import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity

/**
 * Auction_Description:竞拍说明注意事项
 */
class AuctionTipsActivity : KnBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_tips)
        setTitle(getStrings(R.string.title_auction_tips))
    }

}
