package telbelix.main;

/**
 * Interface for executable objects
 * 
 */
public interface Executable
{
    /**
     * Execute code block
     */
    public void execute();
}
