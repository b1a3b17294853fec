/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.fentatro.mp3downloaderpro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fentatro.mp3downloaderpro.permission.C2D_MESSAGE";
    }
}
