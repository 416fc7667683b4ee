// Stand-in: androidx.fragment's SpecialEffectsController under its shrunk name, as the app's merged code calls it;
// only the members it calls: an animation operation (b_2) and cancelling it (a()).
package androidx.fragment.app

class s0_2 {
    class b_2 {
        /** True once the operation is cancelled. */
        var isCanceled = false
            private set

        /** Cancels the operation; a second call does nothing. */
        fun a() {
            isCanceled = true
        }
    }
}
