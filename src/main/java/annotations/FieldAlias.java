/*
 * Runtime-retained, documented annotation for fields or methods that gives one required name plus
 * optional alternate names, which default to an empty array.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldAlias {
    String value();

    String[] alternate() default {};

}
