package com.jalrivan.app.rewards.rewardboard

import java.io.Serializable

/**
 * Serializable so it can be passed through an Intent or Bundle.
 */
data class RewardsInfo(
    val name: String,
    val userName: String,
    val points: Int,
    val nextLevelPoints: Int,
    val level: Int,
    val badges: List<String>
) : Serializable
