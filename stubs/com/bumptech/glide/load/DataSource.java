// Stand-in for Glide (com.bumptech.glide, not served): where a loaded image came from.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE
}
