/*
 * Lets an object carry a scope value of any type that other code can read and replace.
 */
package com.ec.asynchttp.event.util;

public interface HasExecutionScope {
    Object getExecutionScope();

    void setExecutionScope(Object executionScope);
}
