package com.quanovel.library;

/**
 * The library's application base as an app subclasses it (the app's own class lives in common).
 */
public class LibraryTestApplication extends BaseApplication {
}
