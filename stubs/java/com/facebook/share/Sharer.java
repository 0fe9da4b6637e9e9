// Stand-in for the Facebook SDK's com.facebook.share.Sharer (sharing service not available here).
package com.facebook.share;

public interface Sharer {

    final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
