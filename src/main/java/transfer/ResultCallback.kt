package transfer

import com.android.volley.Response
import org.json.JSONObject

/** A Volley listener for a JSON reply. */
typealias ResultCallback = Response.Listener<JSONObject>
