package request

/** A query request: the shared request part and the integrations to report. */
class ApiRequest(
    val baseRequest: BaseRequest,
    val integrations: List<IntegrationMeta>
)
