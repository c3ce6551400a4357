/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.lantenor.g1988;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lantenor.g1988.permission.C2D_MESSAGE";
    }
}
