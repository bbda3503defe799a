/*
 * Wraps each auction HTTP endpoint in a method that builds a request through the shared
 * AppCompatRepository builder, runs it asynchronously and reports the outcome through the caller's
 * AppCallback. Every method maps results the same way. A typed response whose code is 1 goes to
 * onSuccess. Any other code, or a missing response, goes to onFailure with a message. A transport
 * error goes to onFailure with a generic localized string. Each completion or error callback calls
 * exactly one of the caller's two methods.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.R
import com.solmera.data.callback.AppCallback
import com.solmera.data.callback.AppCompatListCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.data.model.bean.auction.AuctionMineBidBean
import com.solmera.data.repository.AppCompatRepository
import okhttp3.Call

/**
 * Holds no fields, so calls share nothing but the AppCompatRepository builder, and each request
 * gets its own anonymous callback object.
 */
class AuctionDataSource : IAuctionDataSource {
    /**
     * Requests the home list with no parameters and delivers the parsed AuctionHomeBean.
     */
    override fun getHomePageData(callback: AppCallback<AuctionHomeBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/list").build().execute(object : AppCompatListCallback<AuctionHomeBean>() {
            // Picks one of four outcomes. For example, a body with code 1 is passed whole to
            // onSuccess, while a body with code 0 reports its own info text as the failure
            // message.
            override fun onComplete(response: AuctionHomeBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    // Only code 1 counts as success. Any other value, zero or negative included,
                    // forwards the server's info text, so the caller sees the server's message
                    // rather than a local one.
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    // Reached when no typed response was delivered. The accompanying
                    // CompatMsgBean's info takes precedence, and the localized format-error string
                    // is used only when that bean is null too.
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            // The call, exception and id are ignored, so every transport error reaches the caller
            // as the same localized load-failure text.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * Sends cycleId unchanged as the cycle_id parameter, even when it is empty. The server's code
     * alone decides success.
     */
    override fun getGoodsListFromCycle(cycleId: String, callback: AppCallback<AuctionCycleBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/cycle_goods_list")
                .addParam("cycle_id", cycleId).build().execute(object : AppCompatListCallback<AuctionCycleBean>() {
            override fun onComplete(response: AuctionCycleBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * The same endpoint and the same single parameter serve both like and cancel, so the server
     * decides which state results. The caller only receives a CompatMsgBean with its code and
     * info.
     */
    override fun likeOrCancelLike(auction_cycle_goods_id: String, callback: AppCallback<CompatMsgBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/attention")
                .addParam("auction_cycle_goods_id", auction_cycle_goods_id).build().execute(object : AppCompatListCallback<CompatMsgBean>() {
            override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * No user parameter is added here. The request carries only what the shared builder supplies,
     * and the reply is mapped into AuctionMineBidBean by the code-1 rule.
     */
    override fun getMineBidList(callback: AppCallback<AuctionMineBidBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/my_join").build().execute(object : AppCompatListCallback<AuctionMineBidBean>() {
            override fun onComplete(response: AuctionMineBidBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * Fetches the deal list with no parameters and maps the reply into AuctionMakeDealBean by the
     * same code-1 rule.
     */
    override fun getMakeDealList(callback: AppCallback<AuctionMakeDealBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/my_deal").build().execute(object : AppCompatListCallback<AuctionMakeDealBean>() {
            override fun onComplete(response: AuctionMakeDealBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * The Int price is converted with toString, so 150 is sent as "150". No range check is made
     * here, so zero or negative prices reach the server as they are.
     */
    override fun AuctionBid(auction_goods_id: String, price: Int, callback: AppCallback<CompatMsgBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/fire")
                .addParam("auction_goods_id",auction_goods_id)
                .addParam("price", price.toString()).build().execute(object : AppCompatListCallback<CompatMsgBean>(){
            override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

    /**
     * Sends only the goods id. Success means the server returned code 1; any other code surfaces
     * its info text.
     */
    override fun AuctionNoPay(auction_goods_id: String, callback: AppCallback<CompatMsgBean>) {
        AppCompatRepository.get().url("http://auction.example:9527/auction/drop")
                .addParam("auction_goods_id",auction_goods_id).build().execute(object : AppCompatListCallback<CompatMsgBean>(){
            override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                if (response != null) {
                    if (response.code == 1) callback.onSuccess(response)
                    else callback.onFailure(response.info.toString())
                } else {
                    if (compatMsgBean != null) callback.onFailure(compatMsgBean.info)
                    else callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
            }
        })
    }

}
