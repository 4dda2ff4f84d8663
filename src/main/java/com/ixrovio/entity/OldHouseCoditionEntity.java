/*
 * Declares an empty subclass of BaseEntity that adds no fields or methods of its own.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class OldHouseCoditionEntity extends BaseEntity {
}
