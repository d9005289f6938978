/*
 * Static helpers that build each filter type from the same composite, fid and title, plus
 * type-specific arguments; the private constructor blocks instantiation. Each method only forwards
 * to the matching constructor, so all checking and any database loading happen there.
 */
package telbelix.filters;

import java.util.List;

import telbelix.main.Composite;

public class FilterFactory {

    private FilterFactory() {
    }

    public static CompareFilter getCompareFilter(Composite composite, String fid, String title, String field) {
        return new CompareFilter(composite, fid, title, field);
    }

    public static <T> ListFilter<T> getListFilter(Composite composite, String fid, String title, String field, List<T> model) {
        // Uses the raw constructor type, so the element type T is not checked here.
        return new ListFilter(composite, fid, title, field, model);
    }

    public static NullFilter getNullFilter(Composite composite, String fid, String title, String field, String notNullTitle, String nullTitle) {
        return new NullFilter(composite, fid, title, field, notNullTitle, nullTitle);
    }

    public static SearchFilter getSearchFilter(Composite composite, String fid, String title, String[] fields) {
        return new SearchFilter(composite, fid, title, fields);
    }

    public static SelectFilter getSelectFilter(Composite composite, String fid, String title, String field, String table, String key, String item) {
        return new SelectFilter(composite, fid, title, field, table, key, item);
    }

    /**
     * This overload goes through the constructor that loads the items once without a restriction
     * and again with where applied.
     */
    public static SelectFilter getSelectFilter(Composite composite, String fid, String title, String field, String table, String key, String item, String where) {
        return new SelectFilter(composite, fid, title, field, table, key, item, where);
    }
}
