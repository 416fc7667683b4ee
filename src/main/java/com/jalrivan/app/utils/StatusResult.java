package com.jalrivan.app.utils;

/**
 * <p>A generic class that holds a value with its status and a message.
 *
 */
public final class StatusResult<T> {
    public final int status;
    public final T data;
    public final String message;

    static {
        new Factory();
    }

    /**
     * All fields are final and fixed at construction.
     */
    public StatusResult(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public StatusResult() {
        throw null;
    }

    /** The values of {@link #status}. */
    public static final class Status {
        public static final int SUCCESS = 1;
        public static final int ERROR = 2;
        public static final int LOADING = 3;

        private Status() {
        }
    }

    public static final class Factory {
        /**
         * An empty result has status 3 (loading), no data and an empty message.
         */
        public static <T> StatusResult<T> empty() {
            return new StatusResult<>(Status.LOADING, null, "");
        }
    }
}
