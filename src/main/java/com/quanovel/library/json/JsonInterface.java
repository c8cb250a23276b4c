package com.quanovel.library.json;

import com.quanovel.library.util.NoProguard;

/**
 * Marks a class whose fields are filled from JSON; kept whole so its field names still match the
 * JSON keys.
 */
public interface JsonInterface extends NoProguard {
}
