package app.querylog

/** The bind arguments of a logged query, in order. */
class QueryArguments(@JvmField val values: List<Any?>)
