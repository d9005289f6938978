/*
 * Creates the main window sized to the usable screen area. Once the content panel is built,
 * postInit titles, fills, packs and shows it. Construction only sets size and behaviour, so
 * postInit must be called afterward to make the window visible.
 */
package telbelix.main;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Default main window CRUD size matching the entire screen with borders
 * 
 */
public class CompositeFrame extends JFrame
{
    /**
     * Constructor. Initialize default parameters
     */
    public CompositeFrame()
    {
        this.init();
    }

    /**
     * Set default size initialization parameters
     */
    private void init()
    {
        // getMaximumWindowBounds leaves out taskbars and similar insets, so the frame fills the
        // screen without covering them.
        Rectangle rectangle = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

        // Closing disposes only this frame and does not exit the JVM.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setSize(new Dimension((int) rectangle.getWidth(), (int) rectangle.getHeight()));
        this.setPreferredSize(new Dimension((int) rectangle.getWidth(), (int) rectangle.getHeight()));
        this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
        this.setResizable(false);
    }
    
    /**
     * Init composite after rendering all views
     *
     * @param composite Composite
     * @param content   Main panel
     */
    public void postInit(Composite composite, JPanel content)
    {
        this.setTitle(composite.getTitle());
        this.add(content);
        this.pack(); // important: make sure pack is after setTitle and add
        this.setVisible(true);
    }
}
