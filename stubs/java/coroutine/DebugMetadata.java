// Stand-in: Kotlin's DebugMetadata (kotlin.coroutines.jvm.internal) under the name the app's merged code gives it, as
// the app's continuations are annotated with it; only the members they set: class, file, lines and method.
package coroutine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DebugMetadata {
    /** The class the suspend function is declared in. */
    String c() default "";

    /** The source file. */
    String f() default "";

    /** The source line of each suspension point. */
    int[] l() default {};

    /** The suspend function's name. */
    String m() default "";
}
