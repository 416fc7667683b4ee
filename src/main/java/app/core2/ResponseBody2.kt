/*
 * Wraps the raw text of a server response as one string.
 */
package app.core2

internal class ResponseBody2(val responseString: String)
