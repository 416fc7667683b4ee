package com.jalrivan.app.api.search

import app.annotations.b_2

/**
 * Holds the search matches; var fields and ArrayList allow in-place edits.
 */
data class SearchData (
    @b_2("data") var data : ArrayList<SearchListData>)
