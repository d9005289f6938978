/*
 * Holds the settings of a many-to-many view and wires them to its view and database handler.
 * Setters check and store the table and column names, setInnerWhere supplies the outer record's
 * id, and run builds the filters and then hands the view's rendering to the frame. CrossCrudDB
 * concatenates the names kept here into its SQL, using the jt and ct aliases for the joined and
 * cross tables. The handler is one shared CrossCrudDB, re-initialised with each new CrossCrud's
 * config. The join and cross names must be set before run, because the filters are built from them
 * at that point.
 */
package telbelix.main.crosscrud;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JDialog;

import telbelix.db.Config;
import telbelix.db.DB;
import telbelix.elements.Paginator;
import telbelix.enums.Option;
import telbelix.filters.FilterFactory;
import telbelix.filters.NullFilter;
import telbelix.helpers.Checker;
import telbelix.helpers.I18N;
import telbelix.main.Composite;
import telbelix.main.crud.Crud;

/**
 * A many-to-many composite. Uses two database tables and one cross table
 * between them. Capable of inserting and deleting records in the cross table.
 */
public class CrossCrud extends Composite {

    static final String CLASS_NAME = "CrossCrud";
    static final String MAIN_ALIAS = "mt";
    static final String JOIN_ALIAS = "jt";
    static final String CROSS_ALIAS = "ct";
    protected Crud parent;
    protected CrossCrudView view;
    protected JDialog dialog;
    /**
     * Set only through setInnerWhere; bound as the cross main key in the selected-id lookup, in
     * inserts and deletes, and in the selected filter.
     */
    protected long mainId; // outer ID
    protected String mainTable = "";
    protected String mainKey = "";
    protected String mainValue = "";
    protected String joinTable = "";
    protected String joinTitle = "";
    protected String joinKey = "";
    protected String joinValue = "";
    protected String joinWhere = "";
    protected String crossTable = "";
    protected String crossMainKey = "";
    protected String crossJoinKey = "";

    public CrossCrud(Config config, Crud parent) {
        db = CrossCrudDB.getInstance().init(config);
        view = new CrossCrudView(this);
        options = EnumSet.of(Option.VIEW);
    }

    @Override
    public DB getDb() {
        return db;
    }

    public CrossCrudDB getCrossCrudDb() {
        return (CrossCrudDB) db;
    }

    CrossCrudView getView() {
        return view;
    }

    long getMainId() {
        return mainId;
    }

    String getMainTable() {
        return mainTable;
    }

    String getMainKey() {
        return mainKey;
    }

    String getMainValue() {
        return mainValue;
    }

    String getJoinTable() {
        return joinTable;
    }

    String getJoinTitle() {
        return joinTitle;
    }

    String getJoinKey() {
        return joinKey;
    }

    String getJoinValue() {
        return joinValue;
    }

    String getJoinWhere() {
        return joinWhere;
    }

    String getCrossTable() {
        return crossTable;
    }

    String getCrossMainKey() {
        return crossMainKey;
    }

    String getCrossJoinKey() {
        return crossJoinKey;
    }

    public void setMainTable(String mainTable) {
        // Identifiers are checked before they are stored because CrossCrudDB pastes them unquoted
        // into SQL text.
        Checker.checkIdentifier(mainTable);
        this.mainTable = mainTable;
    }

    public void setMainKey(String mainKey) {
        Checker.checkIdentifier(mainKey);
        this.mainKey = mainKey;
    }

    public void setMainValue(String mainValue) {
        Checker.checkIdentifier(mainValue);
        this.mainValue = mainValue;
    }

    public void setJoinTable(String joinTable) {
        Checker.checkIdentifier(joinTable);
        this.joinTable = joinTable;
    }

    public void setJoinTitle(String joinTitle) {
        // The title is only a label for the search filter, so it skips the identifier check.
        this.joinTitle = joinTitle;
    }

    public void setJoinKey(String joinKey) {
        Checker.checkIdentifier(joinKey);
        this.joinKey = joinKey;
    }

    public void setJoinValue(String joinValue) {
        Checker.checkIdentifier(joinValue);
        this.joinValue = joinValue;
    }

    public void setJoinWhere(String joinWhere) {
        // The clause is inserted verbatim after WHERE in both view queries, so it gets its own
        // check.
        Checker.checkWhere(joinWhere);
        this.joinWhere = joinWhere;
    }

    public void setCrossTable(String crossTable) {
        Checker.checkIdentifier(crossTable);
        this.crossTable = crossTable;
    }

    public void setCrossMainKey(String crossMainKey) {
        Checker.checkIdentifier(crossMainKey);
        this.crossMainKey = crossMainKey;
    }

    public void setCrossJoinKey(String crossJoinKey) {
        Checker.checkIdentifier(crossJoinKey);
        this.crossJoinKey = crossJoinKey;
    }

    public void setPaginator(Paginator paginator) {
        view.setPaginator(paginator);
    }

    @Override
    public void setInnerWhere(String key, long id) {
        // The key is only checked and then dropped; queries match the outer id against the column
        // set by setCrossMainKey.
        Checker.checkIdentifier(key);
        mainId = id;
    }

    @Override
    public void reload() {
        view.reload();
        frame.repaint();
    }

    @Override
    public void run() {
        initFilters();
        frame.postInit(this, view.getRendering());
    }

    private void initFilters() {
        // Clearing first keeps a repeated run from stacking duplicate filters.
        view.getFilters().clear();
        // The search filter matches the joined table's display column, qualified as jt.<joinValue>
        // so it stays unambiguous in the left join.
        view.getFilters().add(
                FilterFactory.getSearchFilter(this, joinTable, joinTitle, new String[]{JOIN_ALIAS + "." + joinValue}));
        // The selected filter tests ct.<crossMainKey>, which is also the field its null clause
        // checks.
        view.getFilters().add(
                new ActiveNullFilter(this, crossTable, I18N.getMessage("selected"), CROSS_ALIAS + "." + crossMainKey, I18N.getMessage("yes"), I18N.getMessage("no")));
    }

    /**
     * Yes/no filter on whether a joined record is linked to the current outer record; it replaces
     * NullFilter's clause so that it compares against mainId.
     */
    protected class ActiveNullFilter extends NullFilter {

        ActiveNullFilter(Composite composite, String fid, String title, String field, String notNullTitle, String nullTitle) {
            super(composite, fid, title, field, notNullTitle, nullTitle);
        }

        private CrossCrud getCrossCrud() {
            return (CrossCrud) composite;
        }

        @Override
        public String getQueryPart() {
            // With mainId 7 and crossMainKey user_id, the yes choice yields " AND ct.user_id = ? "
            // bound to 7.
            if (value == notNullTitle) {
                return " AND " + CROSS_ALIAS + "." + getCrossCrud().getCrossMainKey() + " = ? ";
            } else if (value == nullTitle) {
                // The no choice keeps rows linked to other outer records or, through the left
                // join, not linked at all; with no choice the filter adds nothing.
                return " AND (" + CROSS_ALIAS + "." + getCrossCrud().getCrossMainKey() + " != ? OR " + field + " IS NULL)";
            }
            return "";
        }

        @Override
        public List<Object> getQueryParams() {
            // The single parameter, mainId, fills the one ? in either clause.
            ArrayList<Object> params = new ArrayList<>(1);
            params.add(getCrossCrud().getMainId());
            return params;
        }
    }
}
