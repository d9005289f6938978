package telbelix.db;

import java.sql.SQLException;

// Transactable model
public interface Transactable {

	/**
	 * Commits a transaction
	 * @throws SQLException
	 */
	public abstract void commit() throws SQLException;

	/**
	 * Rolls back in case of a database transaction failure
	 * @throws SQLException
	 */
	public abstract void rollback() throws SQLException;

}
