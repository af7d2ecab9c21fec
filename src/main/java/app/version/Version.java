/*
 * Immutable major.minor.patch version whose three components, each 0 to 255, are packed into one
 * int at construction. Ordering, equality and hashing all use that packed int, so two versions
 * with the same components are interchangeable. toString rebuilds the dotted text from the stored
 * components.
 */
package app.version;

import app.runtime.intrinsics.NullChecks;

public final class Version implements Comparable<Version> {
   public static final Version VERSION_1_1_4 = new Version(1, 1, 4);
   private final int major;
   private final int minor;
   private final int patch;
   /**
    * Set once from pack; out-of-range components make the constructor throw before any instance
    * exists.
    */
   private final int packed;

   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.packed = pack(major, minor, patch);
   }

   // Packs the three components into one int, one byte each, so that packed values compare like versions.
   private final int pack(int major, int minor, int patch) {
      boolean majorInRange;
      if(major >= 0 && major <= 255) {
         majorInRange = true;
      } else {
         majorInRange = false;
      }

      boolean majorAndMinorInRange;
      if(majorInRange && minor >= 0 && minor <= 255) {
         majorAndMinorInRange = true;
      } else {
         majorAndMinorInRange = false;
      }

      boolean allInRange;
      if(majorAndMinorInRange && patch >= 0 && patch <= 255) {
         allInRange = true;
      } else {
         allInRange = false;
      }

      if(!allInRange) {
         StringBuilder messageStart = (new StringBuilder()).append("Version components are out of range: ");
         StringBuilder messageBuilder = messageStart.append(major).append(".").append(minor).append(".");
         String patchText = (new StringBuilder()).append(patch).toString();
         String message = messageBuilder.append(patchText).toString();
         throw new IllegalArgumentException(message);
      } else {
         // For 1.1.4: (1 << 16) + (1 << 8) + 4 = 65536 + 256 + 4 = 65796.
         return (major << 16) + (minor << 8) + patch;
      }
   }

   public int compareTo(Version other) {
      NullChecks.checkParameterNotNull(other, "other");
      // Packed values lie between 0 and 16777215, so this difference cannot overflow and its sign
      // gives the order; for example, 1.2.0 minus 1.1.4 is 66048 - 65796 = 252.
      return this.packed - other.packed;
   }

   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         Object candidate;
         if(!(other instanceof Version)) {
            candidate = null;
         } else {
            candidate = other;
         }

         // Any argument that is not a Version, null included, becomes null here and falls into the
         // false branch.
         Version otherVersion = (Version)candidate;
         if(otherVersion != null) {
            if(this.packed != otherVersion.packed) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public int hashCode() {
      // Consistent with equals, which also compares only packed.
      return this.packed;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      StringBuilder prefix = builder.append(this.major).append(".").append(this.minor).append(".");
      String patchText = (new StringBuilder()).append(this.patch).toString();
      return prefix.append(patchText).toString();
   }
}
