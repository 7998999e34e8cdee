/*
 * Single-method contract for objects that supply a DataSource.
 */
package unnamed;

public interface DataSourceFactoryProvider2 {
    DataSource getDataSourceFactory();
}
