/*
 * Back-press hook for pages; true means the page handled it.
 */
package com.obbedex.services.core;

/**
 * A page that answers the device back itself; true when it has handled it.
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
