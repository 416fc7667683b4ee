package reactive

/** An RxJava consumer of any value (the merged callbacks take several value types). */
typealias Consumer = io.reactivex.functions.Consumer<Any?>
