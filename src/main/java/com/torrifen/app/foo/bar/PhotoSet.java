/*
 * Holds a cover image, a link and a list of photos; each photo carries a name, caption, URI and
 * description.
 */
package com.torrifen.app.foo.bar;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class PhotoSet {

    private Uri cover;

    private List<Photo> photos;

    private Uri link;

    public PhotoSet(Uri cover, List<Photo> photos, Uri link) {
        this.cover = cover;
        // A null list becomes an immutable empty list, so getPhotos never returns null.
        this.photos = photos != null ? photos : Collections.<Photo>emptyList();
        this.link = link;
    }

    public Uri getCover() {
        return cover;
    }

    public List<Photo> getPhotos() {
        // Returns a read-only view backed by the stored list, so later changes to the list given
        // to the constructor still show through.
        return Collections.unmodifiableList(this.photos);
    }

    public Uri getLink() {
        return link;
    }

    public static class Photo {
        private final Uri uri;
        private final String description;
        private final String caption;
        private final String name;

        /**
         * Argument order (name, caption, uri, description) differs from the field order, and
         * callers must follow this signature.
         */
        public Photo(String name, String caption, Uri uri, String description) {
            this.name = name;
            this.caption = caption;
            this.uri = uri;
            this.description = description;
        }

        public Uri getUri() {
            return uri;
        }

        public String getDescription() {
            return description;
        }

        public String getCaption() {
            return caption;
        }

        public String getName() {
            return name;
        }
    }
}
