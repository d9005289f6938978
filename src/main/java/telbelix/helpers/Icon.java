/*
 * Loads an ImageIcon from the classpath under "telbelix/resources/icons/", building the resource
 * name from a base name and an extension.
 */
package telbelix.helpers;

import javax.swing.ImageIcon;

/**
 * Class for obtaining icons from JAR
 * 
 */
public class Icon
{
    /**
     * @var path Resource path of the icons directory
     */
    private static String path = "telbelix/resources/icons/";

    /**
     * Shouldn't be instantiated
     */
    private Icon()
    {
    }

    /**
     * Loads a ImageIcon from JAR's icons directory
     * 
     * @param object    Reference class
     * @param file      Path to file
     * @param extension File extension
     *
     * @return ImageIcon
     */
    public static ImageIcon getIcon(Object object, String file, String extension)
    {
        file = path + file + '.' + extension;
        // The object only supplies a class loader; for example, file "add" with extension "png"
        // resolves "telbelix/resources/icons/add.png".
        ImageIcon icon = new ImageIcon(object.getClass().getClassLoader().getResource(file));

        return icon;
    }
}
