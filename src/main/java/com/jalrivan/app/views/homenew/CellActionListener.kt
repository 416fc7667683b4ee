package com.jalrivan.app.views.homenew

import searchresults.SearchResult

/** A search cell's listener: the kit's ThreadClickListener (its last branch) hands it the text searched for. */
class CellActionListener(val onResult: (SearchResult) -> Unit)
