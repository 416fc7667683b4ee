// Stand-in: Kotlin's Function0 (kotlin.jvm.functions) under the name the app's merged code gives it, as MoEngage's
// log-message suppliers implement it; it is Kotlin's own interface, so a supplier can go wherever a () -> Any? goes.
package functions;

public interface Function0 extends kotlin.jvm.functions.Function0<Object> {
}
