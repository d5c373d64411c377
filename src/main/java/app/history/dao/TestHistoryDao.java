/*
 * Marker interface for test history access; it declares no methods.
 */
package app.history.dao;

public interface TestHistoryDao {
}
