package db;

import android.content.Context;

import com.telmevia.coloringbook.orm.MyObjectBox;

import java.util.List;
import java.util.Map;

import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

/**
 * Holds the app's ObjectBox store, built at application start by init (again only after it was closed).
 */
public class OrmHelper {
    public static BoxStore instance;

    public static synchronized void init(Context context) {
        if (instance == null || instance.isClosed()) {
            try {
                instance = MyObjectBox.builder().androidContext(context).build();
            } catch (LinkageError e) {
                // No ObjectBox native library for this machine (only x86_64 Linux is served): nothing is saved.
            }
        }
    }

    /** Rows of cls whose properties equal the given String or number values. */
    public static <T> List<T> query(Class<T> cls, Map<Property, Object> where) {
        QueryBuilder<T> builder = instance.boxFor(cls).query();
        for (Map.Entry<Property, Object> e : where.entrySet()) {
            if (e.getValue() instanceof String) {
                builder.equal(e.getKey(), (String) e.getValue(), QueryBuilder.StringOrder.CASE_SENSITIVE);
            } else {
                builder.equal(e.getKey(), ((Number) e.getValue()).longValue());
            }
        }
        return builder.build().find();
    }

    public static <T> void delete(T entity, Class<T> cls) {
        instance.boxFor(cls).remove(entity);
    }
}
