/*
 * Abstract base for a CRUD unit that holds a configuration, a database layer, a set of Option
 * flags, a validated cid, a title and its own CompositeFrame. Subclasses supply getDb and
 * setInnerWhere, which links a child to a parent row through a WHERE fragment and an id. They also
 * implement reload and run from Reloadable and Runnable. The option methods read and change the
 * options set in place, so it must be assigned before any of them is called, or they throw
 * NullPointerException.
 */
package telbelix.main;

import java.util.EnumSet;

import telbelix.db.Config;
import telbelix.db.DB;
import telbelix.enums.Option;
import telbelix.helpers.Checker;

/**
 * Inner bodies have to implement setInnerWhere
 * 
 */
public abstract class Composite implements Cloneable, Reloadable, Runnable
{
    /**
     * @var config App configurator
     */
    protected Config config;
    /**
     * @var db Database access layer
     */
    protected DB db;
    /**
     * @var options Container for Option enums
     */
    protected EnumSet<Option> options;
    /**
     * @var cid Default CRUD namespace all child entities instantiation
     */
    protected String cid;
    /**
     * @var title Column head and window title
     */
    protected String title;
    /**
     * @var frame Main window
     */
    protected CompositeFrame frame = new CompositeFrame();

    /**
     * Get all options
     *
     * @return EnumSet
     */
    public EnumSet<Option> getOptions()
    {
        // The live set is returned, not a copy, so changes a caller makes alter this composite's
        // options.
        return this.options;
    }

    /**
     * Get CID
     *
     * @return String CID
     */
    public String getCid()
    {
        return this.cid;
    }

    /**
     * Get title
     *
     * @return String Title
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Get main frame
     *
     * @return Main frame
     */
    public CompositeFrame getFrame()
    {
        return this.frame;
    }

    /**
     * @return DB
     */
    public abstract DB getDb();

    /**
     * Set uplink where relation e.g. "parent_id = " ...
     * 
     * @param where String e.g. "someId = " ...
     * @param id    long
     */
    public abstract void setInnerWhere(String where, long id);

    /**
     * Check if Option is present
     *
     * @param option Option
     *
     * @return True if option exists or false
     */
    public boolean hasOption(Option option)
    {
        return this.options.contains(option);
    }

    /**
     * Add option
     *
     * @param action Option
     */
    public void addOption(Option action)
    {
        this.options.add(action);
    }

    /**
     * Add options
     *
     * @param options EnumSet<Option>
     */
    public void addOptions(EnumSet<Option> options)
    {
        // Adding an element that is already present leaves the set unchanged, so duplicates are
        // harmless.
        for (Option option : options) {
            this.options.add(option);
        }
    }

    /**
     * Remove option
     *
     * @param option Option
     *
     * @return true if removed or false when failed
     */
    public boolean removeOption(Option option)
    {
        return this.options.remove(option);
    }

    /**
     * @param cid Cid is used as table name in the first place
     */
    public void setCid(String cid)
    {
        // Validation runs before assignment, so a rejected cid throws IllegalArgumentException and
        // keeps the previous value.
        Checker.checkIdentifier(cid);
        this.cid = cid;
    }

    /**
     * @param title String
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
}
