package request

import org.json.JSONObject

/** One batch of events: the batch JSON, its meta and the query parameters. */
class BatchData(
    val batchJson: JSONObject,
    val meta: BatchMeta,
    val queryParams: JSONObject
)
