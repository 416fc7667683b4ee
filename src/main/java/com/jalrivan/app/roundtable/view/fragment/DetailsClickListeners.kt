package com.jalrivan.app.roundtable.view.fragment

// The details panel's buttons, under the names the panel gives them; each pair of kinds is one of
// the click holders below.

/** 0: all episodes, 1: dislike. */
internal typealias EpisodesDislikeClickListener = FragmentClickListener

/** 0: the description (the room shows it), 1: the interactions panel. */
typealias DescriptionInteractionClickListener = ControlClickListener

/** 0: all episodes, 1: follow the moderator. */
typealias EpisodesFollowClickListener = RtCardClickListener

/** 0: like, 1: share. */
typealias LikeShareClickListener = RtActionClickListener

/** 0: the last message (the interactions panel), 1: the volume bar. */
internal typealias VolumeMessageClickListener = PlayerControlClickListener

/** 0: the owner's profile, 1: the larger view. */
typealias ViewSizeNameClickListener = RoomClickListener
