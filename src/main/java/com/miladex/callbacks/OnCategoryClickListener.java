/*
 * Reports a tap on a category by its position in the list.
 */
package com.miladex.callbacks;

public interface OnCategoryClickListener {

    public void onItemClick(int position);
}
