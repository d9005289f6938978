/*
 * Runs the SQL behind the cross view: it counts and pages the joined table's records left-joined
 * to the cross table, looks up which of them link to the current outer id, and inserts or deletes
 * cross-table links. Table and column names come from the view's CrossCrud and are concatenated
 * into the query text, while the outer id and filter values are bound as parameters. The read
 * methods commit on success; on an SQLException they roll back, show an error and end the process
 * with status 1. The statements use MySQL syntax such as INSERT IGNORE ... SET and DELETE ...
 * LIMIT.
 */
package telbelix.main.crosscrud;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import telbelix.db.DB;
import telbelix.helpers.I18N;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;

/**
 * Many-to-many database handler. Communicates directly with the database and
 * provides methods for records and view management.
 */
public class CrossCrudDB extends DB {

    // SINGLETON PATTERN
    private static class Singleton {

        /**
         * The holder class creates the instance on the first getInstance call, and JVM class
         * initialisation makes that creation thread-safe.
         */
        public static final CrossCrudDB INSTANCE = new CrossCrudDB();
    }

    public static CrossCrudDB getInstance() {
        return CrossCrudDB.Singleton.INSTANCE;
    }

    private CrossCrudDB() {
    }

    long getViewCount(CrossCrudView view) {
        // COUNT(DISTINCT) is needed because the left join repeats a joined record once per cross
        // row: a record linked to three outer ids yields three rows but counts as one.
        long count = 0;
        // Build query.
        String query
                = " SELECT  COUNT(DISTINCT " + CrossCrud.JOIN_ALIAS + "." + view.getCrossCrud().getJoinKey() + ") AS size "
                + " FROM " + view.getCrossCrud().getJoinTable() + " AS " + CrossCrud.JOIN_ALIAS
                + " LEFT JOIN " + view.getCrossCrud().getCrossTable() + " AS " + CrossCrud.CROSS_ALIAS
                + " ON " + CrossCrud.CROSS_ALIAS + "." + view.getCrossCrud().getCrossJoinKey() + " = " + CrossCrud.JOIN_ALIAS + "." + view.getCrossCrud().getJoinKey()
                + " " + parseViewWhere(view) + " "
                + view.getFilterQuery()
                + " LIMIT 1 ";
        // Execute and assemble query.
        try {
            // Placeholders exist only in the filter query, so its params are bound in order from
            // index 1.
            PreparedStatement stm = getConnection().prepareStatement(query);
            // Set view filter parameters.
            for (int i = 0; i < view.getFilterParams().size(); i++) {
                stm.setObject(i + 1, view.getFilterParams().get(i));
            }
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            // Read the result.
            while (resultSet.next()) {
                // COUNT yields a single row; the loop just reads it.
                count = resultSet.getInt("size");
            }
            view.getCrossCrud().getCrossCrudDb().commit();
            stm.close();
        } catch (SQLException e) {
            view.getCrossCrud().getCrossCrudDb().rollback();
            MessageFactory.displayErrorMessage(view.getMainPanel(), I18N.getMessage("cannotRetrieveData"));
            System.exit(1);
        }
        return count;
    }

    Object[][] getViewModel(CrossCrudView view) {
        Object[][] model = null;
        // Row offset of the current page, with getOffset() as the page size: position 3 with size
        // 20 gives (3-1)*20 = 40, so rows 41 to 60 are fetched.
        int rowOffset = (view.getPosition() - 1) * view.getOffset();
        // Build query.
        String query
                = " SELECT " + CrossCrud.JOIN_ALIAS + "." + view.getCrossCrud().getJoinKey() + " AS id, "
                + CrossCrud.JOIN_ALIAS + "." + view.getCrossCrud().getJoinValue() + " AS item "
                + " FROM " + view.getCrossCrud().getJoinTable() + " AS " + CrossCrud.JOIN_ALIAS
                + " LEFT JOIN " + view.getCrossCrud().getCrossTable() + " AS " + CrossCrud.CROSS_ALIAS
                + " ON " + CrossCrud.CROSS_ALIAS + "." + view.getCrossCrud().getCrossJoinKey() + " = " + CrossCrud.JOIN_ALIAS + "." + view.getCrossCrud().getJoinKey()
                + " " + parseViewWhere(view) + " "
                + view.getFilterQuery()
                + " GROUP BY id ASC "
                + " ORDER BY item ASC "
                + " LIMIT " + view.getOffset() + " OFFSET " + rowOffset;
        // Execute and assemble query.
        try {
            PreparedStatement stm = getConnection().prepareStatement(query);
            // Set view filter parameters.
            for (int i = 0; i < view.getFilterParams().size(); i++) {
                stm.setObject(i + 1, view.getFilterParams().get(i));
            }
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            // The selected flags come from a separate query run inside assembleViewModel, before
            // this read is committed.
            model = assembleViewModel(view, resultSet);
            view.getCrossCrud().getCrossCrudDb().commit();
            stm.close();
        } catch (SQLException e) {
            view.getCrossCrud().getCrossCrudDb().rollback();
            MessageFactory.displayErrorMessage(view.getMainPanel(), I18N.getMessage("cannotRetrieveData"));
            System.exit(1);
        }
        return model;
    }

    /**
     * A WHERE is always emitted so the filter fragments, which begin with AND, stay valid; '1'
     * acts as an always-true condition when no joinWhere is set.
     */
    private String parseViewWhere(CrossCrudView view) {
        if (!view.getCrossCrud().getJoinWhere().isEmpty()) {
            return " WHERE " + view.getCrossCrud().getJoinWhere() + " ";
        }
        return " WHERE '1' ";
    }

    private Object[][] assembleViewModel(CrossCrudView view, ResultSet resultSet) throws SQLException {
        // Rows are sized by the view's expected row count. Column 0 holds the id, 1 the display
        // item, and 2 the selected flag that the checkbox editor toggles.
        Object[][] model = new Object[view.getRowCount()][3];
        // Build related records table.
        Set<Long> selectedIds = getSelectedIds(view);
        int row = 0;
        // With no rows expected, the result set is not read and an empty array is returned.
        if (view.getRowCount() > 0) {
            while (resultSet.next()) {
                model[row][0] = resultSet.getLong("id");
                model[row][1] = resultSet.getObject("item");
                // Membership in the linked-id set decides the flag; e.g. id 12, linked to the
                // outer record, shows ticked.
                if (selectedIds.contains((long) model[row][0])) {
                    model[row][2] = true;
                } else {
                    model[row][2] = false;
                }
                row++;
            }
        }
        return model;
    }

    /**
     * Collects every join key linked to mainId in a set, so that each page row's flag is one
     * lookup.
     */
    protected Set<Long> getSelectedIds(CrossCrudView view) {
        Set<Long> model = new HashSet<>(16);
        String query
                = " SELECT  " + CrossCrud.CROSS_ALIAS + "." + view.getCrossCrud().getCrossJoinKey() + " AS id "
                + " FROM " + view.getCrossCrud().getCrossTable() + " AS " + CrossCrud.CROSS_ALIAS
                + " WHERE " + CrossCrud.CROSS_ALIAS + "." + view.getCrossCrud().getCrossMainKey() + " = ? ";
        try {
            // Execute and return model.
            PreparedStatement stm = getConnection().prepareStatement(query);
            stm.setLong(1, view.getCrossCrud().getMainId());
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                model.add(resultSet.getLong("id"));
            }
            view.getCrossCrud().getCrossCrudDb().commit();
            stm.close();
        } catch (SQLException e) {
            view.getCrossCrud().getCrossCrudDb().rollback();
            MessageFactory.displayErrorMessage(view.getMainPanel(), I18N.getMessage("cannotRetrieveData"));
            System.exit(1);
        }
        return model;
    }

    /**
     * Reuses one prepared statement, binding mainId and each id in turn. It returns false at the
     * first failure, after any earlier deletes have already run, and true otherwise. LIMIT 1
     * removes at most one link per pair.
     */
    public boolean deleteRecords(CrossCrudView view, List<Long> deletedIds) {
        // Build query.
        String query
                = " DELETE  FROM " + view.getCrossCrud().getCrossTable()
                + " WHERE " + view.getCrossCrud().getCrossMainKey() + " = ? "
                + " AND " + view.getCrossCrud().getCrossJoinKey() + " = ? "
                + " LIMIT 1 ";
        // Execute and return result.
        try (PreparedStatement stm = getConnection().prepareStatement(query)) {
            for (Long id : deletedIds) {
                stm.setLong(1, view.getCrossCrud().getMainId());
                stm.setLong(2, id);
                log(stm);
                stm.executeUpdate();
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Adds one link per id. INSERT IGNORE turns rows that would break a unique key into no-ops
     * instead of errors. Returns false at the first failure, after any earlier inserts have
     * already run.
     */
    public boolean insertRecords(CrossCrudView view, List<Long> insertedIds) {
        String query
                = " INSERT IGNORE  INTO " + view.getCrossCrud().getCrossTable() + " SET "
                + view.getCrossCrud().getCrossMainKey() + " = ?, "
                + view.getCrossCrud().getCrossJoinKey() + " = ? ";
        // Execute and return result.
        try (PreparedStatement stm = getConnection().prepareStatement(query)) {
            for (Long id : insertedIds) {
                stm.setLong(1, view.getCrossCrud().getMainId());
                stm.setLong(2, id);
                log(stm);
                stm.executeUpdate();
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public String getInnerCompositeItem(Composite composite, long id) {
        CrossCrud crossCrud = (CrossCrud) composite;
        String item = "";
        // Build query.
        String query = "SELECT " + crossCrud.getMainValue() + " FROM " + crossCrud.getMainTable()
                + " WHERE " + crossCrud.getMainKey() + " = ? "
                + " LIMIT 1 ";
        // Execute and set item.
        try (PreparedStatement stm = getConnection().prepareStatement(query)) {
            stm.setLong(1, id);
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                // With LIMIT 1 there is at most one row, and column 1 is the mainValue column.
                item = resultSet.getString(1);
            }
        } catch (SQLException e) {
            //do nothing.
        }
        return item;
    }
}
