package app.roundtable.ui

// Pattern of the roundtable start timestamps
fun DateFormatSupplier() = "yyyy-MM-dd'T'HH:mm:ss"
