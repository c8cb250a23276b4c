/*
 * Orders paths lexicographically over the first array's length; since -1 marks an unused level,
 * [1, 0, -1] sorts before [1, 0, 2].
 */
package com.quanovel.xgg.home;

import java.util.Comparator;

class PathComparator implements Comparator<int[]> {

    private HomeSelectStockFragment owner;

    PathComparator(HomeSelectStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(int[] item1, int[] item2) {
        int result = 0;
        for (int i=0; i<item1.length; i++) {
            result = Integer.compare(item1[i], item2[i]);
            if (result != 0) {
                break;
            }
        }
        return result;
    }
}
