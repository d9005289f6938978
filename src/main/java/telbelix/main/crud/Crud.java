/*
 * Holds the setup of one table-backed CRUD screen: table, key column, item column, SQL fragments
 * for joins, WHERE, GROUP BY and ORDER BY, plus the displayable components and nested composites.
 * Setters pass each identifier or fragment through Checker before storing it, and CrudDB reads the
 * stored values through package-private getters to build its queries. Components are looked up per
 * Option by counting only the components that carry that option. run is called once setup is done:
 * it verifies the options and hands the view to the frame. changeState opens a StateDialog and
 * blocks table cell editing until closeDialog resets the state and reloads.
 */
package telbelix.main.crud;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JDialog;

import telbelix.components.displayables.DisplayableComponent;
import telbelix.components.updatables.UpdatableComponent;
import telbelix.db.Config;
import telbelix.db.DB;
import telbelix.elements.PageSelector;
import telbelix.elements.Paginator;
import telbelix.elements.RecordSwitcher;
import telbelix.enums.Option;
import telbelix.filters.AbstractFilter;
import telbelix.helpers.Checker;
import telbelix.helpers.I18N;
import telbelix.main.Composite;

public class Crud extends Composite {

    /**
     * Table alias used after FROM in the generated queries; setInnerWhere prefixes its key with
     * it, and checkDuplicateComponents uses it for components whose table alias is empty.
     */
    public static final String ALIAS = "tt";
    protected Crud parent;
    protected CrudView view;
    protected AbstractState state;
    protected JDialog dialog;
    protected boolean usesDialog = false;
    protected List<InnerComposite> innerComposites;
    protected List<DisplayableComponent> components;
    protected String table, key, item;
    /**
     * Grows with each addInnerJoin or addLeftJoin call, so joins appear in the query in call
     * order.
     */
    protected String join = "";     // MySQL INNER/LEFT JOIN
    protected String innerWhere = "";
    protected String where = "";    // MySQL WHERE correspondence
    protected String groupBy = "";  //MySQL GROUP BY correspondence
    protected String orderBy = "";  //MySQL ORDER BY correspondence
    protected boolean checkDuplicateComponents = true;

    /**
     * Every Crud gets the same CrudDB singleton, re-initialised with this config, and starts with
     * only the VIEW option enabled.
     */
    public Crud(Config config) {
        db = CrudDB.getInstance().init(config);
        view = new CrudView(this);
        state = new NullState(this);
        innerComposites = new ArrayList<>(4);
        components = new ArrayList<>(16);
        options = EnumSet.of(Option.VIEW);
    }

    public Crud(Config config, Crud parent) {
        this(config);
        this.parent = parent;
    }

    public List<InnerComposite> getInnerCruds() {
        return innerComposites;
    }

    @Override
    public DB getDb() {
        return db;
    }

    public CrudDB getCrudDb() {
        return (CrudDB) db;
    }

    CrudView getView() {
        return view;
    }

    String getTable() {
        return table;
    }

    String getKey() {
        return key;
    }

    String getItem() {
        return item;
    }

    String getJoin() {
        return join;
    }

    String getInnerWhere() {
        return innerWhere;
    }

    String getWhere() {
        return where;
    }

    String getGroupBy() {
        return groupBy;
    }

    String getOrderBy() {
        return orderBy;
    }

    List<DisplayableComponent> getComponents() {
        return components;
    }

    /**
     * The counter starts at -1 and rises only on components that carry the option, so it reaches
     * index exactly on the matching component at that position. Example: [A(VIEW), B(EDIT),
     * C(VIEW)] with VIEW and index 1 gives A at 0, B skipped, then C at 1, so C is returned. The
     * result is null when fewer components match.
     */
    DisplayableComponent getDisplayableComponentAt(Option option, int index) {
        if (index < 0) {
            throw new IllegalArgumentException(I18N.getMessage("invalidRecordIndex"));
        }
        int i = -1;
        for (DisplayableComponent component : components) {
            if (component.hasOption(option)) {
                i++;
            }
            if (i == index) {
                return component;
            }
        }
        return null;
    }

    /**
     * Null both when no component sits at that position and when the one found cannot be updated.
     */
    UpdatableComponent getUpdatableComponentAt(Option option, int index) {
        DisplayableComponent component = getDisplayableComponentAt(option, index);
        if (component instanceof UpdatableComponent) {
            return (UpdatableComponent) component;
        }
        return null;
    }

    /**
     * Uses the same counting as getDisplayableComponentAt, over the nested composites' option
     * sets.
     */
    InnerComposite getInnerCompositeAt(Option option, int index) {
        if (index < 0) {
            throw new IllegalArgumentException(I18N.getMessage("invalidRecordIndex"));
        }
        int i = -1;
        for (InnerComposite innerCrud : innerComposites) {
            if (innerCrud.hasOption(option)) {
                i++;
            }
            if (i == index) {
                return innerCrud;
            }
        }
        return null;
    }

    public void setTable(String table) {
        Checker.checkIdentifier(table);
        this.table = table;
    }

    public void setKey(String key) {
        Checker.checkIdentifier(key);
        this.key = key;
    }

    public void setItem(String item) {
        Checker.checkIdentifier(item);
        this.item = item;
    }

    /**
     * With key "user_id" and id 7 this stores "tt.user_id = 7". The trailing " AND " is added only
     * if where is already non-empty when this is called.
     */
    @Override
    public void setInnerWhere(String key, long id) {
        Checker.checkIdentifier(key);
        this.innerWhere = ALIAS + "." + key + " = " + id;
        if (!this.where.isEmpty()) {
            this.innerWhere += " AND ";
        }
    }

    public void setWhere(String where) {
        Checker.checkWhere(where);
        this.where = where;
    }

    public void setOrderBy(String orderBy) {
        Checker.checkOrderOrGroupBy(orderBy);
        this.orderBy = orderBy;
    }

    public void setGroupBy(String groupBy) {
        Checker.checkOrderOrGroupBy(groupBy);
        this.groupBy = groupBy;
    }

    public void setPaginator(Paginator paginator) {
        view.setPaginator(paginator);
    }

    public void setRecordSwitcher(RecordSwitcher recordSwitcher) {
        view.setRecordSwitcher(recordSwitcher);
    }

    public void setPageSelector(PageSelector pageSelector) {
        view.setPageSelector(pageSelector);
    }

    public void disableDuplicateComponentCheck() {
        checkDuplicateComponents = false;
    }

    public void addInnerComposite(Composite composite, String key, String title, EnumSet<Option> options) {
        innerComposites.add(new InnerComposite(composite, key, title, options));
    }

    /**
     * The duplicate check runs before pack, so a rejected component is neither packed nor added.
     */
    public void addComponent(DisplayableComponent component) {
        if (checkDuplicateComponents) {
            checkDuplicateComponents(component);
        }
        component.pack();
        components.add(component);
    }

    public void addFilter(AbstractFilter filter) {
        view.getFilters().add(filter);
    }

    /**
     * Each call appends, e.g. "users AS u ON u.id = tt.user_id" adds " INNER JOIN users AS u ON
     * u.id = tt.user_id ".
     */
    public void addInnerJoin(String join) {
        Checker.checkJoin(join);
        this.join += " INNER JOIN " + join + " ";
    }

    public void addLeftJoin(String join) {
        Checker.checkJoin(join);
        this.join += " LEFT JOIN " + join + " ";
    }

    /**
     * Removes the first filter with this fid and returns at once, so the loop never advances over
     * the changed list.
     */
    public boolean removeFilter(String fid) {
        for (AbstractFilter filter : view.getFilters()) {
            if (filter.getFid().equals(fid)) {
                return view.getFilters().remove(filter);
            }
        }
        return false;
    }

    /**
     * Removes the whole component, including any other options it carries, not just the given
     * option.
     */
    public boolean removeComponent(String field, Option option) {
        for (DisplayableComponent component : components) {
            if (component.getField().equals(field) && component.hasOption(option)) {
                return components.remove(component);
            }
        }
        return false;
    }

    /**
     * The component check must pass before the frame receives the rendered view.
     */
    @Override
    public void run() {
        checkZeroComponents();
        frame.postInit(this, view.getRendering());
    }

    /**
     * A conflict needs the same field, the same alias and at least one shared option. Example: an
     * existing "name" under VIEW, then a new "name" under EDIT only is accepted, while a new one
     * under VIEW and EDIT throws. An empty alias on either side counts as ALIAS.
     */
    private void checkDuplicateComponents(DisplayableComponent newComponent) {
        for (DisplayableComponent component : components) {
            if (component.getField().equals(newComponent.getField())
                    && tableAliasOf(component).equals(tableAliasOf(newComponent))) {
                for (Option option : component.getOptions()) {
                    if (newComponent.getOptions().contains(option)) {
                        throw new IllegalArgumentException(I18N.getMessage("duplicateComponents"));
                    }
                }
            }
        }
    }

    private static String tableAliasOf(DisplayableComponent component) {
        return component.getTableAlias().isEmpty() ? ALIAS : component.getTableAlias();
    }

    /**
     * Each enabled option except DELETE needs at least one component; the error message names the
     * failing option.
     */
    private void checkZeroComponents() {
        for (Option option : options) {
            if (option != Option.DELETE && getDisplayableComponentAt(option, 0) == null) {
                throw new IllegalArgumentException(I18N.getMessage("zeroComponents") + " @" + option.toString());
            }
        }
    }

    int getComponentCount(Option option) {
        int count = 0;
        for (DisplayableComponent component : components) {
            if (component.hasOption(option)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Joins the trimmed field aliases with ", " and cuts the final separator. Example: VIEW
     * aliases "tt.name" and "u.email AS email" give "tt.name, u.email AS email". With no
     * components the result is empty. EDIT and ADD read through the updatable lookup.
     */
    String getComponentQuery(Option option) {
        String query = "";
        for (int i = 0; i < getComponentCount(option); i++) {
            if (option != Option.EDIT && option != Option.ADD) {
                query += getDisplayableComponentAt(option, i).getFieldAlias().trim() + ", ";
            } else {
                query += getUpdatableComponentAt(option, i).getFieldAlias().trim() + ", ";
            }
        }
        if (query.length() > 2) {
            query = query.substring(0, query.length() - 2);
        }
        return query;
    }

    /**
     * Refreshes this view, repaints, then reloads each nested composite, which recurses through
     * nested Cruds.
     */
    @Override
    public void reload() {
        view.reload();
        frame.repaint();
        for (InnerComposite innerComposite : innerComposites) {
            innerComposite.getComposite().reload();
        }
    }

    void changeState(Option option) {
        changeState(option, 0);
    }

    /**
     * Ignored while a dialog is open. A null option sets the NULL state without rendering. DETAIL
     * and EDIT pass the record id, and ADD does not. Any other option, such as VIEW or DELETE,
     * sets NULL but still opens a dialog.
     */
    void changeState(Option option, int id) {
        if (!usesDialog) {
            if (option == null) {
                state = StateFactory.getState(this, StateFactory.State.NULL);
                return;
            }
            switch (option) {
                case DETAIL:
                    state = StateFactory.getState(this, StateFactory.State.DETAIL, id);
                    break;
                case EDIT:
                    state = StateFactory.getState(this, StateFactory.State.EDIT, id);
                    break;
                case ADD:
                    state = StateFactory.getState(this, StateFactory.State.ADD);
                    break;
                default:
                    state = StateFactory.getState(this, StateFactory.State.NULL);
                    break;
            }
            renderState();
        }
    }

    /**
     * usesDialog is set before showing, so further changeState calls are ignored until
     * closeDialog.
     */
    private void renderState() {
        dialog = new StateDialog(getFrame(), state);
        usesDialog = true;
        view.getMainTable().setCellEditable(false);
        dialog.setVisible(true);
    }

    /**
     * Expects a dialog opened by renderState, since dialog is dereferenced here. usesDialog is
     * cleared before changeState(null), because changeState does nothing while it is true.
     */
    public void closeDialog() {
        dialog.dispose();
        dialog = null;
        usesDialog = false;
        view.getMainTable().setCellEditable(true);
        changeState(null); // nullify
        reload();
    }

    /* buttons actions callbacks */
    public boolean doAfterInsert(long id) {
        // Default answer for each hook is true; a subclass overrides a hook to react to the record
        // with this id.
        return true;
    }

    public boolean doBeforeUpdate(long id) {
        return true;
    }

    public boolean doAfterUpdate(long id) {
        return true;
    }

    public boolean doBeforeDelete(long id) {
        return true;
    }

    /**
     * Pairs a nested composite with its key column, title and option set; hasOption drives the
     * counting in getInnerCompositeAt.
     */
    protected class InnerComposite {

        protected Composite composite;
        protected String key;
        protected String title;
        protected EnumSet<Option> options;

        /**
         * Only the key is validated; title and options are stored as given.
         */
        InnerComposite(Composite composite, String key, String title, EnumSet<Option> options) {
            Checker.checkIdentifier(key);
            this.composite = composite;
            this.key = key;
            this.title = title;
            this.options = options;
        }

        public Composite getComposite() {
            return composite;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public EnumSet<Option> getOptions() {
            return options;
        }

        public boolean hasOption(Option option) {
            return options.contains(option);
        }

    }

}
