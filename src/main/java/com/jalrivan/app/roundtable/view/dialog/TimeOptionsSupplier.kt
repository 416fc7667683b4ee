/*
 * Builds the extend-time options in steps of five: "05", "10", "15", "20", "25", "30"; only the
 * first gets a leading zero.
 */
package com.jalrivan.app.roundtable.view.dialog

object TimeOptionsSupplier : () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> {
        return arrayListOf<String>().apply {
            var step = 5
            repeat(6) {
                var timeString = step.toString()
                if (it == 0) {
                    timeString = "0$timeString"
                }
                add(timeString)
                step += 5
            }
        }
    }

}
