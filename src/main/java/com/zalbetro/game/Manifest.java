/*
 * Holds the app's custom read permission name as a string constant.
 */
package com.zalbetro.game;

public final class Manifest {

    public static final class permission {
        public static final String READ = "xy.game.READ";
    }
}
