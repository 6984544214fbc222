/*
 * merge allocates a new array of the combined length and copies first, then second; {1, 2} and {3}
 * give {1, 2, 3}. A null argument throws NullPointerException.
 */
package arrays;

/**
 * int 数组工具
 */
public abstract class IntArrays {

    /** 把两个数组按顺序拼成一个 */
    public static int[] merge(int[] first, int[] second) {
        int[] result = new int[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
