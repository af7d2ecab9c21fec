// Stand-in for Realm's FieldDescriptor: turns a dotted field path into the column indexes it
// names. The project's DynamicFieldDescriptor does the walk in compileFieldDescription(...); this
// class starts it lazily (DynamicFieldDescriptor sets its table only after this constructor
// returns) and checks the types DynamicFieldDescriptor reports.
package io.realm.internal.fields;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public abstract class FieldDescriptor {

    private final String definition;
    private final Set<RealmFieldType> allowedTopLevelTypes;
    private final Set<RealmFieldType> allowedPropertyTypes;
    private long[] columnIndices;

    /**
     * allowedTopLevelTypes is checked when the path is a single field, allowedPropertyTypes when
     * its last field is reached through links. A null set allows every type.
     */
    protected FieldDescriptor(String definition, Set<RealmFieldType> allowedTopLevelTypes,
                              Set<RealmFieldType> allowedPropertyTypes) {
        this.definition = Objects.requireNonNull(definition, "field path");
        this.allowedTopLevelTypes = allowedTopLevelTypes;
        this.allowedPropertyTypes = allowedPropertyTypes;
    }

    /**
     * Returns a descriptor for fieldPath starting at table, resolved by the project's
     * DynamicFieldDescriptor. The last field's type must be in allowedTypes, unless that is null.
     */
    public static FieldDescriptor forTable(Table table, String fieldPath, Set<RealmFieldType> allowedTypes) {
        return new DynamicFieldDescriptor(table, fieldPath, allowedTypes, allowedTypes);
    }

    /**
     * Resolves the path parts, calling verifyInternalColumnType(...) for every part but the last
     * and setCompilationResults(...) once.
     */
    protected abstract void compileFieldDescription(List<String> fieldDescriptorParts);

    /**
     * Returns one column index per path part: the links followed, then the final field.
     */
    public final long[] getColumnIndices() {
        resolve();
        return columnIndices.clone();
    }

    /**
     * Called for a part that is followed to another table, so it must be a link.
     */
    protected final void verifyInternalColumnType(String className, String fieldName, RealmFieldType fieldType) {
        if (fieldType != RealmFieldType.OBJECT) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in table '%s' is of type '%s', so it cannot be followed as a link.",
                    fieldName, className, fieldType));
        }
    }

    /**
     * Called once with the final part's names and type and the column index of every part.
     * nativeTablePointers has no meaning in memory and is ignored.
     */
    protected final void setCompilationResults(String className, String fieldName, RealmFieldType fieldType,
                                               long[] columnIndices, long[] nativeTablePointers) {
        Set<RealmFieldType> allowed = columnIndices.length == 1 ? allowedTopLevelTypes : allowedPropertyTypes;
        if (allowed != null && !allowed.contains(fieldType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in table '%s' is of invalid type '%s'.", fieldName, className, fieldType));
        }
        this.columnIndices = columnIndices;
    }

    private void resolve() {
        if (columnIndices == null) {
            // The -1 limit keeps empty parts, so "" and "a..b" reach DynamicFieldDescriptor's
            // empty-field check.
            compileFieldDescription(Arrays.asList(definition.split("\\.", -1)));
        }
    }
}
