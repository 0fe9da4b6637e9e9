/*
 * Callbacks for a navigation drawer: a logout request and HTML text to use for sharing.
 */
package com.miladex.ui.views;

public interface NavDrawerView extends LoadDataView {

    void logout();

    void setShareHtml(String html);

}
