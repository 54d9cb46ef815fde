/*
 * Runtime-visible annotation for types that ties a class to an ActivityName value, which can be
 * read back through reflection.
 */
package es.zenlelia.prodcut.android.annotations;

import es.zenlelia.prodcut.android.utils.ActivityName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Activity {
    ActivityName name();
}
