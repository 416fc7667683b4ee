package adapters

/** The round-table list adapter (app.roundtable.ui.RoundTableAdapter, whose rows' menus MenuItemClickListener kind 0 serves) under the name the chat kit's ClickDispatcher2 casts to. */
typealias RoundTableListAdapter = app.roundtable.ui.RoundTableAdapter
