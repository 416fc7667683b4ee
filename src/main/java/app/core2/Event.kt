package app.core2

import org.json.JSONObject

/** A tracked SDK event: its name and its attributes. */
class Event(val name: String, val attributes: JSONObject)
