// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. Describes one relation as the generated *_ classes declare it. The constructors only
// keep their arguments: the *_ classes build these while their static fields are still being set up.
package io.objectbox.relation;

import java.io.Serializable;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

public class RelationInfo<TARGET> implements Serializable {
    public final EntityInfo sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    public final ToManyGetter toManyGetter;
    /** For a to-one: reads the source's ToOne. */
    public final ToOneGetter toOneGetter;
    /**
     * For a to-one: the source's property holding the target id. For a backlink to-many: the target's
     * property holding the source id, and the target's ToOne.
     */
    public final Property targetIdProperty;
    public final ToOneGetter<TARGET> backlinkToOneGetter;

    public RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, Property targetIdProperty,
                        ToOneGetter toOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.toManyGetter = null;
        this.toOneGetter = toOneGetter;
        this.targetIdProperty = targetIdProperty;
        this.backlinkToOneGetter = null;
    }

    public RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, ToManyGetter toManyGetter,
                        Property targetIdProperty, ToOneGetter<TARGET> backlinkToOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.toManyGetter = toManyGetter;
        this.toOneGetter = null;
        this.targetIdProperty = targetIdProperty;
        this.backlinkToOneGetter = backlinkToOneGetter;
    }
}
