/*
 * Resolves a track type to its chunk output through two parallel arrays.
 */
package unnamed;

public final class ChunkOutputs implements ChunkExtractor.TrackOutputProvider {

  public final int[] trackTypes;
  public final ChunkTrackOutput[] outputs;

  public ChunkOutputs(int[] trackTypes, ChunkTrackOutput[] outputs) {
    this.trackTypes = trackTypes;
    this.outputs = outputs;
  }

  @Override
  public TrackOutput track(int type) {
    // Linear search returns the output at the first matching index, so both arrays must share
    // order and length.
    for (int i = 0; i < trackTypes.length; i++) {
      if (type == trackTypes[i]) {
        return outputs[i];
      }
    }
    // An unknown type is logged and gets a fresh NullTrackOutput instead of null.
    Logger.error("BaseMediaChunkOutput", "Unmatched track of type: " + type);
    return new NullTrackOutput();
  }
}
