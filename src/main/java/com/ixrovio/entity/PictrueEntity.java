package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Picture of a PictrueListEntity; no field is read yet.
 */
public class PictrueEntity extends BaseEntity {
}
