package com.jalrivan.app.allhomevideos.adapter

import app.hashtag.K3Item
import app.hashtag.PostData

/** The scroll's posting users ([PostData.user]) under the name the comment-sheet click reads. */
internal val PostData.snippetUser: ArrayList<K3Item> get() = user
