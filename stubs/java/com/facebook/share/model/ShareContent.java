// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent (sharing service not available
// here): the base of what ShareDialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
}
