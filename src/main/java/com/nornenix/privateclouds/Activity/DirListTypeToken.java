package com.nornenix.privateclouds.Activity;

import java.util.List;

class DirListTypeToken extends com.c.a.c.a_2<List<String>> {
	final ChoiceDirActivity activity;

	DirListTypeToken(ChoiceDirActivity choiceDir) {
		this.activity=choiceDir;
	}

}
