/*
 * A TileSpec built from a spec string that always reports the EIGHT tile count.
 */
package unnamed;

public final class EightTileConfig extends TileSpec {

  public EightTileConfig(String spec) {
    super(spec);
  }

  @Override
  public final TileSpec.TileCount getTileCount() {
    return TileSpec.TileCount.EIGHT;
  }
}
