package app.model4

/** The logos of a round table, each an uploaded image. */
typealias BrandLogo = ImageAsset
typealias OrgLogo = ImageAsset
typealias SubBrandLogo = ImageAsset
typealias BrandLogo2 = ImageAsset
typealias OrgLogo2 = ImageAsset
typealias SubBrandLogo2 = ImageAsset

/** The moderator of a round table as the single round-table and listing replies send it. */
typealias ModeratorModel = ModeratorgetRT
typealias RoundtableInfo = ModeratorgetRT

/** The owner of a round table. */
typealias OILInfoMeta = Owner

/** The owner of a round table in the listing and notification replies. */
typealias Owner3 = Owner6
typealias Owner5 = Owner6

/** The moderator entry of a round-table session. */
typealias Moderator2 = ModeratorgetRT

/** When a round table starts and ends. */
typealias RtTime = EventTime

/** The last user who asked to join a round table. */
typealias LastRequestUser = Owner6
