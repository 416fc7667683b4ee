/*
 * Delivers a visitor search result to the presenter's view, tagged with the query that produced
 * it. It turns the loading indicator off on completion or error.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class SearchResultObserver(private val presenter: SearchPresenter,
 private val query: String) : Observer<ApiResponse<SearchUser>> {
    /**
     * The disposable is not kept, so the subscription is never cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {
        Timber.d("onCompleted: ")
        if (this.presenter.view != null) {
            presenter.view!!.setLoadingIndicator(false)
        }
    }

    override fun onNext(searchUserResponse: ApiResponse<SearchUser>) {
        Timber.d("onNext: %s", searchUserResponse.data)
        if (this.presenter.view != null) {
            // Every callback checks the view first, so nothing is shown once the presenter holds
            // no view.
            presenter.view!!.showUsers(query, searchUserResponse.data)
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "onError: ")
        if (this.presenter.view != null) {
            presenter.view!!.setLoadingIndicator(false)
        }
    }
}
