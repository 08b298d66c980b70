// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. Reads a to-many field of an entity.
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE> {
    <TARGET> List<TARGET> getToMany(SOURCE object);
}
