/*
 * Maps a regex match to the index where it starts in the input.
 */
package com.jalrivan.app.utils

object GroupValueExtractor : (MatchResult) -> Any {
    override fun invoke(match: MatchResult): Any = match.range.first
}
