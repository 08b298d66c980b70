// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls (only 2.8+ is served, and its native library is x86-64 only).
// The objects of one entity, kept in memory by id, with the property values their last put wrote (which the
// queries read). put goes through the project's generated cursor, so ids and relations are set as it sets them.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Stores the object (a new one when its id is 0, which is then set) and returns its id. */
    public long put(T entity) {
        synchronized (store) {
            return createCursor(new Transaction(store)).putEntity(entity);
        }
    }

    public T get(long id) {
        synchronized (store) {
            return objects.get(id);
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            rows.remove(id);
            return objects.remove(id) != null;
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The objects whose stored value of each property equals the matching value, in id order. */
    public List<T> internalFind(List<Property> properties, List<Object> values) {
        synchronized (store) {
            List<T> result = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> entry : rows.entrySet()) {
                boolean matches = true;
                for (int i = 0; i < properties.size() && matches; i++) {
                    matches = equal(entry.getValue().get(properties.get(i).id), values.get(i));
                }
                if (matches) {
                    result.add(objects.get(entry.getKey()));
                }
            }
            return result;
        }
    }

    // Strings compare ignoring case (the 1.x default), numbers and booleans (stored as 1/0) by value.
    private static boolean equal(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return false;
        }
        if (wanted instanceof String) {
            return stored instanceof String && ((String) stored).equalsIgnoreCase((String) wanted);
        }
        if (wanted instanceof Boolean) {
            wanted = ((Boolean) wanted) ? 1L : 0L;
        }
        return stored instanceof Number && ((Number) stored).longValue() == ((Number) wanted).longValue();
    }

    Cursor<T> createCursor(Transaction tx) {
        return entityInfo.getCursorFactory().createCursor(tx, 0, store);
    }

    long assignId(long key) {
        if (key == 0) {
            key = lastId + 1;
        }
        lastId = Math.max(lastId, key);
        return key;
    }

    void keep(long id, T entity, Map<Integer, Object> row) {
        objects.put(id, entity);
        rows.put(id, row);
    }
}
