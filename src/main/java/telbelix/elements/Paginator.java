/*
 * Shows first, previous, next and last buttons around a "position / pages" label and enables each
 * pair according to where the view currently stands. Each reload reads the position and page count
 * from the view again. Rendering also makes the view listen to all four buttons and registers the
 * paginator with the mediator, and the view identifies each button through the getters.
 */
package telbelix.elements;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import telbelix.helpers.I18N;
import telbelix.helpers.Icon;
import telbelix.main.CompositeView;
import telbelix.main.Reloadable;

// Paginator button strip
public class Paginator extends AbstractElement implements Reloadable {

	// Paginator first button
	protected JButton firstButton;

	// Paginator previous button
	protected JButton prevButton;

	// Paginator next button
	protected JButton nextButton;

	// Paginator last button
	protected JButton lastButton;

	// Current index and page label
	protected JLabel indicator;

	/**
	 * Constructor.
	 * @param view
	 */
	public Paginator(CompositeView view) {
		super(view);
		initComponents();
	}

	/**
	 * Initializes buttons, indicator and attaches them onto the panel.
	 */
	private void initComponents() {
		firstButton = new JButton();
		prevButton = new JButton();
		nextButton = new JButton();
		lastButton = new JButton();
		indicator = new JLabel();
		firstButton.setText(I18N.getString(this, "first.button"));
		// The first and previous buttons share the left arrow, and next and last share the right
		// arrow, so each pair differs only by its text.
		firstButton.setIcon(Icon.getIcon(this, "16_left", "gif"));
		firstButton.setMnemonic(I18N.getChar(this, "first.mnemonic"));
		prevButton.setText(I18N.getString(this, "previous.button"));
		prevButton.setIcon(Icon.getIcon(this, "16_left", "gif"));
		prevButton.setMnemonic(I18N.getChar(this, "previous.mnemonic"));
		// Putting the text on the left places the arrow icon on the right side of the next and
		// last buttons.
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextButton.setText(I18N.getString(this, "next.button"));
		nextButton.setIcon(Icon.getIcon(this, "16_right", "gif"));
		nextButton.setMnemonic(I18N.getChar(this, "next.mnemonic"));
		lastButton.setHorizontalTextPosition(SwingConstants.LEFT);
		lastButton.setText(I18N.getString(this, "last.button"));
		lastButton.setIcon(Icon.getIcon(this, "16_right", "gif"));
		lastButton.setMnemonic(I18N.getChar(this, "last.mnemonic"));
		// This order puts the indicator label between the backward and forward pairs.
		panel.add(firstButton);
		panel.add(prevButton);
		panel.add(indicator);
		panel.add(nextButton);
		panel.add(lastButton);
	}

	public JButton getFirstButton() {
		return firstButton;
	}

	public JButton getPrevButton() {
		return prevButton;
	}

	public JButton getNextButton() {
		return nextButton;
	}

	public JButton getLastButton() {
		return lastButton;
	}

	/**
	 * Paginator rendering
	 * @return paginator panel
	 */
	@Override
	public JPanel getRendering() {
		reload();
		firstButton.addActionListener(view);
		prevButton.addActionListener(view);
		nextButton.addActionListener(view);
		lastButton.addActionListener(view);
		view.getMediator().registerPaginator(this);
		return panel;
	}

	/**
	 * Paginator update
	 */
	@Override
	public void reload() {
		int position = view.getPosition();
		int pages = view.getPages();
		boolean disablePrev = false;
		boolean disableNext = false;
		// On page 1, first and previous are disabled. When the position equals the page count,
		// next and last are disabled, and with a single page all four are.
		if (position == 1) {
			disablePrev = true;
		}
		// With a page count of 0 and position 1, only the backward pair is disabled, because the
		// position never equals 0.
		if (position == pages) {
			disableNext = true;
		}
		// Both states are set explicitly on every reload, so buttons that were disabled become
		// enabled again once the position moves away from an edge.
		if (disablePrev) {
			firstButton.setEnabled(false);
			prevButton.setEnabled(false);
		}
		if (disableNext) {
			nextButton.setEnabled(false);
			lastButton.setEnabled(false);
		}
		if (!disablePrev) {
			firstButton.setEnabled(true);
            prevButton.setEnabled(true);
		}
		if (!disableNext) {
			nextButton.setEnabled(true);
			lastButton.setEnabled(true);
		}
		// Position 3 of 10 pages is shown as "3 / 10".
		indicator.setText(String.valueOf(position) + " / " + String.valueOf(pages));
	}

}
