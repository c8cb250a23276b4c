package com.quanovel.library;

import com.quanovel.library.http.HttpRequestTest;

import java.util.ArrayList;
import java.util.List;

/**
 * An app activity as the screens write them: state fields marked {@link SaveState}.
 */
public class TestActivity extends BaseActivity {

    enum Tab { START, MINE }

    @SaveState
    int currentPosition;

    @SaveState
    String title;

    @SaveState
    Tab tab = Tab.START;

    @SaveState(target = HttpRequestTest.Item.class)
    List<HttpRequestTest.Item> items = new ArrayList<>();

    int notSaved;
}
