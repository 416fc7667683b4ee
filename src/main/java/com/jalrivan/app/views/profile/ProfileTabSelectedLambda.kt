package com.jalrivan.app.views.profile

class ProfileTabSelectedLambda(private val fragment: ProfileFragment) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        val view = fragment
        // The selected tab position is stored in selectedTab.
        view.selectedTab = position
    }
}
