/*
 * Single-method contract implemented by home tab fragments; injectViews is their refresh entry
 * point.
 */
package com.quanovel.xgg.home;

public interface Refreshable {
    void injectViews();
}
