/*
 * Lets a worker ask its host to show or hide a loading indicator.
 */
package com.miladex.callbacks;

public interface OnLoadersListener {
		
			public void showLoading();
			
			public void hideLoading();

}
