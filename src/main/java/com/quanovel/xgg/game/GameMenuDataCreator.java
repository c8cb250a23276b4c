/*
 * Parcelable creator for GameMenuData. createFromParcel delegates to readGameMenuData, which runs
 * the protected Parcel constructor, and newArray returns an array of the requested size with every
 * slot null.
 */
package com.quanovel.xgg.game;

import android.os.Parcel;
import android.os.Parcelable;

final class GameMenuDataCreator implements Parcelable.Creator<GameMenuData> {
    @Override
    public GameMenuData createFromParcel(Parcel source) {
        return readGameMenuData(source);
    }

    @Override
    public GameMenuData[] newArray(int size) {
        return newGameMenuDataArray(size);
    }

    public GameMenuData readGameMenuData(Parcel source) {
        return new GameMenuData(source);
    }

    public GameMenuData[] newGameMenuDataArray(int size) {
        return new GameMenuData[size];
    }
}
