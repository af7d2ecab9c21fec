// Stand-in for Realm's Table: one model class's columns, read by reflection. The columns are the
// class's declared non-static fields, in the order getDeclaredFields() gives them (declaration
// order on the JVM). A field whose type is a model class is a link to that class's table.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.RealmObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Table {

    private final Class<?> modelClass;
    private final List<Field> columns = new ArrayList<>();
    private final List<RealmFieldType> types = new ArrayList<>();

    public Table(Class<?> modelClass) {
        this.modelClass = modelClass;
        for (Field field : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            types.add(typeOf(field));
            field.setAccessible(true);
            columns.add(field);
        }
    }

    /**
     * Returns the table's name, which is the model's simple class name.
     */
    public String getClassName() {
        return modelClass.getSimpleName();
    }

    /**
     * Returns the index of the named column, or -1 when the table has no such column.
     */
    public long getColumnIndex(String name) {
        for (int index = 0; index < columns.size(); index++) {
            if (columns.get(index).getName().equals(name)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the type of the column at the given index.
     */
    public RealmFieldType getColumnType(long columnIndex) {
        return types.get((int) columnIndex);
    }

    /**
     * Returns the table a link column points to.
     */
    public Table getLinkTarget(long columnIndex) {
        if (getColumnType(columnIndex) != RealmFieldType.OBJECT) {
            throw new IllegalArgumentException("Column '" + getColumnName(columnIndex) + "' of table '" + getClassName()
                    + "' is of type " + getColumnType(columnIndex) + ", not a link to another table.");
        }
        return new Table(getColumnClass(columnIndex));
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).getName();
    }

    /**
     * Returns the Java type of the column's field, for example int.class for an INTEGER column.
     */
    public Class<?> getColumnClass(long columnIndex) {
        return columns.get((int) columnIndex).getType();
    }

    public Object getValue(Object row, long columnIndex) {
        try {
            return columns.get((int) columnIndex).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read column '" + getColumnName(columnIndex) + "'.", e);
        }
    }

    public void setValue(Object row, long columnIndex, Object value) {
        try {
            columns.get((int) columnIndex).set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write column '" + getColumnName(columnIndex) + "'.", e);
        }
    }

    private static RealmFieldType typeOf(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == long.class) {
            return RealmFieldType.INTEGER;
        }
        if (type == boolean.class) {
            return RealmFieldType.BOOLEAN;
        }
        if (type == String.class) {
            return RealmFieldType.STRING;
        }
        if (type == Date.class) {
            return RealmFieldType.DATE;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return RealmFieldType.OBJECT;
        }
        throw new IllegalArgumentException("Field '" + field.getName() + "' of " + field.getDeclaringClass().getName()
                + " has type " + type.getName() + ", which this stand-in does not store.");
    }
}
