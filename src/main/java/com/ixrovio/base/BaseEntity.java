package com.ixrovio.base;

import java.io.Serializable;

/**
 * Base of the entities; they travel in Intents, so it is Serializable.
 */
public class BaseEntity implements Serializable {
}
