package com.facebook.drawee.a.a;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in under a name the image library does not serve: a controller builder that hands on to
 * Fresco's. b(autoPlay) plays animations on their own, a(uri) sets the image, h() builds.
 */
public class c {
    private final PipelineDraweeControllerBuilder builder;

    c(PipelineDraweeControllerBuilder builder) {
        this.builder = builder;
    }

    public c b(boolean autoPlay) {
        builder.setAutoPlayAnimations(autoPlay);
        return this;
    }

    public c a(Uri uri) {
        builder.setUri(uri);
        return this;
    }

    public DraweeController h() {
        return builder.build();
    }
}
