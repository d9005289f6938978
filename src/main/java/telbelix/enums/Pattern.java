/*
 * Holds regular-expression sources for checking SQL fragments, identifiers, mail addresses, URLs,
 * numbers and date or time text. Callers get the string with getRegexp and compile or match it
 * themselves.
 */
package telbelix.enums;

public enum Pattern {

    /**
     * The (?i) prefix makes these patterns case-insensitive, and the ^ and $ anchors require the
     * whole input to match.
     */
    DB_OBJECT_NAME("(?i)^[a-z][a-z0-9_]+$"),
    DB_ALIASED_NAME("(?i)^[a-z][a-z0-9_\\.]+$"),
    DB_SQL_JOIN("(?i)^[a-z0-9 _=\\.\\(\\)]+$"),
    DB_SQL_WHERE("(?i)^[a-z0-9 _=!<>~\\.\\(\\)\\?]+$"),
    DB_SQL_ORDER_OR_GROUP_BY("(?i)^[a-z0-9 _,\\.]+$"),
    MAIL("(?i)^[a-z0-9._+-]+@(?:[A-Z0-9-]+\\.)+[a-z]{2,6}$"),
    URL("https?://([-\\w\\.]+)+(:\\d+)?(/([\\w/_\\.]*(\\?\\S+)?)?)?"),
    INTEGER("^-?\\d+$"),
    POSITIVE_INTEGER("^\\d+$"),
    REAL("^-?[0-9]*[.]?[0-9]+$"),
    DATE_COMMON("(\\d{2}).(\\d{2}).(\\d{4})"),
    DATE_DB("(\\d{4})-(\\d{2})-(\\d{2})"),
    DATE_TIME_COMMON("(\\d{2}).(\\d{2}).(\\d{4}) (\\d{2}):(\\d{2}):(\\d{2})"),
    DATE_TIME_DB("(\\d{4})-(\\d{2})-(\\d{2}) (\\d{2}):(\\d{2}):(\\d{2})"),
    TIME("(\\d{2}):(\\d{2}):(\\d{2})"),
    YEAR("(\\d{4})");


    private final String regexp;

    private Pattern(String regexp) {
        this.regexp = regexp;
    }

    public String getRegexp() {
        return regexp;
    }
}
