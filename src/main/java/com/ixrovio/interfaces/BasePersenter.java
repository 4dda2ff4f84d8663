package com.ixrovio.interfaces;

/***
 * MVP 模式中 同意继承的接口
 */
public interface BasePersenter {
}
