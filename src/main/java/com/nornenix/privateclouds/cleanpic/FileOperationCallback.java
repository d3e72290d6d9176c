/*
 * Callback for reporting a chosen file and paths chosen, added or removed.
 */
package com.nornenix.privateclouds.cleanpic;

import java.io.File;

public interface FileOperationCallback
{
	void onFileChosen(File file);

	void onPathChosen(String pathName);

	void onPathRemoved(String pathName);

	void onPathAdded(String pathName);
	 
}
