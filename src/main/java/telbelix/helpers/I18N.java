/*
 * Looks up localized text in the single ResourceBundle "telbelix.resources.i18n", loaded once when
 * the class initializes. Per-class lookups build the key from the fully qualified class name plus
 * "." plus the given key, so each class has its own namespace in the bundle, while getMessage uses
 * the shared "telbelix._messages." prefix. A missing key makes ResourceBundle.getString throw
 * MissingResourceException.
 */
package telbelix.helpers;

import java.util.ResourceBundle;

/**
 * Class for obtaining i18n strings from ResourceBundle
 * 
 */
public class I18N
{
    /**
     * @var i18n ResourceBundle
     */
    private static ResourceBundle i18n = ResourceBundle.getBundle("telbelix.resources.i18n");

    /**
     * Shouldn't be instantiated
     */
    private I18N()
    {
    }

    /**
     * Get char based on parent class name for forms and exception messages
     * 
     * @param cls Reference from parent's static context
     * @param key String key
     *
     * @return char from ResourceBundle
     */
    public static char getChar(Class<?> cls, String key)
    {
        // Only the first character of the stored string is returned, so an empty value throws
        // StringIndexOutOfBoundsException.
        return i18n.getString(cls.getName() + "." + key).charAt(0);
    }

    /**
     * Get char based on parent class name for forms and exception messages
     * 
     * @param object Reference from parent's non-static context
     * @param key    String key
     *
     * @return char from ResourceBundle
     */
    public static char getChar(Object object, String key)
    {
        // The runtime class is used, so a subclass instance looks up keys under the subclass name,
        // not the declaring class.
        return i18n.getString(object.getClass().getName() + "." + key).charAt(0);
    }

    /**
     * Get string based on parent class name for forms and exception messages
     * 
     * @param cls Reference from parent's static context
     * @param key String key
     * 
     * @return Localized string
     */
    public static String getString(Class<?> cls, String key)
    {
        // Example: MessageFactory.class with key "info" reads
        // "telbelix.helpers.MessageFactory.info".
        return i18n.getString(cls.getName() + "." + key);
    }

    /**
     * Get string based on parent class name for forms and exception messages
     * 
     * @param object Reference from parent's non-static context
     * @param key    String key
     * 
     * @return Localized string
     */
    public static String getString(Object object, String key)
    {
        return i18n.getString(object.getClass().getName() + "." + key);
    }

    /**
     * Get major global strings
     * 
     * @param key String key
     * 
     * @return Localised message
     */
    public static String getMessage(String key)
    {
        return i18n.getString("telbelix._messages." + key);
    }
}
