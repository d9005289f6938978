/*
 * Shows modal JOptionPane dialogs for info, warning and error messages. Each one-argument method
 * forwards to its two-argument overload with a null parent, for which JOptionPane uses a default
 * frame. The dialog title comes from I18N under the MessageFactory class name with key "info",
 * "warning" or "error". showMessageDialog blocks the caller until the user closes the dialog.
 */
package telbelix.helpers;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialog helper
 * 
 */
public class MessageFactory
{
    /**
     * Shouldn't be instantiated
     */
    private MessageFactory()
    {
    }

    /**
     * Display info message dialog
     * 
     * @param message
     */
    public static void displayInfoMessage(String message)
    {
        displayInfoMessage(null, message);
    }

    /**
     * Display info message dialog with parent component
     * 
     * @param parentComponent
     * @param message
     */
    public static void displayInfoMessage(Component parentComponent, String message)
    {
        // Passing MessageFactory.class works from static code and resolves to the key
        // "telbelix.helpers.MessageFactory.info".
        JOptionPane.showMessageDialog(parentComponent, message, I18N.getString(MessageFactory.class, "info"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Display warning message dialog
     * 
     * @param message
     */
    public static void displayWarningMessage(String message)
    {
        displayWarningMessage(null, message);
    }

    /**
     * Display warning message dialog with parent component
     * 
     * @param parentComponent
     * @param message
     */
    public static void displayWarningMessage(Component parentComponent, String message)
    {
        JOptionPane.showMessageDialog(parentComponent, message, I18N.getString(MessageFactory.class, "warning"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Display error message dialog
     * 
     * @param message
     */
    public static void displayErrorMessage(String message)
    {
        displayErrorMessage(null, message);
    }

    /**
     * Display error message dialog with parent component
     * 
     * @param parentComponent
     * @param message
     */
    public static void displayErrorMessage(Component parentComponent, String message)
    {
        JOptionPane.showMessageDialog(parentComponent, message, I18N.getString(MessageFactory.class, "error"), JOptionPane.ERROR_MESSAGE);
    }
}
