// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. Reads the id field of an entity.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
