// Stand-in: Kotlin's ContinuationImpl (kotlin.coroutines.jvm.internal) under the name the app's merged code gives it,
// as the app's hand-written continuations extend it; it is Kotlin's own class, so they resume as any suspend call does.
package coroutine;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
