package kia.driving.experience.entities;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A serializable Facts and Figures item holding image drawables and their respective indexes.
 * Drawables can't be serialized, so only the type and the indexes are carried. Indexes are stored
 * one-based; the original values are available through the *Original getters.
 */
public class FactsAndFiguresPdfData implements Serializable {
    private static final long serialVersionUID = 1L;
    public ImageType type;
    public transient Drawable drawable1;
    public transient Drawable drawable2;
    /**
     * Default -1 is always overwritten by the constructor, which stores each index plus one (0 is
     * stored as 1).
     */
    int index1 = -1;
    int index2 = -1;

    public FactsAndFiguresPdfData(ImageType type, Drawable d1, Drawable d2, int i1, int i2) {
        this.type = type;
        this.drawable1 = d1;
        this.drawable2 = d2;
        this.index1 = i1 + 1;
        this.index2 = i2 + 1;
    }

    public ImageType getType() {
        return type;
    }

    public void setType(ImageType type) {
        this.type = type;
    }

    public Drawable getDrawable1() {
        return drawable1;
    }

    public void setDrawable1(Drawable drawable1) {
        this.drawable1 = drawable1;
    }

    public Drawable getDrawable2() {
        return drawable2;
    }

    public void setDrawable2(Drawable drawable2) {
        this.drawable2 = drawable2;
    }

    public int getIndex1() {
        return index1;
    }

    /**
     * Adds one like the constructor, so pass the zero-based value; passing what getIndex1 returns
     * shifts it twice (2 becomes 3).
     */
    public void setIndex1(int index1) {
        this.index1 = index1 + 1;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2 + 1;
    }

    /**
     * Undoes the one-based shift: a stored 3 returns 2.
     */
    public int getIndex1Original() {
        return index1 - 1;
    }

    public int getIndex2Original() {
        return index2 - 1;
    }

    /**
     * The three enum values are defined here.
     */
    public enum ImageType {
        LEFT, RIGHT, NORMAL
    }

}
