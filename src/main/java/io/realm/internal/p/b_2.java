package io.realm.internal.p;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Resolves a dotted field path against a starting table, turning each name into a column index.
 */
class b_2 extends c_2 {

    private final Table l;

    b_2(Table table, String definition, Set<RealmFieldType> allowedTopLevelTypes,
                             Set<RealmFieldType> allowedPropertyTypes) {
        super(definition, allowedTopLevelTypes, allowedPropertyTypes);
        this.l = table;
    }

    @Override
    protected void a(List<String> fieldDescriptorParts) {
        // An empty list skips the loop and passes null names and type with empty arrays.
        final int listSize = fieldDescriptorParts.size();
        long[] tablesRefs = new long[listSize];
        Table table = this.l;
        String className = null;
        String fieldName = null;
        RealmFieldType fieldType = null;
        for (int columnNameIndex = 0; columnNameIndex < listSize; columnNameIndex++) {
            fieldName = fieldDescriptorParts.get(columnNameIndex);

            if (fieldName == null || fieldName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field.  " +
                        "A field description may not begin with or contain adjacent periods ('.').");
            }

            className = table.d();
            // A negative index means the name is not a column of the current table.
            long columnIndex = table.g(fieldName);
            if (columnIndex < 0) {
                throw new IllegalArgumentException(
                        String.format(Locale.US, "Invalid query: field '%s' not found in table '%s'.", fieldName, className));
            }

            fieldType = table.i(columnIndex);

            // Every part but the last goes through l() and moves table on via j() before the next
            // name is looked up. The last part is only recorded.
            if (columnNameIndex < listSize - 1) {
                l(className, fieldName, fieldType);
                table = table.j(columnIndex);
            }

            tablesRefs[columnNameIndex] = columnIndex;
        }

        // For "owner.name" the array holds the owner column index, then the name column index. The
        // names and type passed are those of the final part. The second array is all zeros.
        j(className, fieldName, fieldType, tablesRefs, new long[listSize]);
    }
}
