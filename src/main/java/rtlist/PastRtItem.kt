// The past round-table row the search filter matches by category: the app's RoundTableData under the name the
// merged code uses.
package rtlist

typealias PastRtItem = app.model4.RoundTableData
