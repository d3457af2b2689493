package com.valvatro.dsbridge;

/** Hands an asynchronous bridge method's result back to the page's callback. */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
