/*
 * Empty base type whose only job is to make subclasses JsonInterface; it has no fields and no
 * parcel logic.
 */
package com.quanovel.common.data;

import com.quanovel.library.json.JsonInterface;

public class StockIntroData implements JsonInterface {
}
