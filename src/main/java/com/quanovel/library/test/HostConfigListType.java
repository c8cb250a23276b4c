package com.quanovel.library.test;

import java.util.List;

/**
 * Type information for the JSON conversion of a HostConfig list
 *
 */
final class HostConfigListType extends com.google.gson.reflect.TypeToken<List<HostConfig>>
{}
