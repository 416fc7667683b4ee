/*
 * Runs a visitor search and feeds the results to the view that owns this presenter. The
 * constructor registers the presenter with that view. Each search call shows the loading
 * indicator, builds the endpoint with a custom SSL socket factory and subscribes a result
 * observer.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BasePresenter
import app.util.SpecialEffectsUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPresenter(view: RoundTableView) : BasePresenter {//call api to search visitor
    var view: RoundTableView? = null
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

        var bodySearch: Observable<ApiResponse<SearchUser>>? = commonApi?.dogetsearchVisitor(
            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",query, "12", "", "")
        // subscribeOn runs the request on the IO scheduler, and observeOn moves the observer's
        // callbacks to the main thread.
        var responseSearch = bodySearch?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())

        responseSearch!!.subscribe(SearchResultObserver(this, query))


    }
}
