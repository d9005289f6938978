/*
 * Wraps a resource bundle loaded by base name at construction and hands out the database driver
 * class, JDBC URL, login, password and log file name under fixed db.* keys, which the DAO reads
 * once when it connects.
 */
package telbelix.db;

import java.util.ResourceBundle;

// Configuration container
public class Config {

	// Configuration resources
	private ResourceBundle data;

	/**
	 * Constructor.
	 * @param file
	 */
	public Config(String file) {
		// ResourceBundle.getBundle throws MissingResourceException when no bundle matches the base
		// name, and each getString below does the same when its key is absent.
		data = ResourceBundle.getBundle(file);
	}

	/**
	 * Exposes database driver.
	 * @return database driver
	 */
	public String getDriver() {
		return data.getString("db.driver");
	}

	/**
	 * Exposes jdbc connection string
	 * @return jdbc connection string
	 */
	public String getUrl() {
		return data.getString("db.url");
	}

	/**
	 * Exposes database login
	 * @return database login
	 */
	public String getLogin() {
		return data.getString("db.login");
	}

	/**
	 * Exposes database password
	 * @return database password
	 */
	public String getPwd() {
		return data.getString("db.pwd");
	}

	/**
	 * Exposes log filename
	 * @return database log file
	 */
	public String getLogfile() {
		return data.getString("db.logfile");
	}

}
