package telbelix.main;

/**
 * Reloadable object interface
 * 
 */
public interface Reloadable
{
    /**
     * Reload object
     */ 
    public void reload();
}
