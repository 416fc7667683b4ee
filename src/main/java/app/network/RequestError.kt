package app.network

/** A failed request's error, as MultiCallback names it. */
typealias RequestError = network.RequestError
