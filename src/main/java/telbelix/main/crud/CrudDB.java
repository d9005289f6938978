/*
 * Builds and runs the SQL behind a Crud screen, a single shared instance serving every Crud.
 * Queries are assembled from the Crud's stored fragments, always aliasing the main table as
 * Crud.ALIAS. Filter values or the record id are bound as PreparedStatement parameters. The view,
 * detail and edit reads commit on success and, on SQLException, roll back, show an error and end
 * the process. The item, select and count helpers swallow SQL errors and return their defaults.
 */
package telbelix.main.crud;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import telbelix.components.displayables.Count;
import telbelix.components.displayables.DisplayableComponent;
import telbelix.components.updatables.DbSelect;
import telbelix.components.updatables.UpdatableComponent;
import telbelix.db.DB;
import telbelix.enums.Option;
import telbelix.helpers.I18N;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;

public class CrudDB extends DB {

    /**
     * Holder-class singleton: INSTANCE is created when getInstance first touches this class.
     */
    private static class Singleton {

        public static final CrudDB INSTANCE = new CrudDB();
    }

    public static CrudDB getInstance() {
        return Singleton.INSTANCE;
    }

    private CrudDB() {
        super();
    }

    /**
     * Uses the same joins, WHERE and filters as getViewModel but no GROUP BY or ORDER BY. It
     * returns 0 if no row comes back.
     */
    int getViewCount(CrudView view) {
        int count = 0;

        String query = " SELECT "
                + " COUNT(" + Crud.ALIAS + "." + view.getCrud().getKey() + ") AS size "
                + " FROM " + view.getCrud().getTable() + " AS " + Crud.ALIAS
                + " " + view.getCrud().getJoin() + " "
                + parseViewWhere(view) + " "
                + view.getFilterQuery()
                + " LIMIT 1 ";

        try {

            PreparedStatement stm = getConnection().prepareStatement(query);
            // Placeholders in getFilterQuery are bound in getFilterParams order starting at 1, so
            // both must list them in the same order.
            for (int i = 0; i < view.getFilterParams().size(); i++) {
                stm.setObject((i + 1), view.getFilterParams().get(i)); // begins with the 1st
            }
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                count = resultSet.getInt("size");
            }
            view.getCrud().getCrudDb().commit();
            stm.close();

        } catch (SQLException e) {
            view.getCrud().getCrudDb().rollback();
            MessageFactory.displayErrorMessage(view.getMainPanel(), I18N.getMessage("cannotRetrieveData"));
            // Exit status 1 ends the application right after the error message.
            System.exit(1);
        }
        return count;
    }

    Object[][] getViewModel(CrudView view) {
        Object[][] model = null;
        // Rows skipped before the current page. Example: position 3 with offset 25 gives LIMIT 25
        // OFFSET 50, i.e. rows 51 to 75.
        int rowOffset = (view.getPosition() - 1) * view.getOffset(); // position tracking

        // The key is selected as "id" so assembleViewModel can read it by name ahead of the VIEW
        // columns.
        String query = "SELECT " + Crud.ALIAS + "." + view.getCrud().getKey() + " AS id, "
                + " " + view.getCrud().getComponentQuery(Option.VIEW)
                + " FROM " + view.getCrud().getTable() + " AS " + Crud.ALIAS
                + " " + view.getCrud().getJoin() + " "
                + parseViewWhere(view) + " "
                + view.getFilterQuery() + " "
                + parseViewGroupBy(view) + " "
                + parseViewOrderBy(view)
                + " LIMIT " + view.getOffset() + " OFFSET " + rowOffset;

        try {

            PreparedStatement stm = getConnection().prepareStatement(query);
            for (int i = 0; i < view.getFilterParams().size(); i++) {
                stm.setObject((i + 1), view.getFilterParams().get(i)); // begins with the 1st
            }
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            model = assembleViewModel(view, resultSet);
            view.getCrud().getCrudDb().commit();
            stm.close();

        } catch (SQLException e) {
            view.getCrud().getCrudDb().rollback();
            MessageFactory.displayErrorMessage(view.getMainPanel(), I18N.getMessage("cannotRetrieveData"));
            System.exit(1);
        }
        return model;
    }

    /**
     * Combines innerWhere and where, and when both are empty falls back to " WHERE '1' ". The
     * result is always a WHERE clause, so the filter query appended next follows one.
     */
    private String parseViewWhere(CrudView view) {
        if (!view.getCrud().getInnerWhere().isEmpty() && !view.getCrud().getWhere().isEmpty()) {
            return " WHERE " + view.getCrud().getInnerWhere() + " AND " + view.getCrud().getWhere() + " ";
        } else if (!view.getCrud().getInnerWhere().isEmpty()) {
            return " WHERE " + view.getCrud().getInnerWhere() + " ";
        } else if (!view.getCrud().getWhere().isEmpty()) {
            return " WHERE " + view.getCrud().getWhere() + " ";
        } else {
            return " WHERE '1' ";
        }
    }

    private String parseViewGroupBy(CrudView view) {
        if (view.getCrud().getGroupBy().length() > 0) {
            return " GROUP BY " + view.getCrud().getGroupBy() + " ";
        } else {
            return "";
        }
    }

    /**
     * The view sorting applies only when a field is set and the direction is ASC or DESC. The
     * direction name goes in as the SQL keyword; otherwise the Crud's ORDER BY, if any, is used.
     */
    private String parseViewOrderBy(CrudView view) {
        /* the view sorting (if set) overrides the ORDER BY set on the crud */
        String field = view.getSorting().getField();
        ViewSorting.Direction direction = view.getSorting().getDirection();
        if (field != null && (direction == ViewSorting.Direction.ASC || direction == ViewSorting.Direction.DESC)) {
            return " ORDER BY " + field + " " + direction.toString();
        } else if (view.getCrud().getOrderBy().length() > 0) {
            return " ORDER BY " + view.getCrud().getOrderBy() + " ";
        } else {
            return "";
        }
    }

    /**
     * Model column 0 holds the id and columns 1 onward the VIEW components. ResultSet column i+2
     * is read because column 1 is the id. Example: VIEW components name and email give result
     * columns id, name, email and a model row {id, name', email'}. Each value goes through
     * changeDisplayedValue with the row id. Nothing is read when getRowCount is 0.
     */
    private Object[][] assembleViewModel(CrudView view, ResultSet resultSet) throws SQLException {
        Object[][] model = new Object[view.getRowCount()][view.getColCount()];
        int row = 0;
        if (view.getRowCount() > 0) {
            while (resultSet.next()) {
                model[row][0] = resultSet.getInt("id");
                for (int i = 0; i < view.getCrud().getComponentCount(Option.VIEW); i++) {
                    model[row][i + 1] = view.getCrud().getDisplayableComponentAt(Option.VIEW, i).
                            changeDisplayedValue(resultSet.getLong("id"), resultSet.getObject(i + 2));
                }
                row++;
            }
        }
        return model;
    }

    /**
     * The record id fills the single placeholder, and the Crud's where is appended with AND.
     * innerWhere is not used here.
     */
    Object[][] getDetailModel(DetailState detailState) {
        Object[][] model = null;

        String query = "SELECT "
                + detailState.getCrud().getComponentQuery(Option.DETAIL)
                + " FROM " + detailState.getCrud().getTable() + " AS " + Crud.ALIAS
                + " " + detailState.getCrud().getJoin()
                + " WHERE " + Crud.ALIAS + "." + detailState.getCrud().getKey() + " = ? "
                + parseDetailWhere(detailState)
                + " LIMIT 1 ";

        try {

            PreparedStatement stm = getConnection().prepareStatement(query);
            stm.setLong(1, detailState.getId());
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            model = assembleDetailModel(detailState, resultSet);
            detailState.getCrud().getCrudDb().commit();
            stm.close();

        } catch (SQLException e) {
            detailState.getCrud().getCrudDb().rollback();
            MessageFactory.displayErrorMessage(detailState.getPanel(), I18N.getMessage("cannotRetrieveItem"));
            System.exit(1);
        }
        return model;
    }

    private String parseDetailWhere(DetailState detailState) {
        if (!detailState.getCrud().getWhere().isEmpty()) {
            return " AND " + detailState.getCrud().getWhere() + " ";
        } else {
            return "";
        }
    }

    /**
     * One model row per DETAIL component: the title, then the displayed value. ResultSet column
     * i+1 is read since no id column is selected. If no record matches, every cell stays null.
     */
    private Object[][] assembleDetailModel(DetailState detailState, ResultSet resultSet) throws SQLException {
        Object[][] model = new Object[detailState.getCrud().getComponentCount(Option.DETAIL)][2]; // fields, info
        while (resultSet.next()) {
            for (int i = 0; i < detailState.getCrud().getComponentCount(Option.DETAIL); i++) {
                model[i][0] = detailState.getCrud().getDisplayableComponentAt(Option.DETAIL, i).getTitle();
                model[i][1] = detailState.getCrud().getDisplayableComponentAt(Option.DETAIL, i).
                        changeDisplayedValue(detailState.getId(), resultSet.getObject(i + 1));
            }
        }
        return model;
    }

    /**
     * Same query shape as getDetailModel, but it returns raw column values keyed by component
     * title.
     */
    Map<String, Object> getEditModel(EditState editState) {
        Map<String, Object> model = null;

        String query = "SELECT "
                + editState.getCrud().getComponentQuery(Option.EDIT)
                + " FROM " + editState.getCrud().getTable() + " AS " + Crud.ALIAS
                + " " + editState.getCrud().getJoin()
                + " WHERE " + Crud.ALIAS + "." + editState.getCrud().getKey() + " = ? "
                + parseEditWhere(editState)
                + " LIMIT 1 ";

        try {

            PreparedStatement stm = getConnection().prepareStatement(query);
            stm.setLong(1, editState.getId());
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            model = assembleEditModel(editState, resultSet);
            editState.getCrud().getCrudDb().commit();
            stm.close();

        } catch (SQLException e) {
            editState.getCrud().getCrudDb().rollback();
            MessageFactory.displayErrorMessage(editState.getPanel(), I18N.getMessage("cannotRetrieveItem"));
            System.exit(1);
        }
        return model;
    }

    private String parseEditWhere(EditState editState) {
        if (!editState.getCrud().getWhere().isEmpty()) {
            return " AND " + editState.getCrud().getWhere() + " ";
        } else {
            return "";
        }
    }

    /**
     * LinkedHashMap keeps component order, and a later component with the same title replaces the
     * earlier entry. Components that cannot be updated are skipped, but their column is still
     * counted, so i+1 stays aligned. The map is empty when no record matches.
     */
    private Map<String, Object> assembleEditModel(EditState editState, ResultSet resultSet) throws SQLException {
        int rowCount = editState.getCrud().getComponentCount(Option.EDIT);
        Map<String, Object> data = new LinkedHashMap<>(rowCount);
        while (resultSet.next()) {
            for (int i = 0; i < rowCount; i++) {
                DisplayableComponent component = editState.getCrud().getDisplayableComponentAt(Option.EDIT, i);
                if (component instanceof UpdatableComponent) {
                    data.put(component.getTitle(), resultSet.getObject(i + 1));
                }
            }
        }
        return data;
    }

    /**
     * The query uses no table alias. The last row read wins, and the item stays "" when nothing
     * matches or the query fails.
     */
    @Override
    public String getInnerCompositeItem(Composite composite, long id) {
        Crud crud = (Crud) composite;
        String item = ""; // default

        String query = "SELECT " + crud.getItem()
                + " FROM " + crud.getTable()
                + " WHERE " + crud.getKey() + " = ? "
                + " LIMIT 1 ";

        try (PreparedStatement stm = getConnection().prepareStatement(query)) {

            stm.setLong(1, id);
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                item = resultSet.getString(1); // starting with index 1
            }

        } catch (SQLException e) {
        }
        return item;
    }

    /**
     * Maps id to value in item-ascending order, which the LinkedHashMap preserves. A null or empty
     * select where means no WHERE. An SQL error leaves the map as filled so far.
     */
    public HashMap<Long, String> getSelectComponentModel(DbSelect select) {
        HashMap<Long, String> model = new LinkedHashMap<>(32);

        String andWhere = "";
        if (select.getWhere() != null && !select.getWhere().isEmpty()) {
            andWhere = " WHERE " + select.getWhere();
        }

        String query = "SELECT "
                + select.getKey() + " AS id,"
                + " " + select.getItem() + " AS value"
                + " FROM " + select.getTable()
                + andWhere
                + " ORDER BY " + select.getItem() + " ASC";
        try (PreparedStatement stm = getConnection().prepareStatement(query)) {

            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                model.put(resultSet.getLong(1), resultSet.getString(2));
            }

        } catch (SQLException e) {
        }
        return model;
    }

    /**
     * Counts rows in the count table whose key equals id. It returns 0 when no row comes back or
     * the query fails.
     */
    public long getCountComponentModel(Count count, long id) {
        long model = 0;

        String query = "SELECT COUNT(" + count.getKey() + ") AS size"
                + " FROM " + count.getTable()
                + " WHERE " + count.getKey() + " = ? "
                + " LIMIT 1";
        try (PreparedStatement stm = getConnection().prepareStatement(query)) {

            stm.setLong(1, id);
            log(stm);
            ResultSet resultSet = stm.executeQuery();
            while (resultSet.next()) {
                model = resultSet.getLong("size");
            }

        } catch (SQLException e) {
        }
        return model;
    }

}
