/*
 * Holds one question's number and its favorite, strong and weak flags, which
 * ExternalDbOpenHelper.customQuestions stores as "true" or "false" text in the row keyed by qno.
 */
package com.obnerio.mechanical.model;

public class StrongWeakModel {
    /**
     * Fields are package-private, so code in this package can set them without the setters.
     */
    int qno;
    boolean favorite;
    boolean strong;
    boolean weak;

    public int getQno() {
        return qno;
    }

    public void setQno(int qno) {
        this.qno = qno;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isStrong() {
        return strong;
    }

    public void setStrong(boolean strong) {
        this.strong = strong;
    }

    public boolean isWeak() {
        return weak;
    }

    public void setWeak(boolean weak) {
        this.weak = weak;
    }
}
