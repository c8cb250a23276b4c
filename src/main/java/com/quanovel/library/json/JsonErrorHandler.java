/*
 * Funnels all Gson parsing and serialising through one shared Gson instance. The string and tree
 * parsers return null for empty or JSON-null input. On a JsonParseException they pass it to
 * report, which builds a JsonError for the static listener before the same exception is thrown on.
 * The list helpers build a List<T> type from the item type with TypeToken. The Bundle and Intent
 * helpers store values as JSON text under a key and read them back through the same parsers.
 */
package com.quanovel.library.json;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson wrapper used by the whole app. Null or empty input gives null; a parse error is reported to
 * the registered {@link ErrorListener} and then thrown on.
 */
public class JsonErrorHandler {

    /**
     * Receives every JSON error, on the thread that parsed.
     */
    public interface ErrorListener {
        void onError(JsonError error);
    }

    /**
     * One JSON error: the parser's message and, for a type mismatch, the expected and actual types.
     */
    public static class JsonError {
        public String message;
        public String url;
        public String expectedType;
        public String actualType;
    }

    /**
     * One instance serves every call; Gson instances are thread-safe, so parsing on several
     * threads at once needs no lock.
     */
    private static final Gson GSON = new Gson();

    /**
     * Gson's wording of a type mismatch: "Expected BEGIN_OBJECT but was STRING at ...".
     */
    private static final Pattern TYPE_MISMATCH = Pattern.compile("Expected (\\w+) but was (\\w+)");

    /**
     * A single static slot: a new listener replaces the old one, and null stops reporting, while
     * errors are still thrown either way.
     */
    private static ErrorListener errorListener;

    private JsonErrorHandler() {
    }

    public static void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // The cast to Type picks the Type overload below instead of calling this method again.
        return fromJson(json, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            // report returns the exception it was given, so this throw leaves the caller's failure
            // unchanged after the listener has run.
            throw report(e, type);
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(JsonElement json, Type type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw report(e, type);
        }
    }

    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static JsonElement toJsonTree(Object object, Type type) {
        return GSON.toJsonTree(object, type);
    }

    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        return fromJson(json, listType(itemClass));
    }

    public static <T> List<T> parseList(JsonArray json, Class<T> itemClass) {
        return fromJson(json, listType(itemClass));
    }

    /**
     * One item from each JSON text.
     */
    public static <T> List<T> parseList(List<String> jsons, Class<T> itemClass) {
        List<T> items = new ArrayList<>();
        for (String json : jsons) {
            items.add(fromJson(json, itemClass));
        }
        return items;
    }

    /**
     * Stores a list as JSON text, so the items need not be Parcelable.
     */
    public static void putList(Bundle bundle, String key, List<?> list, Type itemType) {
        bundle.putString(key, toJson(list, listType(itemType)));
    }

    public static void putList(Intent intent, String key, List<?> list, Type itemType) {
        intent.putExtra(key, toJson(list, listType(itemType)));
    }

    public static <T> List<T> getList(Bundle bundle, String key, Type itemType) {
        // A null Bundle gives null, and so does a missing key, since fromJson returns null for a
        // null string.
        return bundle == null ? null : JsonErrorHandler.<List<T>>fromJson(bundle.getString(key), listType(itemType));
    }

    public static <T> List<T> getList(Intent intent, String key, Type itemType) {
        // getExtras is null for an intent without extras, which the Bundle overload turns into
        // null.
        return getList(intent.getExtras(), key, itemType);
    }

    public static void putObject(Intent intent, String key, Object object) {
        // The runtime class is used, so fields of a subclass are written too; the matching
        // getObject must name a class that can hold them.
        intent.putExtra(key, object == null ? null : toJson(object, object.getClass()));
    }

    public static <T> T getObject(Intent intent, String key, Class<T> clazz) {
        return fromJson(intent.getStringExtra(key), clazz);
    }

    private static Type listType(Type itemType) {
        return TypeToken.getParameterized(List.class, itemType).getType();
    }

    private static JsonParseException report(JsonParseException e, Type type) {
        if (errorListener != null) {
            JsonError error = new JsonError();
            error.message = e.getMessage();
            Matcher matcher = TYPE_MISMATCH.matcher(String.valueOf(e.getMessage()));
            if (matcher.find()) {
                error.expectedType = matcher.group(1) + " (" + type + ")";
                error.actualType = matcher.group(2);
            }
            errorListener.onError(error);
        }
        return e;
    }
}
