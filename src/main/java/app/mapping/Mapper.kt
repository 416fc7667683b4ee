package app.mapping

/** The row-mapping function, as MultiCallback names it. */
typealias Mapper = persistence.Mapper
