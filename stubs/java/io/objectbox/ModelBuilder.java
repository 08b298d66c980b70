// Stand-in for ObjectBox 1.x (io.objectbox), which no registry here serves in the 1.x API the project's
// generated code calls (only 2.8+ is served, and its native library is x86-64 only).
// Collects the model that MyObjectBox.getModel() declares and writes it out as plain text lines
// ("entity <name> <id> <uid>", then "property <name> <id> <uid>" for each of its properties); BoxStore reads
// the entity lines back to match each registered entity to the model by name and id.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder text = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private int id;
        private long uid;
        private final StringBuilder properties = new StringBuilder();
        private PropertyBuilder property;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, null, null, type);
        }

        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            finishProperty();
            property = new PropertyBuilder(name);
            return property;
        }

        public ModelBuilder entityDone() {
            finishProperty();
            text.append("entity ").append(name).append(' ').append(id).append(' ').append(uid).append('\n');
            text.append(properties);
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (property != null) {
                properties.append("property ").append(property.name).append(' ').append(property.id)
                        .append(' ').append(property.uid).append('\n');
                property = null;
            }
        }
    }

    public static class PropertyBuilder {
        private final String name;
        private int id;
        private long uid;

        PropertyBuilder(String name) {
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
