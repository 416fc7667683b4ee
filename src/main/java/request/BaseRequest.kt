package request

import com.moengage.core.internal.utils.l_2

/** The part every request shares: its query parameters, built as JSON. */
class BaseRequest(val queryParams: l_2)
