package com.bratalio;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Package-prefixed C2D_MESSAGE permission name used for this app's GCM messages.
         */
        public static final String C2D_MESSAGE="com.bratalio.permission.C2D_MESSAGE";
    }
}
