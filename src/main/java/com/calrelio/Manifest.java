package com.calrelio;

public final class Manifest {
    /**
     * Permission name strings under the com.calrelio package namespace.
     */
    public final static class permission_2 {
        public static final String JPUSH_MESSAGE = "com.calrelio.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.calrelio.permission.RECEIVE_MSG";
    }
}
