/*
 * Tracks a weighted percentile over a sliding window whose total weight is capped at maxWeight.
 * addSample appends samples in sequence order and trims or removes the oldest ones until the total
 * fits the cap. getPercentile re-sorts by value and walks the cumulative weight. sortOrder
 * remembers the current ordering so that repeated calls of the same kind skip re-sorting. Removed
 * samples go into a small pool for reuse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Maintains an approximate weighted percentile over a rolling window of samples.
 */
public class WeightedPercentile {
   private final ArrayList samples;
   private final Sample[] samplePool;
   private int poolSize;
   /**
    * -1 means unknown order, 0 sorted by value, 1 sorted by sequence (oldest first).
    */
   private int sortOrder;
   private final int maxWeight;
   private int totalWeight;
   private int nextSequence;
   private static final Comparator sequenceComparator = (Comparator<Sample>) (a, b) -> a.sequence - b.sequence;
   private static final Comparator valueComparator = (Comparator<Sample>) (a, b) -> Float.compare(a.value, b.value);

   public WeightedPercentile(int maxWeight) {
      this.maxWeight = maxWeight;
      // At most five evicted Sample objects are kept for reuse; any beyond that are dropped.
      samplePool = new Sample[5];
      samples = new ArrayList();
      sortOrder = -1;
   }

   private void sortBySequence() {
      if (sortOrder != 1) {
         Collections.sort(samples, sequenceComparator);
         sortOrder = 1;
      }
   }

   private void sortByValue() {
      if (sortOrder != 0) {
         Collections.sort(samples, valueComparator);
         sortOrder = 0;
      }
   }

   /**
    * The pool is left intact, so recycled samples survive a clear.
    */
   public void clear() {
      samples.clear();
      sortOrder = -1;
      nextSequence = 0;
      totalWeight = 0;
   }

   /**
    * Example: values 1, 2, 3 with weights 2, 3, 5 and pct 0.5 give a threshold of 5; the
    * cumulative weights 2 then 5 reach it at value 2. With no samples, the loop is skipped and NaN
    * is returned.
    */
   public float getPercentile(float pct) {
      sortByValue();

      // Stop when we reach the desired percentage of the total weight.
      float thresholdWeight = pct * totalWeight;

      int accumulatedWeight = 0;
      for (int i = 0; i < samples.size(); ++i) {
         Sample sample = (Sample)samples.get(i);
         accumulatedWeight += sample.weight;
         if (accumulatedWeight >= thresholdWeight) return sample.value;
      }

      // Not reached if samples have positive weight, but return an approximate result.
      return samples.isEmpty() ? Float.NaN : ((Sample)samples.get(samples.size() - 1)).value;
   }

   public void addSample(int weight, float value) {
      // Sorting by sequence puts the oldest sample at index 0, which the eviction loop relies on.
      sortBySequence();
      Sample sample;
      if (poolSize > 0)
         sample = samplePool[--poolSize];
      else
         sample = new Sample();
      sample.sequence = nextSequence++;
      sample.weight = weight;
      sample.value = value;
      samples.add(sample);
      totalWeight += weight;

      // Purge the oldest samples when window overflows.
      while (true) {
         int excessWeight = totalWeight - maxWeight;
         if (excessWeight <= 0) break;
         Sample head = (Sample)samples.get(0);
         if (head.weight <= excessWeight) { // remove entire sample
            totalWeight -= head.weight;
            samples.remove(0);
            if (poolSize < samplePool.length) samplePool[poolSize++] = head;
         } else {
            head.weight -= excessWeight; // shrink sample
            totalWeight -= excessWeight;
         }
      }
   }

   private static class Sample {
      public int sequence;
      public int weight;
      public float value;
   }
}
