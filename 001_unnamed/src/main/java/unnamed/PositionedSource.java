/*
 * Contract for an object that holds replaceable source data and reports a long offset.
 */
package unnamed;

public abstract interface PositionedSource
{
  public abstract SourceData getSource();
  
  public abstract void setSource(SourceData paramSourceData);
  
  public abstract long getOffset();
}
