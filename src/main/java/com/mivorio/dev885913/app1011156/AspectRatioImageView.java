/*
 * An ImageView that, while being measured, resizes one or both sides to keep its drawable's
 * intrinsic aspect ratio. The constructor reads the layout attributes once into final fields.
 * onMeasure takes the content size from the measure specs minus padding, may shrink it to a
 * fraction of a chosen ancestor's size, and then passes EXACTLY specs on to ImageView's own
 * measuring. It measures as a plain ImageView when there is no drawable, when the drawable has no
 * positive intrinsic size, or when no adjust bit is set.
 */
package com.mivorio.dev885913.app1011156;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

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
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 1 of aspectAdjust makes height follow width, and bit 2 makes width follow height.
        // With both bits set, the image is scaled to fit inside both bounds.
        this.heightFromWidth = (ta.getInt(R.styleable.AspectRatioImageView_aspectAdjust, 0) & 1) == 1;
        this.widthFromHeight = (ta.getInt(R.styleable.AspectRatioImageView_aspectAdjust, 0) & 2) == 2;
        // -1 is the sentinel for no ancestor, and onMeasure tests for exactly that value.
        this.ratioViewId = ta.getResourceId(R.styleable.AspectRatioImageView_aspectRatioView, -1);
        // Both ratios default to 1.0, and when both stay at 1.0 the ancestor limit is skipped even
        // if an ancestor id is set.
        this.widthRatio = ta.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
        this.heightRatio = ta.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);
        // Every value is read before recycling, because the TypedArray must not be touched
        // afterwards.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // The spec mode is ignored here, so the spec size is the upper bound whether the parent
        // passed EXACTLY, AT_MOST or UNSPECIFIED.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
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
                    // A fixed pixel width in the ancestor's layout params wins. MATCH_PARENT and
                    // WRAP_CONTENT are negative, so those fall back to the measured width.
                    // Example: ratio 0.5, an ancestor 400 wide and 20 of padding give 180.
                    testValue = (this.widthRatio * (layoutParams.width > 0 ? layoutParams.width : parentView.getMeasuredWidth())) - paddingWidth;
                    // A result of zero or less, such as from an ancestor not yet measured, leaves
                    // the spec bound as it was.
                    if (testValue > 0.0d) {
                        maxWidth = Math.min(maxWidth, testValue);
                    }
                    testValue = (this.heightRatio * (layoutParams.height > 0 ? layoutParams.height : parentView.getMeasuredHeight())) - paddingHeight;
                    if (testValue > 0.0d) {
                        maxHeight = Math.min(maxHeight, testValue);
                    }
                    // Only the nearest ancestor with the id is used.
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
            double intrinsicWidth = d.getIntrinsicWidth();
            double intrinsicHeight = d.getIntrinsicHeight();
            if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Uniform scale so both sides fit. Example: a 200x100 drawable in 300x300 gives scale
            // 1.5, so the view is 300x150 plus padding.
            minScale = Math.min(Math.abs(maxWidth / intrinsicWidth), Math.abs(maxHeight / intrinsicHeight));
            // Adding 0.5 before the int cast rounds to the nearest pixel, and padding is added
            // back because spec sizes include it.
            super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (0.5d + (intrinsicWidth * minScale))) + paddingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) (0.5d + (intrinsicHeight * minScale))) + paddingHeight, MeasureSpec.EXACTLY));
        } else if (this.heightFromWidth) {
            double measureWidth = d.getIntrinsicWidth();
            if (measureWidth > 0.0d) {
                // Example: maxWidth 300 and a 200x100 drawable give 0.5 + 150, so the height is
                // 150 plus padding, while the width spec passes through unchanged.
                minScale = 0.5d + ((maxWidth * d.getIntrinsicHeight()) / measureWidth);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) minScale) + paddingHeight, MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.widthFromHeight) {
            double measureHeight = d.getIntrinsicHeight();
            if (measureHeight > 0.0d) {
                // This mirrors the branch above: the height spec stays and the width is derived
                // from maxHeight times the drawable's width-to-height ratio.
                minScale = 0.5d + ((maxHeight * d.getIntrinsicWidth()) / measureHeight);
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) minScale) + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
