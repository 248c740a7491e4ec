/*
 * Identifies a database by name and version so that it can key OrmLitePool's map of contexts. Both
 * equality and the hash use both fields.
 */
package app.db.pool;

import java.util.Objects;

public final class DbMeta {

    public final int version;
    public final String name;

    public DbMeta(String dbName) {
        // The version is fixed at 1, so two metas with the same name always compare equal.
        this.version = 1;
        this.name = dbName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DbMeta.class != o.getClass()) return false;
        DbMeta dbMeta = (DbMeta) o;
        return version == dbMeta.version && Objects
                .equals(name, dbMeta.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(version, name);
    }

    @Override
    public final String toString() {
        return "IMOlDbMeta{" +
                "mVersion=" + version +
                ", mName='" + name + '\'' +
                '}';
    }
}
