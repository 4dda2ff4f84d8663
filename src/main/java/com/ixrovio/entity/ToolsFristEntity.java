package com.ixrovio.entity;

/**
 * First (large) tool of the home tools section: an image and the page it opens, as a banner item.
 */
public class ToolsFristEntity extends BannerEntity {
}
