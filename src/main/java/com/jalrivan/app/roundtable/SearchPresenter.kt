package com.jalrivan.app.roundtable

import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BasePresenter
import app.util.SpecialEffectsUtils

class SearchPresenter(view: ModeratorView) : BasePresenter {//call api to search visitor
    var view: ModeratorView? = null
        private set

    init {
        this.view = view
        this.view!!.setPresenter(this)
    }

    fun search(query: String) {
        if (view != null) {
            this.view!!.setLoadingIndicator(true)
        }
        //call api , set response to view
        var commonApi: RoundTableEndPoint = SpecialEffectsUtils.createApiService(BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)

        var bodySearch: zs.d_2<ApiResponse<SearchUser>>? = commonApi?.dogetsearchVisitor(
            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",query, "12", "", "")
        var responseSearch = bodySearch?.a(at.a_2.a())?.d(mt.a_2.a)

        responseSearch!!.b(SearchResultObserver(this, query))


    }
}
