/*
 * Maps a Java boolean field to a one-byte database column for ORMLite: writes store 1 or 0, and
 * reads fetch the raw byte and convert it back.
 */
package app.db;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

/**
 * db boolean字段转数据库存储为byte格式
 *
 */
public final class BooleanByteAdapter extends BaseDataType {
    public BooleanByteAdapter() {
        super(SqlType.BYTE);
    }

    @Override
    public SqlType getSqlType() {
        return SqlType.BYTE;
    }

    @Override
    public Object resultToSqlArg(FieldType context, DatabaseResults results, int columnIndex) throws SQLException {
        return results.getByte(columnIndex);
    }

    @Override
    public Object javaToSqlArg(FieldType context, Object value) {
        return (Boolean) value ? (byte) 1 : (byte) 0;
    }

    @Override
    public Object parseDefaultString(FieldType context, String value) {
        // Only a case-insensitive "true" yields 1; any other default text, including null, yields
        // 0.
        boolean parsed = Boolean.parseBoolean(value);
        return (byte) (parsed ? 1 : 0);
    }

    @Override
    public Object sqlArgToJava(FieldType context, Object value, int columnIndex) {
        // Only the byte 1 reads back as true, so a stored 2 or -1 becomes false.
        return (Byte) value == 1 ? true : false;
    }

}
