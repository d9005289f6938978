/*
 * Computes the left and top coordinates that center a window of a given size on the default
 * screen.
 */
package telbelix.helpers;

import java.awt.Toolkit;

/**
 * Screen stuff method container
 * 
 */
public class Screen
{
    /**
     * Shouldn't be instantiated
     */
    private Screen()
    {
    }

    /**
     * Set JFrame left X-axis based on screen width and given JFrame width
     * 
     * @param width int
     * 
     * @return int X-axis
     */
    public static int setX(int width)
    {
        // Example: on a screen 1920 wide, width 800 gives (1920 - 800) / 2 = 560; a width larger
        // than the screen gives a negative X.
        return ((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - width) / 2;
    }

    /**
     * Set JFrame up Y-axis based on screen height and given JFrame height
     * 
     * @param height int
     * 
     * @return int Y-axis
     */
    public static int setY(int height)
    {
        return ((int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - height) / 2;
    }
}
