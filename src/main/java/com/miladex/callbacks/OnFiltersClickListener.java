/*
 * Reports a tap on a filter, passing the selected Filter object.
 */
package com.miladex.callbacks;

import com.miladex.entities.Filter;

public interface OnFiltersClickListener {
	
	public void onItemClick(Filter filterResource);

}
