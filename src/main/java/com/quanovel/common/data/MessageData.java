/*
 * Carries a user id and four int counters, and copies them into and out of an Android Parcel so
 * the object can be passed between components.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovel.library.json.JsonInterface;

public class MessageData implements Parcelable, JsonInterface {
  public int cnt_friends;
  public int cnt_game;
  public int cnt_news;
  public int cnt_notice;

  public String uid;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel order here is uid, notice, friends, game, news, and the Parcel constructor reads
    // the same order; a change to one must be made in the other, or the values shift into the
    // wrong fields.
    dest.writeString(uid);
    dest.writeInt(cnt_notice);
    dest.writeInt(cnt_friends);
    dest.writeInt(cnt_game);
    dest.writeInt(cnt_news);
  }

  public MessageData() {
  }

  protected MessageData(Parcel in) {
    this.uid = in.readString();
    this.cnt_notice = in.readInt();
    this.cnt_friends = in.readInt();
    this.cnt_game = in.readInt();
    this.cnt_news = in.readInt();
  }

  public static final Parcelable.Creator<MessageData> CREATOR =
      new MessageDataCreator();
}
