/*
 * A JPanel with double buffering and a compound border: a 10-pixel empty margin on every side,
 * outside a lowered etched line.
 */
package telbelix.main;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Main panel with borders
 * 
 */
public class CompositePanel extends JPanel
{
    /**
     * Constructor. Initialize default parameters
     */
    public CompositePanel()
    {
        this.setDoubleBuffered(true);
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
    }
}
