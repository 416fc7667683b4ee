package lj

/** Posted on the event bus when a feed request came back with no posts. */
class EmptyPostsEvent
