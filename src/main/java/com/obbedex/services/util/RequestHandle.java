/*
 * Only cancel is declared; each implementation decides what stopping a request means.
 */
package com.obbedex.services.util;

/**
 * A request in flight that a page can drop.
 */
public interface RequestHandle {
    void cancel();
}
