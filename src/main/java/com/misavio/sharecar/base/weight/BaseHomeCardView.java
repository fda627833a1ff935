/*
 * Base for the home cards: a FrameLayout holding a map keyed by name, where callers attach
 * arbitrary values to a card and read them back later.
 */
package com.misavio.sharecar.base.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class BaseHomeCardView extends FrameLayout {
    private HashMap<String, Object> mExtra = new HashMap<>();

    public BaseHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void putExtra(String name, Object extra) {
        mExtra.put(name, extra);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtra(String name) {
        // The cast is unchecked, so a wrong type fails only when the caller assigns the result. An
        // unknown name returns null.
        return (T) mExtra.get(name);
    }
}
