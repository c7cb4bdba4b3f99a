/*
 * Declares only a public no-argument constructor and no other members.
 */
package com.telsario.utils;

public class CaculateUtil {
    public CaculateUtil() {
    }
}
