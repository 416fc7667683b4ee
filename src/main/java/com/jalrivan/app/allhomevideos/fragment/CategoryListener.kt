package com.jalrivan.app.allhomevideos.fragment

/** Receives the categories picked from the round-table category sheet; status tells whether a pick was made. */
interface CategoryListener {
    fun onResult(categoryList: ArrayList<String>, status: Boolean)
}
