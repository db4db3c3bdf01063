/*
 * Holds one process-wide visibility flag; the getter and setter on INSTANCE read and write the
 * static field directly.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback;

public final class FeedbackState {

    public static final FeedbackState INSTANCE;

    /**
     * Starts false and is shared by every instance.
     */
    public static boolean visible = false;

    static {
        FeedbackState instance = new FeedbackState();
        INSTANCE = instance;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final void setVisible(boolean newVisible) {
        visible = newVisible;
    }

    public static final int ICON_SIZE = 8;
}
