// Stand-in for the share SDK's share-board platform entry (Umeng share; no registry serves it). The
// app only names the type.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    SnsPlatform() {
    }
}
