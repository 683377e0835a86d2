package com.telreto.bean;

import java.io.Serializable;

/**
 * Page Jump and exposure
 */
public class Page implements Serializable {
}
