package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Quick-link item of the home page; its contents are not shown yet.
 */
public class FlashListEntity extends BaseEntity {
}
