/*
 * Sealed base with shared mutable listing fields; its one subtype wraps RoundTableData rows.
 */
package app.category

sealed class RTListing {
    var isTopic = false
    var type: String = ""
    var title: String = ""
    var category = ""

    data class RTListingResponse(var data: ArrayList<RoundTableData>) : RTListing()
}
