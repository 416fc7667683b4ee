// Stand-in: the autolink library's AutoLinkOnClickListener under its shrunk name (package `xn`), as the app's
// merged code implements it: told the mode and the text of the link tapped (f).
package xn

fun interface c_2 {
    fun f(autoLinkMode: b_2, matchedText: String)
}
