package com.jalrivan.app.roundtable.view.fragment

import app.hashtag.K3Item
import app.hashtag.PostData

/** A scroll's authors (PostData.user), under the name the click router reads (kind 4: is the viewer the owner?). */
val PostData.users: ArrayList<K3Item> get() = user
