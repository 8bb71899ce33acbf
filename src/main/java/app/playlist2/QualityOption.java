/*
 * Holds one selectable quality choice: a code, a display name, a description and a mutable
 * selection flag. equals, hashCode and toString are value-based over all four fields.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class QualityOption {
    public final String code;
    public final String name;
    public final String description;
    /**
     * Mutable, yet part of equals and hashCode, so flipping it on an instance already stored in a
     * hash-based collection changes the hash it would be looked up under.
     */
    public boolean isSelected;

    public QualityOption(String code, String name, String description, boolean isSelected) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualityOption)) {
            return false;
        }
        QualityOption qualityOption = (QualityOption) obj;
        if (!Intrinsics.areEqual(this.code, qualityOption.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, qualityOption.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, qualityOption.description)) {
            return false;
        }
        return this.isSelected == qualityOption.isSelected;
    }

    @Override
    public final int hashCode() {
        // code is dereferenced directly, so a null code makes hashCode throw NullPointerException;
        // name and description are folded in through CommonUtils.hashCombine.
        int hashCombine = CommonUtils.hashCombine(CommonUtils.hashCombine(this.code.hashCode() * 31, 31, this.name), 31, this.description);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return hashCombine + (this.isSelected ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        boolean isSelected = this.isSelected;
        return "QualityOption(code=" + this.code + ", name=" + this.name + ", description=" + this.description
                + ", isSelected=" + isSelected + ")";
    }
}
