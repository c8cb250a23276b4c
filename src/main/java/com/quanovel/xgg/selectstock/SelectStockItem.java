/*
 * Models one selectable condition that can hold child conditions, carried between screens as a
 * Parcelable and compared by id. Its toString gives the row text for list adapters. The
 * classification helpers combine isParent, the child list and a two-slot range to tell root,
 * branch and leaf apart, and searchLike walks the tree to collect matching child nodes.
 */
package com.quanovel.xgg.selectstock;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanovel.library.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 选股的子项
 */
public class SelectStockItem implements Parcelable, JsonInterface {

    public static final Creator<SelectStockItem> CREATOR = new SelectStockItemCreator();

    public String id = "0";
    public String parent_id = "0";
    public String name = "";
    /**
     * 父级名称
     */
    public String parent_name = "";
    /**
     * 是否有子项
     */
    public int isParent = -1;
    /**
     * 序号
     */
    public int sort = 0;
    /**
     * 条件描述
     */
    public String desc;

    public int cnt;

    public boolean common;

    /**
     * 父级索引
     */
    public int parent_idx;

    /**
     * 是否激活
     */
    public boolean activated;

    /**
     * 激活的子项数
     */
    public transient int activatedChildNum;

    /**
     * 缩写
     */
    public String pinyin = "";

    public int is_hot = 0;

    public List<SelectStockItem> childList = new ArrayList<>();

    public int searchValue = -1;

    public SelectStockItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, booleans as 1 or 0 ints;
     * changing one side alone shifts every later field. activatedChildNum and searchValue are not
     * carried, so they keep their defaults, 0 and -1. The child list is rebuilt recursively.
     */
    protected SelectStockItem(Parcel in) {
        id = in.readString();
        parent_id = in.readString();
        name = in.readString();
        parent_name = in.readString();
        parent_idx = in.readInt();
        desc = in.readString();
        cnt = in.readInt();
        sort = in.readInt();
        isParent = in.readInt();
        activated = in.readInt() != 0;
        common = in.readInt() != 0;
        pinyin = in.readString();
        is_hot = in.readInt();
        in.readList(childList, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parent_id);
        dest.writeString(name);
        dest.writeString(parent_name);
        dest.writeInt(parent_idx);
        dest.writeString(desc);
        dest.writeInt(cnt);
        dest.writeInt(sort);
        dest.writeInt(isParent);
        dest.writeInt(activated ? 1 : 0);
        dest.writeInt(common ? 1 : 0);
        dest.writeString(pinyin);
        dest.writeInt(is_hot);
        dest.writeList(childList);
    }

    /**
     * Decided only by the range's second slot, e.g. {0, -1} is root whatever the item holds; the
     * array needs at least two slots.
     */
    public boolean isRoot(int[] dateRange) {
        return dateRange[1] == -1;
    }

    /**
     * True for a non-root item with children, or for any item that is not a child; e.g. isParent 1
     * counts as a branch even with no children.
     */
    public boolean isBranch(int[] dateRange) {
        return (!isRoot(dateRange) && !childList.isEmpty()) || !isChild();
    }

    /**
     * 是否是叶子项
     */
    public boolean isLeaf(int[] dateRange) {
        // e.g. isParent 0, no children and range {0, 5}: not root, not branch, so a leaf; with
        // range {0, -1} it is root and not a leaf.
        return !isRoot(dateRange) && !isBranch(dateRange);
    }

    /**
     * 返回list中显示的文案
     */
    @Override
    public String toString() {
        // e.g. parent_name Value and name PE give "Value : PE"; only a null parent_name shows the
        // bare name.
        return parent_name != null
                ? String.format("%s : %s", parent_name, name)
                : name;
    }

    @Override
    public boolean equals(Object another) {
        // Equality and hashCode use id alone, so two items with the same id match even with
        // different names or children.
        if (another == this) {
            return true;
        } else if (!(another instanceof SelectStockItem)) {
            return false;
        }

        SelectStockItem oth = (SelectStockItem) another;
        return TextUtils.equals(id, oth.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * 是否是子项
     */
    public boolean isChild() {
        // The default isParent of -1 with an empty list counts as a child.
        return isParent <= 0 && (childList == null || childList.isEmpty());
    }

    public boolean isHot() {
        return is_hot != 0 && isChild();
    }

    /**
     * A child matches when s occurs in name or pinyin and records the earlier match position in
     * searchValue, e.g. name abc, pinyin xab and s ab give 0. Other items return the flattened
     * matches of their children. A non-matching item keeps its old searchValue.
     */
    public List<SelectStockItem> searchLike(String s) {
        List<SelectStockItem> list = new ArrayList<>();
        if (isChild()) {
            int index = name.indexOf(s);
            int pinyinIndex = pinyin.indexOf(s);
            if (index >= 0) {
                if (pinyinIndex <= index && pinyinIndex >= 0) {
                    index = pinyinIndex;
                }
            } else if (pinyinIndex >= 0) {
                index = pinyinIndex;
            }
            if (index >= 0) {
                searchValue = index;
                list.add(this);
            }
        } else {
            List<SelectStockItem> list1 = searchLikeInChildren(s);
            if (list1 != null && !list1.isEmpty()) {
                list.addAll(list1);
            }
        }
        return list;
    }

    /**
     * Returns null when there are no children, which searchLike treats as no match.
     */
    private List<SelectStockItem> searchLikeInChildren(String s) {
        List<SelectStockItem> list = null;
        if (childList != null && !childList.isEmpty()) {
            list = new ArrayList<>();
            for (SelectStockItem item : childList) {
                List<SelectStockItem> items = item.searchLike(s);
                if (items != null && !items.isEmpty()) {
                    list.addAll(items);
                }
            }
        }
        return list;
    }
}
