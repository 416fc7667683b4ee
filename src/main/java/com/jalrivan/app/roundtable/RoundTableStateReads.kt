package com.jalrivan.app.roundtable

import app.core.AppState
import org.json.JSONObject

/** The round-table form's state (r_type, external_speaker, ...) the creation screens share. */
val AppState.appStateValue: JSONObject get() = stateJson

/** The panelist picked on the moderator/panelist screen, as the form state keeps it ("" when none). */
val AppState.removedPanelist: String get() = stateJson.optString("external_speaker")
