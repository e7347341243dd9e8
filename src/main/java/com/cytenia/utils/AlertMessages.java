/*
 * Only keeps the context given at construction; nothing else is held or done.
 */
package com.cytenia.utils;

import android.content.Context;

/**
 * Message helper bound to the screen that shows the messages.
 */
public class AlertMessages {
	Context context;

	public AlertMessages(Context context) {
		this.context = context;
	}
}
