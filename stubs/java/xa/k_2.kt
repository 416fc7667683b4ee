// Stand-in: datatransport's TransportContext under its shrunk name (package `xa`): the app's stand-in for it.
package xa

typealias k_2 = cb.l_2.TransportContext
