/*
 * Holds a user's reward summary in a Serializable data class, with extension functions giving each
 * property in getter form.
 */
package com.jalrivan.app.rewards.rewardboard

import java.io.Serializable

data class RewardsInfo(
    val name: String,
    val userName: String,
    val points: Int,
    val nextLevelPoints: Int,
    val level: Int,
    val badges: List<String>
) : Serializable

/** The reward screens read these in getter form. */
fun RewardsInfo.getName() = name
fun RewardsInfo.getUserName() = userName
fun RewardsInfo.getPoints() = points
fun RewardsInfo.getNextLevelPoints() = nextLevelPoints
fun RewardsInfo.getLevel() = level
fun RewardsInfo.getBadges() = badges
