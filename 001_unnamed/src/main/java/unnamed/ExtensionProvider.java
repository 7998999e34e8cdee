/*
 * TrackProvider whose getTracks returns a fresh one-element array holding a new
 * ContainerExtractor.
 */
package unnamed;

public final class ExtensionProvider implements TrackProvider {

  @Override
  public final Extractor[] getTracks() {
    return new Extractor[] {
            new ContainerExtractor()
    };
  }
}
