/*
 * Loads the class by name at run time and returns its no-argument constructor typed as a jb0
 * subclass.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class MidiExtractorFactory implements jS.a.a_2 {
   public final Constructor a() throws ClassNotFoundException, NoSuchMethodException {
      Class extractorClass = Class.forName("androidx.media3.decoder.midi.MidiExtractor");
      return extractorClass.asSubclass(jb0.class).getConstructor(new Class[0]);
   }
}
