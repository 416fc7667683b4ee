/*
 * Runtime-retained, documented annotation for methods and fields that gives one required key
 * string in value and optional alternate keys, empty by default.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD, ElementType.FIELD })
public @interface JsonKey {
    public String value();
    public String[] alternate() default {};
}
