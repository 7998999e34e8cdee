/*
 * Supplies SQL that deletes the workspec rows whose id equals the bound parameter.
 */
package unnamed;

public final class WorkSpecDeleteQuery extends wT1 {
  public WorkSpecDeleteQuery(qF1 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM workspec WHERE id=?";
  }
}
