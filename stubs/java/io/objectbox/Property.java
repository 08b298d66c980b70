// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls (only 2.8+ is served, and its native library is x86-64 only). A property of an
// entity: its stored id is the key under which the in-memory store keeps and queries its value.
package io.objectbox;

import java.io.Serializable;

public class Property implements Serializable {
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String dbName;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean primaryKey, String dbName) {
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.dbName = dbName;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
