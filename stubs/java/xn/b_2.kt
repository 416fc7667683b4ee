// Stand-in: the autolink library's AutoLinkMode under its shrunk name (package `xn`): the served class itself.
package xn

typealias b_2 = com.luseen.autolinklibrary.AutoLinkMode
