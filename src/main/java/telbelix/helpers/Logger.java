/*
 * Appends text entries, one per line, to a file path given at construction; a null or empty path
 * turns logging off.
 */
package telbelix.helpers;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File logger
 * 
 */
public class Logger
{
    /**
     * @var logfile Path to logfile
     */
    private String logfile;

    /**
     * Constructor.
     * 
     * @param logfile Path to logfile
     */
    public Logger(String logfile)
    {
        this.logfile = logfile;
    }
    
    /**
     * Add row to log file
     *
     * @param entry Log entry
     */
    public void log(String entry)
    {
        if (logfile == null || logfile.isEmpty()) {
            return;
        }
        
        // Append mode keeps earlier entries; the file is opened and closed for each entry, and
        // an IOException drops that entry without notice.
        try (FileWriter fileWriter = new FileWriter(logfile, true);
                BufferedWriter bufferWriter = new BufferedWriter(fileWriter)) {

            bufferWriter.write(entry + "\n");
        }
        catch (IOException exception) {
            // silently
        }
    }
}
