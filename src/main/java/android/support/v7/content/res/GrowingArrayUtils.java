/*
 * Appends one element at index currentSize and returns the array to keep using, which is a new one
 * when the old is full: 20 slots grow to 40, and an empty array grows to 4.
 */
package android.support.v7.content.res;

import java.lang.reflect.Array;

/**
 * Appends to arrays that AppCompatColorStateListInflater fills item by item, doubling an array once it is full.
 */
final class GrowingArrayUtils
{
  public static int[] append(int[] array, int currentSize, int element)
  {
    if (currentSize + 1 > array.length)
    {
      int[] grown = new int[Math.max(currentSize * 2, 4)];
      System.arraycopy(array, 0, grown, 0, currentSize);
      array = grown;
    }
    array[currentSize] = element;
    return array;
  }

  @SuppressWarnings("unchecked")
  public static <T> T[] append(T[] array, int currentSize, T element)
  {
    if (currentSize + 1 > array.length)
    {
      // Built from the input's component type, so an int[][] input yields an int[][] result.
      T[] grown = (T[]) Array.newInstance(array.getClass().getComponentType(), Math.max(currentSize * 2, 4));
      System.arraycopy(array, 0, grown, 0, currentSize);
      array = grown;
    }
    array[currentSize] = element;
    return array;
  }
}
