package app.dispatch2

/** Presents @-mention suggestions; [Listener] is the type its callers are handed under. */
class MentionPresenter {
    interface Listener
}
