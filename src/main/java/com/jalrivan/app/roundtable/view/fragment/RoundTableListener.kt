package com.jalrivan.app.roundtable.view.fragment

/** Told by the moderated ember screen when its round table has ended (or can't be joined). */
fun interface RoundTableListener {
    fun onRoundTableEnded()
}
