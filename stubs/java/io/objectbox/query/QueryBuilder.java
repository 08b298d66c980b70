// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls. Collects equal conditions (all must hold) for a query on one box.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Property> properties = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property property, String value) {
        return condition(property, value);
    }

    public QueryBuilder<T> equal(Property property, long value) {
        return condition(property, value);
    }

    public QueryBuilder<T> equal(Property property, boolean value) {
        return condition(property, value);
    }

    private QueryBuilder<T> condition(Property property, Object value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(properties), new ArrayList<>(values));
    }
}
