/*
 * Base for the filter widgets. The constructor checks the fid, stores the owning composite and
 * title, and builds a left-aligned panel holding the title label. Subclass constructors then add
 * their own controls to that panel. They keep the current selection in value, and whether it is
 * null decides isActive.
 */
package telbelix.filters;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import telbelix.helpers.Checker;
import telbelix.main.Composite;
import telbelix.main.Reloadable;
import telbelix.main.Renderable;

public abstract class AbstractFilter implements Filterable, Renderable, Reloadable, Resettable, ActionListener {

    protected Composite composite;
    protected String fid;
    protected String title;
    /**
     * Null means no criterion is set; every subclass assigns it in reload and clears it in reset.
     */
    protected Object value;
    protected JPanel panel;
    protected JLabel label;

    public AbstractFilter(Composite composite, String fid, String title) {
        Checker.checkIdentifier(fid);
        this.composite = composite;
        this.fid = fid;
        this.title = title;
        // Private, so a subclass method of the same name does not replace it. It runs before any
        // subclass field is set, so subclasses add their controls after super returns.
        initComponents();
    }

    private void initComponents() {
        panel = new JPanel();
        label = new JLabel(title);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(label);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" | ").append("fid: ").append(fid).append(", ").append("title: ").append(title).append(", ").append("value ").append(value);
        return sb.toString();
    }

    public Composite getComposite() {
        return composite;
    }

    public String getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean isActive() {
        if (value != null) {
            return true;
        }
        return false;
    }
}
