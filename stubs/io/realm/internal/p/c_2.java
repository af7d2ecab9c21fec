// Stand-in for Realm's field descriptor base class: turns a dotted field path into the column
// indexes it names. The project's b_2 does the walk in a(...); this class starts it lazily (b_2
// sets its table only after this constructor returns) and checks the types b_2 reports.
package io.realm.internal.p;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public abstract class c_2 {

    private final String definition;
    private final Set<RealmFieldType> allowedTopLevelTypes;
    private final Set<RealmFieldType> allowedPropertyTypes;
    private long[] columnIndices;

    /**
     * allowedTopLevelTypes is checked when the path is a single field, allowedPropertyTypes when
     * its last field is reached through links. A null set allows every type.
     */
    protected c_2(String definition, Set<RealmFieldType> allowedTopLevelTypes,
                  Set<RealmFieldType> allowedPropertyTypes) {
        this.definition = Objects.requireNonNull(definition, "field path");
        this.allowedTopLevelTypes = allowedTopLevelTypes;
        this.allowedPropertyTypes = allowedPropertyTypes;
    }

    /**
     * Returns a descriptor for fieldPath starting at table, resolved by the project's b_2. The
     * last field's type must be in allowedTypes, unless that is null.
     */
    public static c_2 forTable(Table table, String fieldPath, Set<RealmFieldType> allowedTypes) {
        return new b_2(table, fieldPath, allowedTypes, allowedTypes);
    }

    /**
     * Resolves the path parts, calling l(...) for every part but the last and j(...) once.
     */
    protected abstract void a(List<String> fieldDescriptorParts);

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
    protected final void l(String className, String fieldName, RealmFieldType fieldType) {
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
    protected final void j(String className, String fieldName, RealmFieldType fieldType, long[] columnIndices,
                           long[] nativeTablePointers) {
        Set<RealmFieldType> allowed = columnIndices.length == 1 ? allowedTopLevelTypes : allowedPropertyTypes;
        if (allowed != null && !allowed.contains(fieldType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in table '%s' is of invalid type '%s'.", fieldName, className, fieldType));
        }
        this.columnIndices = columnIndices;
    }

    private void resolve() {
        if (columnIndices == null) {
            // The -1 limit keeps empty parts, so "" and "a..b" reach b_2's empty-field check.
            a(Arrays.asList(definition.split("\\.", -1)));
        }
    }
}
