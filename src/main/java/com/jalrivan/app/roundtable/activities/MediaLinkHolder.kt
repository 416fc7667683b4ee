package com.jalrivan.app.roundtable.activities

/** Something that carries the web page a link preview was made from. */
interface MediaLinkHolder {
    val pageUrl: String?
}
