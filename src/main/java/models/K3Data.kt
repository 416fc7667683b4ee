package models

/** A scroll (K3) post; its toString names it K3DataClass. */
typealias K3Data = app.hashtag.PostData
