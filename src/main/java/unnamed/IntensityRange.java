/*
 * Holds an owner definition, an index and green and blue intensities; each intensity is clamped to
 * 0–255, and each instance int field stores its value times a fixed multiplier.
 */
package unnamed;

public class IntensityRange {
   final int blueIntensity;
   final int index;
   static final int baseLevel = 100;
   final ColourDefinition owner;
   static final int maxCount = 1006;
   final int greenIntensity;

   public static int getSize(ContainerHolder holder) {
      return 2013644177 * holder.size;
   }

   IntensityRange(ColourDefinition owner, int index, int green, int blue) {
      this.owner = owner;
      this.index = index * 1046163259;
      this.greenIntensity = Math.max(0, Math.min(green, 255)) * 1286636395;
      this.blueIntensity = Math.max(0, Math.min(blue, 255)) * -1874551353;
   }
}
