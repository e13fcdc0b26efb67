// Stands in for Material's extended floating action button's wrap-content size (an anonymous Size in
// the library): the button's measured size with its collapsed padding swapped for the extended paddings.
package com.google.android.material.floatingactionbutton;

import android.view.ViewGroup;

import fab.ButtonSize;
import fab.ExtendedButtonFieldsKt;

public final class ShrinkSize_2 implements ButtonSize {
    public final ExtendedFloatingActionButton owner;

    public ShrinkSize_2(ExtendedFloatingActionButton owner) {
        this.owner = owner;
    }

    @Override
    public int getWidth() {
        return owner.getMeasuredWidth() - owner.getCollapsedPadding() * 2 + getPaddingStart() + getPaddingEnd();
    }

    @Override
    public int getHeight() {
        return owner.getMeasuredHeight();
    }

    @Override
    public int getPaddingStart() {
        return ExtendedButtonFieldsKt.getH0(owner);
    }

    @Override
    public int getPaddingEnd() {
        return ExtendedButtonFieldsKt.getG0(owner);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
