package telbelix.db;

import java.sql.Connection;
import java.util.Map;

// Model interface operating on the underlying database
public interface Dao {

	/**
	 * Basic connection get operation
	 * @return database connection
	 */
	public abstract Connection getConnection();

	/**
	 * update() SQL operation
	 * @param table
	 * @param key
	 * @param value
	 * @param model
	 * @return operation success
	 */
	public abstract boolean update(String table, String key, int value, Map<String, Object> model);

	/**
	 * insert() SQL operation
	 * @param table
	 * @param model
	 * @return last inserted ID
	 */
	public abstract int insert(String table, Map<String, Object> model);

	/**
	 * delete() SQL operation
	 * @param table
	 * @param key
	 * @param value
	 * @return operation success
	 */
	public abstract boolean delete(String table, String key, int value);

	/**
	 * check() SQL operation
	 * @param table
	 * @param model
	 * @return query result exists flag
	 */
	public abstract boolean check(String table, Map<String, Object> model);

}
