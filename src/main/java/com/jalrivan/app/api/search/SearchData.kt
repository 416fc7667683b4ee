/*
 * Gson target for a search reply: the list under its "data" key.
 */
package com.jalrivan.app.api.search

import com.google.gson.annotations.SerializedName

data class SearchData (
    @SerializedName("data") var data : ArrayList<SearchListData>)
