// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. A backlink to-many list of an entity. It remembers what was added and removed; when
// the source is put, the generated cursor calls internalApplyToDb, which points each added object's ToOne
// at the source (or clears it for removed ones) and stores those objects.
package io.objectbox.relation;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.Cursor;

public class ToMany<TARGET> extends AbstractList<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private final List<TARGET> entities = new ArrayList<>();
    private final List<TARGET> added = new ArrayList<>();
    private final List<TARGET> removed = new ArrayList<>();

    public ToMany(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    @Override
    public TARGET get(int index) {
        return entities.get(index);
    }

    @Override
    public int size() {
        return entities.size();
    }

    @Override
    public void add(int index, TARGET object) {
        entities.add(index, object);
        removed.remove(object);
        added.add(object);
    }

    @Override
    public TARGET set(int index, TARGET object) {
        TARGET old = remove(index);
        add(index, object);
        return old;
    }

    @Override
    public TARGET remove(int index) {
        TARGET old = entities.remove(index);
        if (!added.remove(old)) {
            removed.add(old);
        }
        return old;
    }

    public boolean internalCheckApplyToDbRequired() {
        return !added.isEmpty() || !removed.isEmpty();
    }

    public void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        for (TARGET object : new ArrayList<>(removed)) {
            relationInfo.backlinkToOneGetter.getToOne(object).setTarget(null);
            targetCursor.putEntity(object);
        }
        for (TARGET object : new ArrayList<>(added)) {
            relationInfo.backlinkToOneGetter.getToOne(object).setTarget(entity);
            targetCursor.putEntity(object);
        }
        removed.clear();
        added.clear();
    }
}
