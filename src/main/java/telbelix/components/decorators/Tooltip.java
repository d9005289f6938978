/*
 * Adds a help button beside an updatable component's input. Pressing the button shows the tooltip
 * text in an info message. The button is created once in the constructor with a localized label
 * and an icon, and this object listens for its clicks. All value handling goes to the wrapped
 * component.
 */
package telbelix.components.decorators;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import telbelix.components.updatables.UpdatableComponent;
import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.helpers.MessageFactory;

public class Tooltip extends UpdatableComponentDecorator implements ActionListener {

    /**
     * Replaced in the constructor by the given text.
     */
    protected String tooltip = "";
    protected JButton helpButton;
    /**
     * The button sits in its own panel so it can carry the left inset.
     */
    protected JPanel buttonPanel;

    public Tooltip(final UpdatableComponent component, final String tooltip) {
        super(component);
        this.tooltip = tooltip;
        this.initComponents();
    }

    private void initComponents() {
        this.buttonPanel = new JPanel();
        this.helpButton = new JButton();

        // The 20-pixel left inset keeps the button apart from the input.
        this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));

        // The label and the "16_info" GIF icon are looked up relative to this class.
        this.helpButton.setText(I18N.getString(this, "label"));
        this.helpButton.setIcon(Icon.getIcon(this, "16_info", "gif"));
        this.helpButton.setMargin(new Insets(2, 2, 2, 2));
        // Clicks are routed to actionPerformed on this object.
        this.helpButton.addActionListener(this);
    }

    @Override
    public String toString() {
        return super.toString() + " | tooltip: " + this.tooltip;
    }

    /**
     * Package-private access, for use within the decorators package.
     */
    String getTooltip() {
        return this.tooltip;
    }

    @Override
    public JPanel getRendering() {
        final JPanel panel = this.component.getRendering();
        // Adding the button again on a later call does not duplicate it, because a Swing component
        // has only one parent.
        this.buttonPanel.add(this.helpButton);
        // The button panel is appended to the wrapped component's panel, after any widgets that
        // inner decorators added.
        panel.add(this.buttonPanel);
        return panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The source check ignores events from any other component this listener might be
        // registered on.
        if (event.getSource().equals(this.helpButton)) {
            // The message is placed relative to the button.
            MessageFactory.displayInfoMessage(this.helpButton, this.tooltip);
        }
    }
}
