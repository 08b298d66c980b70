// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. A built query; find() reads the box's current contents each time it runs.
package io.objectbox.query;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final Box<T> box;
    private final List<Property> properties;
    private final List<Object> values;

    Query(Box<T> box, List<Property> properties, List<Object> values) {
        this.box = box;
        this.properties = properties;
        this.values = values;
    }

    public List<T> find() {
        return box.internalFind(properties, values);
    }
}
