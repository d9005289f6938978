package telbelix.main;

import javax.swing.JPanel;

/**
 * Render object interface
 * 
 */
public interface Renderable
{
    /**
     * Get rendering
     *
     * @return JPanel rendering
     */
    public JPanel getRendering();
}
