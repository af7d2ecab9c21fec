/*
 * Finds the largest int in an array as a boxed Integer, or returns null when the array is empty.
 */
package app.arrays;

import app.runtime.intrinsics.NullChecks;

class IntArrayBaseKt extends ArraysBase {
   public static final int lastIndex(int[] $receiver) {
      NullChecks.checkParameterNotNull($receiver, "$receiver");
      return $receiver.length - 1;
   }

   public static Integer maxValue(int[] $receiver) {
      NullChecks.checkParameterNotNull($receiver, "$receiver");
      int length = $receiver.length;
      Integer result;
      if(length == 0) {
         result = null;
      } else {
         int max = $receiver[0];
         // With one element last is 0, so the loop is skipped and the first value stands.
         int last = lastIndex($receiver);
         if(1 <= last) {
            int index = 1;

            do {
               int value = $receiver[index];
               if(max < value) {
                  max = value;
               }

               // Stops once the last index has been read; for [3, 7, 5] max goes 3, then 7, and
               // stays 7.
               if(index == last) {
                  break;
               }

               ++index;
            } while(true);
         }

         result = Integer.valueOf(max);
      }

      return result;
   }
}
