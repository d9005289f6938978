/*
 * Contract for producing an SQL condition fragment and its matching positional parameters.
 */
package telbelix.filters;

import java.util.List;

public interface Filterable {

    /**
     * True if value is not null
     *
     * @return boolean
     */
    public boolean isActive();

    public String getQueryPart();

    public List<?> getQueryParams();
}
