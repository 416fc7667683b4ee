/*
 * Holds section content as either a round-table or a short-video list, with shared mutable topic,
 * type, title and category fields.
 */
package app.category

sealed class ContentSection {
    var isTopic = false
    var type = ""
    var title = ""
    var category = ""

    data class RoundTableResponse(val data: ArrayList<RoundTableData>) : ContentSection()
    data class ShortVideosResponse(val data: ArrayList<ShortVideosData>) : ContentSection()
}
