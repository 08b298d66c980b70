package com.ec.asynchttp.event;

/** Thread mode to use for subscriber methods */
public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async

}
