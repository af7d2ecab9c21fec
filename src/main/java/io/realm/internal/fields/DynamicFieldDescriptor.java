/*
 * Resolves a list of field names, one per path step, against a table schema, starting at the table
 * given to the constructor and following link columns from table to table. Each name is checked
 * and turned into a column index. The indices, plus the last step's class, name and type, are
 * passed to setCompilationResults.
 */
package io.realm.internal.fields;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

class DynamicFieldDescriptor extends FieldDescriptor {

    private final Table table;

    DynamicFieldDescriptor(Table table, String definition, Set<RealmFieldType> allowedTopLevelTypes,
                           Set<RealmFieldType> allowedPropertyTypes) {
        super(definition, allowedTopLevelTypes, allowedPropertyTypes);
        this.table = table;
    }

    @Override
    protected void compileFieldDescription(List<String> fieldDescriptorParts) {
        final int listSize = fieldDescriptorParts.size();
        long[] tablesRefs = new long[listSize];
        // A local copy is walked so that the stored starting table stays the same for every
        // compile.
        Table table = this.table;
        String className = null;
        String fieldName = null;
        RealmFieldType fieldType = null;
        for (int columnNameIndex = 0; columnNameIndex < listSize; columnNameIndex++) {
            fieldName = fieldDescriptorParts.get(columnNameIndex);

            if (fieldName == null || fieldName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field.  " +
                        "A field description may not begin with or contain adjacent periods ('.').");
            }

            className = table.getClassName();
            long columnIndex = table.getColumnIndex(fieldName);
            // A negative index means the name is absent from the current table, so the query is
            // rejected and the message names both the field and the table.
            if (columnIndex < 0) {
                throw new IllegalArgumentException(
                        String.format(Locale.US, "Invalid query: field '%s' not found in table '%s'.", fieldName, className));
            }

            fieldType = table.getColumnType(columnIndex);

            // Every part but the last goes through verifyInternalColumnType() and moves table on via
            // getLinkTarget() before the next name is looked up. The last part is only recorded.
            if (columnNameIndex < listSize - 1) {
                verifyInternalColumnType(className, fieldName, fieldType);
                table = table.getLinkTarget(columnIndex);
            }

            // Each step stores one index. For example, parts ["owner", "name"] give [owner's
            // column in the start table, name's column in owner's link target].
            tablesRefs[columnNameIndex] = columnIndex;
        }

        // className, fieldName and fieldType hold the last step's values. The second array is
        // zero-filled, with one slot per step.
        setCompilationResults(className, fieldName, fieldType, tablesRefs, new long[listSize]);
    }
}
