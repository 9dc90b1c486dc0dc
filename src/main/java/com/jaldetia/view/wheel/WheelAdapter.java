package com.jaldetia.view.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * Gets item count
	 * @return the item count
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
