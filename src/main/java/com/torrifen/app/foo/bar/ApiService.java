/*
 * Declares one call that takes an image Uri and returns an Analytics of PhotoSet.
 */
package com.torrifen.app.foo.bar;

import android.net.Uri;

public interface ApiService {

    public Analytics<PhotoSet> getAppLinkFromUrlInBackground(Uri img);

}
