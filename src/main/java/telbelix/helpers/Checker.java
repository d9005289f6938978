/*
 * Static validators that reject null or non-matching strings before they are used as database
 * identifiers or SQL clause fragments. Each method tests the whole string against a regular
 * expression taken from a Pattern constant and, on failure, throws IllegalArgumentException with a
 * localized message fetched through I18N.getMessage.
 */
package telbelix.helpers;

import telbelix.enums.Pattern;

/**
 * Custom string pattern checker
 * 
 */
public class Checker
{
    /**
     * Shouldn't be instantiated
     */
    private Checker()
    {
    }
    
    /**
     * Check identifier pattern or throw Exception
     * 
     * @param identifier
     */
    public static void checkIdentifier(String identifier)
    {
        // String.matches needs the entire input to match, so a valid prefix followed by extra text
        // still fails; the null test comes first so matches is never called on null.
        if (identifier == null || ! identifier.matches(Pattern.DB_OBJECT_NAME.getRegexp())) {
            throw new IllegalArgumentException(I18N.getMessage("invalidIdentifier"));
        }
    }

    /**
     * Check aliased identifier pattern or throw Exception
     * 
     * @param identifier
     */
    public static void checkAliasedIdentifier(String identifier)
    {
        if (identifier == null || ! identifier.matches(Pattern.DB_ALIASED_NAME.getRegexp())) {
            throw new IllegalArgumentException(I18N.getMessage("invalidIdentifier"));
        }
    }

    /**
     * Check SQL JOIN pattern or throw Exception
     * 
     * @param join
     */
    public static void checkJoin(String join)
    {
        if (join == null || ! join.matches(Pattern.DB_SQL_JOIN.getRegexp())) {
            // The query-fragment checks share the "invalidQueryPart" key, while the identifier
            // checks use "invalidIdentifier".
            throw new IllegalArgumentException(I18N.getMessage("invalidQueryPart"));
        }
    }

    /**
     * Check SQL WHERE pattern or throw Exception
     * 
     * @param where
     */
    public static void checkWhere(String where)
    {
        if (where == null || ! where.matches(Pattern.DB_SQL_WHERE.getRegexp())) {
            throw new IllegalArgumentException(I18N.getMessage("invalidQueryPart"));
        }
    }

    /**
     * Check SQL ORDER BY or GROUP BY pattern or throw Exception
     * 
     * @param orderOrGroupBy
     */
    public static void checkOrderOrGroupBy(String orderOrGroupBy)
    {
        if (orderOrGroupBy == null || ! orderOrGroupBy.matches(Pattern.DB_SQL_ORDER_OR_GROUP_BY.getRegexp())) {
            throw new IllegalArgumentException(I18N.getMessage("invalidQueryPart"));
        }
    }
}
