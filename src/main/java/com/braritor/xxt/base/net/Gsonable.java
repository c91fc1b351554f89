package com.braritor.xxt.base.net;

/**
 * 因为使用Gson进行解析，需要对泛型进行些限制
 * 此接口仅为标记接口、内部无实现方法
 */
public interface Gsonable {
}
