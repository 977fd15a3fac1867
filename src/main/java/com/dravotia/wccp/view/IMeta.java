package com.dravotia.wccp.view;

import java.io.Serializable;

/**
 * Base type of the view data items under view.meta; they are serializable so that they can be
 * passed in intents and bundles.
 */
public abstract class IMeta implements Serializable {

	private static final long serialVersionUID = 1L;
}
