// Stand-in for the push SDK's "notification shown" result (XG push; no registry serves it). The
// app reads none of its members.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    XGPushShowedResult() {
    }
}
