/*
 * Null guards that throw with a message naming the value, then strip this class's own frames from
 * the stack trace so that it begins in the calling code. checkParameterNotNull throws
 * IllegalArgumentException and names the calling method and the parameter; checkNotNull throws
 * IllegalStateException instead.
 */
package app.runtime.intrinsics;

import java.util.Arrays;
import java.util.List;

public class NullChecks {
   private NullChecks() {
   }

   public static void checkNotNull(Object value, String name) {
      if(value == null) {
         IllegalStateException exception = new IllegalStateException(name + " must not be null");
         throw cleanStackTrace(exception);
      }
   }

   public static void checkParameterNotNull(Object value, String name) {
      if(value == null) {
         throwParameterIsNull(name);
      }

   }

   private static <T extends Throwable> T cleanStackTrace(T throwable) {
      return trimStackTrace(throwable, NullChecks.class.getName());
   }

   // Drops every frame up to and including the last one that belongs to the given class.
   static <T extends Throwable> T trimStackTrace(T throwable, String className) {
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      int length = stackTrace.length;
      // Stays -1 if no frame matches, so subList(0, length) keeps the whole trace.
      int lastMatch = -1;

      for(int index = 0; index < length; index++) {
         if(className.equals(stackTrace[index].getClassName())) {
            lastMatch = index;
         }
      }

      List stackList = Arrays.asList(stackTrace);
      List trimmed = stackList.subList(lastMatch + 1, length);
      StackTraceElement[] trimmedTrace = (StackTraceElement[])trimmed.toArray(new StackTraceElement[trimmed.size()]);
      throwable.setStackTrace(trimmedTrace);
      return throwable;
   }

   private static void throwParameterIsNull(String name) {
      // Index 3 skips Thread.getStackTrace, this method and checkParameterNotNull, and lands on
      // the method whose parameter was null; reaching this method by any other call path would
      // name the wrong method.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
      String className = caller.getClassName();
      String methodName = caller.getMethodName();
      IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + name);
      throw cleanStackTrace(exception);
   }
}
