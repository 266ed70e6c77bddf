package com.mivorio.dev885913.app1011156;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    /**
     * Prefers ARGB_8888 decoding: four bytes per pixel with full alpha.
     */
    @Override
    public void a(GlideBuilder builder) {
        // Apply options to the builder here.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;

    }
}
