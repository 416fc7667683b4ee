package com.jalrivan.app.roundtable

import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser

class SearchResultObserver(private val presenter: SearchPresenter,
 private val query: String) : zs.g_2<ApiResponse<SearchUser>> {
    override fun g(d: bt.b_2) {}
    override fun h() {
        jw.a_2.a("onCompleted: ")
        if (this.presenter.view != null) {
            presenter.view!!.setLoadingIndicator(false)
        }
    }

    override fun l(searchUserResponse: ApiResponse<SearchUser>) {
        jw.a_2.a("onNext: %s", searchUserResponse.data)
        if (this.presenter.view != null) {
            presenter.view!!.showSearchResults(query, searchUserResponse.data)
        }
    }

    override fun onError(e: Throwable) {
        jw.a_2.e(e, "onError: ")
        if (this.presenter.view != null) {
            presenter.view!!.setLoadingIndicator(false)
        }
    }
}
