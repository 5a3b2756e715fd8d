package com.facebook.drawee.a.a;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Stand-in under a name the image library does not serve: a() gives a controller builder (c)
 * from Fresco.
 */
public class a_2 {
    public static c a() {
        return new c(Fresco.newDraweeControllerBuilder());
    }
}
