/*
 * Parcelable.Creator for MessageData: createFromParcel and newArray each forward to a public
 * helper, which builds from the parcel or allocates an array of null slots.
 */
package com.quanovel.common.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataCreator implements Parcelable.Creator<MessageData> {
    @Override
    public MessageData createFromParcel(Parcel in) {
        return parseMessage(in);
    }

    public MessageData parseMessage(Parcel in) {
        return new MessageData(in);
    }

    public MessageData[] newMessageArray(int size) {
        return new MessageData[size];
    }

    @Override
    public MessageData[] newArray(int size) {
        // The array that comes back holds size null slots; the framework fills them afterwards.
        return newMessageArray(size);
    }
}
