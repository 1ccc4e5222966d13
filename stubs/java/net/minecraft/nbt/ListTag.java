// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

// A list of tags that all have the same type (the type of the first one added).
public final class ListTag extends AbstractList<Tag> implements Tag {
    /**
     * set falls through to AbstractList and throws UnsupportedOperationException, unlike
     * Minecraft's ListTag, which replaces an element of the list's type.
     */
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public byte getElementType() {
        return type;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, Tag tag) {
        if (tag.getId() == TAG_END) {
            throw new UnsupportedOperationException("Can't add an end tag to a list");
        }
        if (list.isEmpty()) {
            type = tag.getId();
        } else if (tag.getId() != type) {
            throw new UnsupportedOperationException("Can't add a tag of type " + tag.getId() + " to a list of type " + type);
        }
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return removed;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        list.forEach(tag -> joiner.add(tag.toString()));
        return joiner.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag && super.equals(other);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
