/*
 * Callback pair reporting a result object or a failure, each tagged with an int.
 */
package com.app.i2i.network;

public interface ApiResponseInterface {
    void isSuccess(Object response, int called);
    void isError(int called);
}
