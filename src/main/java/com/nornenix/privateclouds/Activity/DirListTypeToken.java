/*
 * Gson type token that captures List<String>, so Gson can deserialize a JSON list of strings.
 */
package com.nornenix.privateclouds.Activity;

import java.util.List;

class DirListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
	final ChoiceDirActivity activity;

	DirListTypeToken(ChoiceDirActivity choiceDir) {
		this.activity=choiceDir;
	}

}
