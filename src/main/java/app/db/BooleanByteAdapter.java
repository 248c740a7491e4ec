package app.db;

import app.db.cursor.CursorResults;

import java.sql.SQLException;

import orm.ColumnTypeAdapter;

import orm.ConvertContext;

/**
 * db boolean字段转数据库存储为byte格式
 *
 */
public final class BooleanByteAdapter extends ColumnTypeAdapter {
    @Override
    public int getSqlType() {
        return 6;
    }

    @Override
    public Object readResult(CursorResults results, int columnIndex) throws SQLException {
        return (byte) results.cursor.getShort(columnIndex);
    }

    @Override
    public Object javaToSql(ConvertContext context, Object value) {
        return (Boolean) value ? (byte) 1 : (byte) 0;
    }

    @Override
    public Object parseDefault(ConvertContext context, String value) {
        boolean parsed = Boolean.parseBoolean(value);
        return (byte) (parsed ? 1 : 0);
    }

    @Override
    public Object sqlToJava(ConvertContext context, Object value, int columnIndex) {
        return (Byte) value == 1 ? true : false;
    }

}
