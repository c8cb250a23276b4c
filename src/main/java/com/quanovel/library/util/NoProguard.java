/*
 * Empty marker interface: it declares no members, so implementing it adds no behavior.
 */
package com.quanovel.library.util;

public interface NoProguard {
}
