/*
 * Gives concrete DAOs one JDBC connection with auto-commit turned off, plus generic update,
 * insert, delete, existence-check and lookup-list queries built from a table name and a
 * column-to-value map. init must run before any other method, because it opens the connection and
 * the statement logger that every query writes to before executing. Writes stay pending until
 * commit or rollback is called on the same object. Most query failures are swallowed and reported
 * as false, 0 or an empty map rather than thrown.
 */
package telbelix.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import telbelix.filters.SelectFilter;
import telbelix.helpers.I18N;
import telbelix.helpers.Logger;
import telbelix.helpers.MessageFactory;
import telbelix.main.Composite;

// Abstract base DAO class implementing (partly) the required interfaces
public abstract class DB implements Dao, Transactable {

	// Database connection
	protected Connection connection;

	// Statement logger
	protected Logger logger;

	/**
	 * Initiates database connection.
	 * @param Config config
	 * @return DAO
	 */
	public DB init(Config config) {
		try {
			// Any failure here, including a missing bundle key or driver class, shows an error and
			// ends the JVM, so init never returns a half-connected object.
			connect(config);
		} catch (Exception e) {
			MessageFactory.displayErrorMessage(I18N.getMessage("cannotConnectToDb"));
			System.exit(1);
		}
		return this;
	}

	/**
	 * Loads driver and perform database connection.
	 * @param config
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws SQLException
	 */
	private void connect(Config config) throws ClassNotFoundException, IllegalAccessException, InstantiationException, SQLException {
		Class.forName(config.getDriver()).newInstance();
		connection = DriverManager.getConnection(config.getUrl(), config.getLogin(), config.getPwd());
		logger = new Logger(config.getLogfile());
		// With auto-commit off, insert, update and delete changes stay pending until commit is
		// called; a rollback discards them.
		connection.setAutoCommit(false);
	}

	/**
	 * Overrides Object::clone() to prevent cloning.
	 * @return DAO
	 */
	@Override
	public DB clone() throws CloneNotSupportedException {
		// Cloning would give two DAOs sharing one connection and one pending transaction, so it is
		// always refused.
		throw new CloneNotSupportedException(I18N.getMessage("cloningNotAllowed"));
	}

	/**
	 * Exposes the database connection.
	 * @return database connection
	 */
	@Override
	public Connection getConnection() {
		return connection;
	}

	/**
	 * Sets auto-commit mode, ignoring failures.
	 * @param flag
	 */
	public void setAutoCommit(boolean flag) {
		try {
			// A failure here is silently ignored, so the connection may keep its previous mode.
			connection.setAutoCommit(flag);
		} catch (SQLException e) {

		}
	}

	/**
	 * Uses internal logger
	 * @param stm
	 */
	protected void log(Statement stm) {
		// The logged text is whatever the driver's PreparedStatement.toString returns, which may
		// or may not include the bound values.
		logger.log(stm.toString());
	}

	/**
	 * Generic SQL update operation
	 * @param table
	 * @param key
	 * @param value
	 * @param model
	 * @return update success
	 */
	@Override
	public boolean update(String table, String key, int value, Map<String, Object> model) {
		// Table and key names are spliced into the SQL text, and only values are bound. For model
		// {name, age}, table t and key id this gives "UPDATE t SET  name = ?,  age = ? WHERE id =
		// ? LIMIT 1". The LIMIT clause needs a dialect that accepts it on UPDATE.
		String query = "UPDATE " + table + " SET " + assembleSetPairs(model) + " WHERE " + key + " = ?" + " LIMIT 1 ";
		try (PreparedStatement stm = getConnection().prepareStatement(query)) {
			int i = 1;
			// Parameters are bound in values() order, which matches the keySet() order used by
			// assembleSetPairs because both iterate the same unmodified map.
			for (Object param : model.values()) {
				stm.setObject(i, param);
				i++;
			}
			// The key value takes the slot after all SET parameters; with two model entries it
			// binds at index 3.
			stm.setLong(model.size() + 1, value);
			log(stm);
			int result = stm.executeUpdate();
			// Anything other than exactly one affected row counts as failure, including zero rows
			// when no row has that key.
			if (result != 1) {
				return false;
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Generic SQL insert operation
	 * @param table
	 * @param model
	 * @return last inserted ID
	 */
	// Assumes auto-increment field on insert.
	@Override
	public int insert(String table, Map<String, Object> model) {
		// Uses the SET form of INSERT, so the model's columns become "col = ?" pairs exactly as in
		// update.
		String query = "INSERT  INTO " + table + " SET " + assembleSetPairs(model);
		try (PreparedStatement stm = getConnection().prepareStatement(query, Statement.RETURN_GENERATED_KEYS)) {
			int i = 1;
			for (Object param : model.values()) {
				stm.setObject(i, param);
				i++;
			}
			log(stm);
			int idInsert = 0;
			int result = stm.executeUpdate();
			ResultSet resultSet = stm.getGeneratedKeys();
			// If several keys come back, the last one wins; with none, idInsert stays 0.
			while (resultSet.next()) {
				idInsert = resultSet.getInt(1);
			}
			// 0 signals every failure: a SQL error, an affected-row count other than one, or a
			// missing or non-positive generated key.
			if (result != 1 || idInsert <= 0) {
				return 0;
			}
			return idInsert;
		} catch (SQLException e) {
			return 0;
		}
	}

	/**
	 * Generic SQL delete operation
	 * @param table
	 * @param key
	 * @param value
	 * @return operation success
	 */
	@Override
	public boolean delete(String table, String key, int value) {
		String query = "DELETE FROM " + table + " WHERE " + key + " = ?" + " LIMIT 1 ";
		try (PreparedStatement stm = getConnection().prepareStatement(query)) {
			stm.setLong(1, value);
			log(stm);
			int result = stm.executeUpdate();
			if (result != 1) {
				return false;
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Generic SQL select operation with WHERE parameters reflecting the attributes and values of the given model
	 * @param table
	 * @param model
	 * @return query result exists flag
	 */
	@Override
	public boolean check(String table, Map<String, Object> model) {
		// The constant '1' after WHERE lets each condition be appended with a leading AND. For
		// {login, pwd} on table t this gives "SELECT '1' FROM t WHERE '1'  AND login = ?  AND pwd
		// = ?  LIMIT 1". An empty model adds no conditions, so the result is true whenever the
		// table has any row.
		String query = "SELECT '1' FROM " + table + " WHERE '1' " + assembleAndPairs(model) + " LIMIT 1 ";
		try (PreparedStatement stm = getConnection().prepareStatement(query)) {
			int i = 1;
			for (Object param : model.values()) {
				stm.setObject(i, param);
				i++;
			}
			log(stm);
			ResultSet resultSet = stm.executeQuery();
			if (!resultSet.next()) {
				return false;
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Assembles 'var' = ? string pairs for comma-separated lists in SET part of a query
	 * @param model
	 * @return comma separated list of assignments
	 */
	private String assembleSetPairs(Map<String, Object> model) {
		String query = "";
		for (String key : model.keySet()) {
			query += " " + key + " = ?, ";
		}
		// Each entry adds " key = ?, ", and cutting the last two characters drops the final ", ".
		// An empty model leaves an empty string, and substring(0, -2) then throws
		// StringIndexOutOfBoundsException, which the callers' SQLException handlers do not catch,
		// so the model must be non-empty.
		return query.substring(0, query.length() - 2);
	}

	/**
	 * Assembles 'var' = ? string pairs for AND-separated lists in WHERE part of a query
	 * @param model
	 * @return AND-prefixed list of conditions
	 */
	private String assembleAndPairs(Map<String, Object> model) {
		String query = "";
		for (String key : model.keySet()) {
			query += " AND " + key + " = ? ";
		}
		return query;
	}

	/**
	 * Transaction commit
	 */
	@Override
	public void commit() {
		try {
			// A failed commit only shows a warning, so callers cannot tell that the changes were
			// not saved.
			connection.commit();
		} catch (SQLException e) {
			MessageFactory.displayWarningMessage(I18N.getMessage("commitFailed"));
		}
	}

	/**
	 * Transaction rollback
	 */
	@Override
	public void rollback() {
		try {
			connection.rollback();
		} catch (SQLException e) {
			MessageFactory.displayWarningMessage(I18N.getMessage("rollbackFailed"));
		}
	}

	/**
	 * Fetches filter item
	 * @param selectFilter
	 * @return attribute select item map
	 */
	public HashMap<Long, String> getSelectFilterModel(SelectFilter selectFilter) {
		// A LinkedHashMap keeps rows in the query's ORDER BY item order even though the declared
		// type is HashMap.
		HashMap<Long, String> model = new LinkedHashMap<>(32);
		String andWhere = "";
		// The filter's WHERE text is appended to the SQL as is, with no bound parameters.
		if (selectFilter.getWhere() != null && !selectFilter.getWhere().isEmpty()) {
			andWhere = " WHERE " + selectFilter.getWhere();
		}
		String query = "SELECT " + selectFilter.getKey() + " AS id," + " " + selectFilter.getItem() + " AS value" + " FROM " + selectFilter.getTable() + andWhere + " ORDER BY " + selectFilter.getItem() + " ASC";
		try (PreparedStatement stm = getConnection().prepareStatement(query)) {
			log(stm);
			ResultSet resultSet = stm.executeQuery();
			while (resultSet.next()) {
				// Column 1 is the key, read as a long, and column 2 is the display text. A
				// repeated key keeps its first position, but its value is replaced by the later
				// row.
				model.put(resultSet.getLong(1), resultSet.getString(2));
			}
		} catch (SQLException e) {

		}
		// On a SQL error the rows read so far, possibly none, are returned.
		return model;
	}

	/**
	 * Fetches inner composite item for grid view
	 * @param composite
	 * @param id
	 * @return concatenated composite string
	 */
	public abstract String getInnerCompositeItem(Composite composite, long id);

	/**
	 * Closes connection when unused.
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// The connection is closed only when the garbage collector finalizes this object.
		connection.close();
	}

}
