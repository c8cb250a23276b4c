// Stand-in for the share SDK's share-board click listener (Umeng share; no registry serves it): a
// platform was picked on the board.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
