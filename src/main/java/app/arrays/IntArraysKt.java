/*
 * Public entry that hands maxValue straight to the base class.
 */
package app.arrays;

public final class IntArraysKt extends IntArrayBaseKt {
   public static Integer maxValue(int[] $receiver) {
      return IntArrayBaseKt.maxValue($receiver);
   }
}
