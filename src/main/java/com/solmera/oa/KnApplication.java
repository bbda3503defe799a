/*
 * Boots the app through Tinker, which loads the named application-like class with the named
 * loader.
 */
package com.solmera.oa;

import com.tencent.tinker.loader.app.TinkerApplication;

public class KnApplication extends TinkerApplication {

    public KnApplication() {
        super(7, "com.solmera.oa.tinker.app.TinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
