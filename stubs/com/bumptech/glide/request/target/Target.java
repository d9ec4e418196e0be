// Stand-in for Glide (com.bumptech.glide, not served): what a load delivers into.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
