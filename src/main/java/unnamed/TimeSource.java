/*
 * Declares a time source with adjustment, elapsed time and priority; InfiniteTimeSource is a fixed
 * variant returning zero, -1 and Integer.MIN_VALUE plus one.
 */
package unnamed;

interface TimeSource extends SeekPoint {
   long adjust(long timestamp);

   long elapsedNanos();

   int getPriority();

   public class InfiniteTimeSource extends SeekPoint.Base implements TimeSource {
      @Override
      public long adjust(long timestamp) {
         return 0L;
      }

      @Override
      public long elapsedNanos() {
         return -1L;
      }

      @Override
      public int getPriority() {
         return -2147483647;
      }

      public InfiniteTimeSource() {
         // Passes Long.MIN_VALUE plus one to the base SeekPoint.
         super(-9223372036854775807L);
      }
   }
}
