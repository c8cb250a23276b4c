package com.quanovel.library.json;

/**
 * Type argument of callbacks whose response carries no payload.
 */
public class JsonVoid implements JsonInterface {

    /**
     * A public no-argument constructor lets Gson create instances with an ordinary constructor
     * call.
     */
    public JsonVoid() {
    }
}
