package callback

/** Takes an API reply: its status code and its JSON text. */
fun interface ApiCallback {
    fun onResult(status: Int, response: String)
}
