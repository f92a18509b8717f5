/*
 * Defines a row-based table adapter: row count, the object for a row, and the row's display View.
 */
package com.melnevan.software.suqian.widgets.adapter;

import android.view.View;

/**
 * 表格适配器
 */
public abstract class TableAdapter
{

	public abstract int getCount();

	/**
	 * 获得指定行的对象
	 */
	public abstract Object getItem(int row);

	/**
	 * 获得指定行的view对象，指定将要显示的行
	 */
	public abstract View getView(int row);
}
