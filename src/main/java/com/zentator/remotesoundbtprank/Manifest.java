package com.zentator.remotesoundbtprank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name built from the package name, for C2D messages.
     */
    public static final class permission {
        /**
         * Permission that is required to receive C2D Messages.
         */
        public static final String C2D_MESSAGE="com.zentator.remotesoundbtprank.permission.C2D_MESSAGE";
    }
}
