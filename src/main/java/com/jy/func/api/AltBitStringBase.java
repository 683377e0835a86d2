package com.jy.func.api;

/**
 * 接口地址的一段(子类以 toString() 给出其位串)
 */
abstract class AltBitStringBase {
}
