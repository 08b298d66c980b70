// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls (only 2.8+ is served, and its native library is x86-64 only). Marks a stored class.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
