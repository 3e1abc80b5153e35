// Stand-in for the Branch SDK's BranchUniversalObject: title, canonical identifier and
// metadata read from the link the session was given.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {

    private final String title;
    private final String canonicalIdentifier;
    private final ContentMetadata contentMetadata;

    public BranchUniversalObject(String title, String canonicalIdentifier, ContentMetadata contentMetadata) {
        this.title = title;
        this.canonicalIdentifier = canonicalIdentifier;
        this.contentMetadata = contentMetadata;
    }

    public String getTitle() {
        return title;
    }

    public String getCanonicalIdentifier() {
        return canonicalIdentifier;
    }

    public ContentMetadata getContentMetadata() {
        return contentMetadata;
    }
}
