package com.telsario.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder items for lists that show fixed cards.
 */
public class MockUtil {

    /**
     * count placeholder entries (sample image addresses).
     */
    public static List<String> getMock(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(NetImageUtil.getGoodUrl(i));
        }
        return list;
    }
}
