package com.mivorio.dev885913.app1011156;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Image view that sizes itself from its drawable's aspect ratio. It can also cap its size at a
 * fraction of an ancestor view whose id is configured.
 */
public class AspectRatioImageView extends ImageView {
    private final boolean heightFromWidth;
    private final double heightRatio;
    private final int ratioViewId;
    private final boolean widthFromHeight;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean z = true;
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewResources.StyleableAttributes.AspectRatioImageView, defStyle, 0);
        // Bit 1 of attribute 0 makes height follow width, and bit 2 makes width follow height.
        // With both bits set, the image is scaled to fit inside both bounds.
        if ((ta.getInt(0, 0) & 1) != 1) {
            z = false;
        }
        this.heightFromWidth = z;
        boolean z2;
        if ((ta.getInt(0, 0) & 2) == 2) {
            z2 = true;
        } else {
            z2 = false;
        }
        this.widthFromHeight = z2;
        // An id of -1 means no ancestor cap. Both ratios default to 1.0, and a 1.0/1.0 pair also
        // skips the ancestor lookup.
        this.ratioViewId = ta.getResourceId(2, -1);
        this.widthRatio = (double) ta.getFloat(3, 1.0f);
        this.heightRatio = (double) ta.getFloat(1, 1.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Available content size is the spec size minus padding, and can be negative when padding
        // exceeds the spec.
        double maxWidth = (double) (MeasureSpec.getSize(widthMeasureSpec) - paddingWidth);
        double maxHeight = (double) (MeasureSpec.getSize(heightMeasureSpec) - paddingHeight);
        // Limit the size to a fraction of the ancestor view with the configured id
        if (this.ratioViewId != -1 && !((this.widthRatio == 1.0d) && (this.heightRatio == 1.0d))) {
            ViewParent parent = getParent();
            while (true) {
                // The window root's parent is not a View, so the walk ends there too.
                View parentView = parent instanceof View ? (View) parent : null;
                if (parentView == null) {
                    break;
                }
                if (parentView.getId() == this.ratioViewId) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    double testValue;
                    if (layoutParams == null) {
                        break;
                    }
                    // A fixed positive layout size is preferred over the measured size, and a
                    // non-positive result leaves the bound unchanged. Example: ratio 0.5, ancestor
                    // width 800, padding 20 gives a cap of 380.
                    testValue = (this.widthRatio * (double) (layoutParams.width > 0 ? layoutParams.width : parentView.getMeasuredWidth())) - ((double) paddingWidth);
                    if (testValue > 0.0d) {
                        maxWidth = Math.min(maxWidth, testValue);
                    }
                    testValue = (this.heightRatio * (double) (layoutParams.height > 0 ? layoutParams.height : parentView.getMeasuredHeight())) - ((double) paddingHeight);
                    if (testValue > 0.0d) {
                        maxHeight = Math.min(maxHeight, testValue);
                    }
                    break;
                } else {
                    parent = parentView.getParent();
                }
            }
        }
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        double minScale;
        if (this.heightFromWidth && this.widthFromHeight) {
            double intrinsicWidth = (double) d.getIntrinsicWidth();
            double intrinsicHeight = (double) d.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, so the default measuring is used.
            if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Uniform scale so both sides fit. Example: a 200x100 drawable in 300x300 gives scale
            // 1.5, so the view is 300x150 plus padding. 1073741824 is MeasureSpec.EXACTLY.
            minScale = Math.min(Math.abs(maxWidth / intrinsicWidth), Math.abs(maxHeight / intrinsicHeight));
            super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (0.5d + (intrinsicWidth * minScale))) + paddingWidth, 1073741824), MeasureSpec.makeMeasureSpec(((int) (0.5d + (intrinsicHeight * minScale))) + paddingHeight, 1073741824));
        } else if (this.heightFromWidth) {
            double measureWidth = (double) d.getIntrinsicWidth();
            if (measureWidth > 0.0d) {
                // Height = width * intrinsicHeight / intrinsicWidth, and the +0.5 rounds on the
                // int cast. Example: 400 wide with a 200x100 drawable gives 200.
                minScale = 0.5d + ((maxWidth * ((double) d.getIntrinsicHeight())) / measureWidth);
                // Width keeps the incoming spec, and only the height is forced exact.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) minScale) + paddingHeight, 1073741824));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.widthFromHeight) {
            double measureHeight = (double) d.getIntrinsicHeight();
            if (measureHeight > 0.0d) {
                minScale = 0.5d + ((maxHeight * ((double) d.getIntrinsicWidth())) / measureHeight);
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) minScale) + paddingWidth, 1073741824), heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
