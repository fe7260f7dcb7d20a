/*
 * List helpers: in-place duplicate removal, a recursive binary search for an insertion index in a
 * sorted list, and emptiness checks that treat null as empty.
 */
package com.ixnetor.community.utils;

import java.util.Comparator;
import java.util.List;

public class ListUtils {


    public static <T> void removeDuplicates(List<T> old) {
        if (old == null || old.size() == 0)
            return;
        for (int i = 0; i < old.size() - 1; i++) {
            // 从尾部向前删除与第 i 个元素相同的元素
            for (int j = old.size() - 1; j > i; j--) {
                if (old.get(j).equals(old.get(i))) {
                    old.remove(j);
                }
            }
        }
    }

    /**
     * 递归--二分查找插入位置
     */
    public static <T> int binarySearchInsertPosition(List<T> list, T insert, int left, int right, Comparator<T> comparator) {
        // Bounds are inclusive and the list must be sorted by comparator. The result is the index
        // just after every element that compares less than or equal to insert. Example: inserting
        // 4 into [1,3,5,7] over 0..3 checks 3, then 5, and returns 2.
        if (right - left > 0) {
            int index = (right + left) / 2;
            int result = comparator.compare(list.get(index), insert);
            if (result > 0) {
                right = index - 1;
                left = binarySearchInsertPosition(list, insert, left, right, comparator);
            } else {
                left = index + 1;
                left = binarySearchInsertPosition(list, insert, left, right, comparator);
            }
        } else {
            int result = comparator.compare(list.get(left), insert);
            if (result <= 0) {
                left = left + 1;
            }
        }

        return left;
    }

    /**
     * @param list
     * @return list是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null ? true : list.isEmpty();
    }

    /**
     * @param list
     * @return list是否不为空
     */
    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }
}
