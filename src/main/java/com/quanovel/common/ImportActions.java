package com.quanovel.common;

/**
 * Constants for stock importing.
 */
public final class ImportActions {
    // action for a successful stock import
    public static final String STOCK_IMPORT_SUCCESS_ACTION =
            "com.quanovel.common.action.STOCK_IMPORT_SUCESS";
}
